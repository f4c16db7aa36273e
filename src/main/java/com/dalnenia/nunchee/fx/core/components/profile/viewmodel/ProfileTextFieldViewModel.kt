/*
 * Supplies the content, title and style of a profile text field. getContentText and getTitleText
 * read the raw component map, resolving a "text" key through a NuncheeFilter or falling back to
 * localizable maps. getNuncheeStyle instead works from an already parsed FXProfileTextFieldModel.
 * Each method returns an empty string or a default style when the keys it needs are missing.
 */
package com.dalnenia.nunchee.fx.core.components.profile.viewmodel

import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword.NuncheeStyleText
import com.dalnenia.nunchee.fx.core.components.profile.model.FXProfileTextFieldModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

class ProfileTextFieldViewModel: ViewModel() {

    fun getContentText(component: HashMap<String, Any?>): String {
        if (component.containsKey("configValues")) {
            val configValues = component["configValues"] as HashMap<String, Any?>
            // Here "text" is a single map, not a list as in the center-text component, so at most
            // one value is returned; a null result falls through to the final empty string.
            if (configValues.containsKey("text")) {
                val text = configValues["text"] as HashMap<String, String>
                if (text.isNotEmpty()) {
                    if (text.containsKey("key")) {
                        val filter = NuncheeFilter().apply {
                            key = text["key"] as String
                        }
                        if (filter.key.contains("profile.")) {
                            filter.key = filter.key.removePrefix("profile.") // Clean the key by removing "profile."
                        }
                        val valueNuncheeFilter = filter.getValueFrom(1)
                        if (valueNuncheeFilter != null)return valueNuncheeFilter as String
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
            if (configValues.containsKey("titleText")) {
                val text = configValues["titleText"] as HashMap<String, String>
                val attributedText = NuncheeText(text)
                return attributedText.getText() ?: ""
            }
        }
        return ""
    }

    fun getNuncheeStyle(component:FXProfileTextFieldModel): NuncheeStyleText{
        val nStyleText = NuncheeStyleText()
        component.textField?.fieldName?.let { key ->
                    val filter = NuncheeFilter().apply {
                        this.key = key
                    }
                    // removePrefix leaves a key unchanged when it does not start with "profile.",
                    // so no contains check is needed here; "profile.email" becomes "email".
                    val cleanedKey = filter.key.removePrefix("profile.")
                    // apply reassigns the key on the same filter instance before asking it for its
                    // value.
                    val keyNuncheeFilter = filter.apply {
                        this.key = cleanedKey
                    }.getValueFrom(1)
                    if (keyNuncheeFilter != null) nStyleText.text = NuncheeText(keyNuncheeFilter as String)
        }
        component.textField?.placeholder?.let{placeholder ->
            placeholder.getText()
            nStyleText.placeholder = placeholder
            }
        //TODO Extract style from config if is necessary
        return nStyleText
    }




}
