/*
 * Gson-mapped button settings: label text held in a string-to-string map, plus a color string.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.message

import com.google.gson.annotations.SerializedName

data class Button(
    @SerializedName("text")
    var text: HashMap<String, String>  = HashMap(),
    @SerializedName("color")
    var color:String = ""
)
