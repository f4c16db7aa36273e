/*
 * Resolves the text and title shown by a profile text-title component from its configValues map.
 * getContentText and getTitleText return plain strings. getNuncheeStyle repeats both lookups to
 * fill a NuncheeStyleText, with the content as its text and the title as its placeholder. The
 * lookup order matches the text-field view model: a "text" key resolved through a NuncheeFilter
 * wins over "localizableText".
 */
package com.dalnenia.nunchee.fx.core.components.profile.viewmodel

import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword.NuncheeStyleText
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

class ProfileTextTitleViewModel: ViewModel() {

    fun getContentText(component: HashMap<String, Any?>): String {
        if (component.containsKey("configValues")) {
            val configValues = component["configValues"] as HashMap<String, Any?>
            // A "text" entry blocks the localizableText fallback even when it has no key or its
            // value resolves to null; the method then returns an empty string.
            if (configValues.containsKey("text")) {
                val text = configValues["text"] as HashMap<String, String>
                if (text.isNotEmpty()) {
                    if (text.containsKey("key")) {
                        val filter = NuncheeFilter().apply {
                            key = text["key"] as String
                        }
                        // A key such as "profile.name" becomes "name"; the check is only a guard,
                        // since removePrefix already ignores keys without that prefix.
                        if (filter.key.contains("profile.")) {
                            filter.key =
                                filter.key.removePrefix("profile.") // Clean the key by removing "profile."
                        }
                        val valueNuncheeFilter = filter.getValueFrom(1)
                        if (valueNuncheeFilter != null) return valueNuncheeFilter as String
                    }
                }
            } else if (configValues.containsKey("localizableText")) {
                val text = configValues["localizableText"] as HashMap<String, String>
                val attributedText = NuncheeText(text)
                return attributedText.getText() ?: ""
            }
        }
        return ""
    }

    fun getTitleText(component: HashMap<String, Any?>): String {
        if (component.containsKey("configValues")) {
            val configValues = component["configValues"] as HashMap<String, Any?>
            // titleText must be a map accepted by NuncheeText; a null getText result becomes an
            // empty string.
            if (configValues.containsKey("titleText")) {
                val text = configValues["titleText"] as HashMap<String, String>
                val attributedText = NuncheeText(text)
                return attributedText.getText() ?: ""
            }
        }
        return ""
    }

    fun getNuncheeStyle(component: HashMap<String, Any?>): NuncheeStyleText{
        val nStyleText = NuncheeStyleText()
        if (component.containsKey("configValues")) {
            val configValues = component["configValues"] as HashMap<String, Any?>
            if (configValues.containsKey("text")) {
                val text = configValues["text"] as HashMap<String, String>
                if (text.isNotEmpty()) {
                    if (text.containsKey("key")) {
                        val filter = NuncheeFilter().apply {
                            key = text["key"] as String
                        }
                        if (filter.key.contains("profile.")) {
                            filter.key =
                                filter.key.removePrefix("profile.") // Clean the key by removing "profile."
                        }
                        // When the value resolves to null, text keeps whatever default
                        // NuncheeStyleText gives it rather than an empty NuncheeText.
                        filter.getValueFrom(1)?.let{ key ->
                            nStyleText.text = NuncheeText(key as String)
                        }

                    }
                }
            }else if (configValues.containsKey("localizableText")) {
                val text = configValues["localizableText"] as HashMap<String, String>
                val attributedText = NuncheeText(text)
                // The localized map is flattened to a string and rewrapped, so the style holds a
                // NuncheeText built from that string rather than from the original map.
                nStyleText.text = NuncheeText(attributedText.getText() ?: "")
            }
            // Checked separately from the text branch, so the placeholder is filled whenever
            // titleText exists, whichever content source was used.
            if (configValues.containsKey("titleText")) {
                val placeholder = configValues["titleText"] as HashMap<String, String>
                val attributedText = NuncheeText(placeholder)
                nStyleText.placeholder = NuncheeText(attributedText.getText() ?: "")
            }
        }

        return nStyleText
    }




}
