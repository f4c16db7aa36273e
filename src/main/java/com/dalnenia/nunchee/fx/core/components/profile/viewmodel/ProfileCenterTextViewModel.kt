/*
 * Produces the single line of text shown by a profile center-text component. Under configValues, a
 * "text" list of key entries is resolved and joined, and only when that list is absent does
 * "localizableText" supply a NuncheeText string; no config yields an empty string.
 */
package com.dalnenia.nunchee.fx.core.components.profile.viewmodel

import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

class ProfileCenterTextViewModel: ViewModel() {

    fun setData(component: HashMap<String, Any?>):String {
        var value = ""
        if (component.containsKey("configValues")) {
            val configValues = component["configValues"] as HashMap<String, Any?>

            if (configValues.containsKey("text")){
                val texFieldList = configValues["text"] as ArrayList<HashMap<String, Any?>>
                if (texFieldList.isNotEmpty()){
                    // Each resolved value is appended with a trailing space, so values "Ana" and
                    // "Lee" give "Ana Lee "; entries without a key, or whose filter returns null,
                    // add nothing.
                    texFieldList.forEach { text ->
                        if (text.containsKey("key")){
                            val filter = NuncheeFilter().apply {
                                key = text["key"] as String
                            }
                            // Only a leading "profile." is removed, despite the contains check.
                            if (filter.key.contains("profile.")) {
                                filter.key = filter.key.removePrefix("profile.")
                            }
                            val valueNuncheeFilter = filter.getValueFrom(1)
                            if (valueNuncheeFilter != null) {
                                value += valueNuncheeFilter as String
                                value += " "
                            }
                        }
                    }
                }
            } else if (configValues.containsKey("localizableText")) {
                val text = configValues["localizableText"] as HashMap<String, String>
                val attributedText = NuncheeText(text)
                value = attributedText.getText() ?: ""
            }


        }
        return value
    }
}
