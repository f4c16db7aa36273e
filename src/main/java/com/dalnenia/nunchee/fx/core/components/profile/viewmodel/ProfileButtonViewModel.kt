/*
 * Builds the label and the stroke style of a profile button from configValues.buttonDefinition.
 * setData wraps the nested text map in a NuncheeText, and getStyle reads textStyle, textColor and
 * borderColor into a NuncheeStyleText. The two calls are independent, and each returns a default
 * object when the keys are absent.
 */
package com.dalnenia.nunchee.fx.core.components.profile.viewmodel

import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword.NuncheeStyleText
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.themes.NuncheeStyle
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes

class ProfileButtonViewModel: ViewModel() {

    fun setData(component: HashMap<String, Any?>): NuncheeText {
        var nunchee = NuncheeText("")
        if (component.containsKey("configValues")) {
            val configValues = component["configValues"] as HashMap<String, Any?>
            if (configValues.containsKey("buttonDefinition")){
                // The map is typed with String values, but generics are erased at runtime, so the
                // nested text map can still be read from it by the cast below.
                val buttonDefinition = configValues["buttonDefinition"] as HashMap<String, String>
                if (buttonDefinition.containsKey("text")){
                    val text = buttonDefinition["text"] as HashMap<String, String>
                    nunchee = NuncheeText(text)
                }
            }
        }
        return nunchee
    }

    fun getStyle(component: HashMap<String, Any?>): NuncheeStyleText{
        var nunchee = NuncheeStyleText()
        if (component.containsKey("configValues")) {
            val configValues = component["configValues"] as HashMap<String, Any?>
            if(configValues.containsKey("buttonDefinition")){
                val buttonDefinition = configValues["buttonDefinition"] as HashMap<String, String>
                if (buttonDefinition.isNotEmpty()){
                    if(buttonDefinition.containsKey("textStyle"))nunchee.textStyle = NuncheeStyle(buttonDefinition["textStyle"] as String)
                    if(buttonDefinition.containsKey("textColor")){
                        nunchee.textColor = NuncheeHexColor(buttonDefinition["textColor"] as String)
                    }else{
                        // A non-empty definition without textColor gets the theme color instead;
                        // an empty or missing definition leaves textColor at its default.
                        nunchee.textColor = NuncheeHexColor(NuncheeThemes.getColor(20004))
                    }
                    if(buttonDefinition.containsKey("borderColor"))nunchee.color = NuncheeHexColor(buttonDefinition["borderColor"] as String)
                }
            }
        }
        // Set on every path, so even a component without configValues gets a stroke-only style.
        nunchee.isShowStrokeOnly = true
        return nunchee
    }

}
