/*
 * Gson-mapped, Serializable trivia list settings: two string maps read from the "button" and
 * "extraValues" keys, each empty when its key is missing.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.list

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.HashMap

data class TriviasListConfiguration(
    @SerializedName("button")
    var button: HashMap<String, String> = hashMapOf(),

    @SerializedName("extraValues")
    var extraValues: HashMap<String, String> = hashMapOf()

) : Serializable
