/*
 * Turns a profile avatar component into an FXImageModel: configValues.image.key, with a leading
 * "profile." stripped, is resolved through a NuncheeFilter and the result becomes the image id.
 */
package com.dalnenia.nunchee.fx.core.components.profile.viewmodel

import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter

class ProfileAvatarViewModel : ViewModel() {

    fun setData(component: HashMap<String, Any?>): FXImageModel {
        val imageFXModel = FXImageModel()
        if (component.containsKey("configValues")) {
            val configValues = component["configValues"] as HashMap<String, Any?>
            if (configValues.containsKey("image")) {
                val image = configValues["image"] as HashMap<String, Any?>
                if (image.containsKey("key")){
                    val imageKey = image["key"] as String
                    // A key like "profile.avatar" becomes "avatar"; "user.profile.x" passes this
                    // check but stays whole, since removePrefix strips only a leading match.
                    val cleanedKey = if (imageKey.contains("profile.")) {
                        imageKey.removePrefix("profile.") // Clean the key by removing "profile."
                    } else {
                        imageKey // Use the key as is if the condition is not met
                    }
                    val filter = NuncheeFilter().apply{
                        key = cleanedKey
                    }
                    // A null value becomes an empty id; mode and type are set only on this path,
                    // so a missing key returns an untouched model.
                    imageFXModel._id = filter.getValueFrom(1) as String? ?: ""
                    imageFXModel.mode = "remote"
                    imageFXModel.type = "square"
                }
            }
        }
        return imageFXModel
    }

}
