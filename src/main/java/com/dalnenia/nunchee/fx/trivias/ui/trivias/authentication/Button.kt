/*
 * Holds the authentication button's localized text map and color, as parsed by Gson.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.authentication

import com.google.gson.annotations.SerializedName

import java.util.HashMap

data class Button (
    @SerializedName("text") var text: HashMap<String,String> = HashMap(),
    @SerializedName("color") var color: String = ""
)
