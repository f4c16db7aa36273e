/*
 * Describes the authentication screen's configuration as deserialized by Gson: placeholder and
 * title text maps, a title image, a terms link and the button style.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.authentication

import com.google.gson.annotations.SerializedName
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel

import java.util.HashMap

data class TriviasAuthenticationConfiguration (
        @SerializedName("nickNameQuizKey") var nickNameQuizKey: String = "",
        @SerializedName("emailPlaceHolder") var emailPlaceHolder: HashMap<String, String> = HashMap(),
        @SerializedName("nickNamePlaceHolder") var nickNamePlaceHolder: HashMap<String, String> = HashMap(),
        @SerializedName("titleMessage") var titleMessage: HashMap<String, String> = HashMap(),
        @SerializedName("titleImage") var titleImage: FXImageModel,
        @SerializedName("linkTermsAndConditions") var linkTermsAndConditions: String = "",
        @SerializedName("button") var button: Button = Button()
)
