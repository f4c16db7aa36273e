/*
 * Gson model whose properties map to the JSON keys in their annotations, with a Criteria object
 * nested inside.
 */
package com.dalnenia.nunchee.fx.trivias.data.models

import com.google.gson.annotations.SerializedName

/**
 * Each entry in answers is a separate string-to-string map.
 */
data class AnswersPerUser(

    @SerializedName("mode")
    val mode: String,

    @SerializedName("appId")
    val appId: String,

    @SerializedName("quizId")
    val quizId: String,

    @SerializedName("answers")
    val answers: List<HashMap<String , String>>,

    @SerializedName("userId")
    val userId: String,

    @SerializedName("criteria")
    val criteria: Criteria

)
