/*
 * Serializable Gson model configuring the quiz details screen: an answer string map, the Button
 * model and extra values. The button has no default, so it must always be supplied.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.HashMap

data class TriviasQuizzesDetailsConfiguration(
    @SerializedName("answer")
    var answer: HashMap<String, String> = hashMapOf(),

    @SerializedName("button")
    var button: Button,

    @SerializedName("extraValues")
    var extraValues: HashMap<String, String> = hashMapOf()

) : Serializable {
    companion object {
        var COLOR_SELECTED = "colorSelected"
        var COLOR_UNSELECTED = "colorUnSelected"
    }

}
