/*
 * Serializable Gson model for the quiz buttons: one string map for the next-question button and
 * one for the end-quiz button.
 */
package com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.util.HashMap

data class Button (
    @SerializedName("nextQuestion")
    var nextQuestion: HashMap<String, String> = hashMapOf(),

    @SerializedName("endQuiz")
    var endQuiz: HashMap<String, String> = hashMapOf()

): Serializable
