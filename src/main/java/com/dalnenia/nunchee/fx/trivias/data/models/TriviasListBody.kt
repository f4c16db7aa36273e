/*
 * Gson model with the same appId, mode, userId and criteria keys as AnswersPerUser, but without
 * answers or quizId.
 */
package com.dalnenia.nunchee.fx.trivias.data.models

import com.google.gson.annotations.SerializedName

data class TriviasListBody(

    @SerializedName("appId")
    val appId: String,

    @SerializedName("mode")
    val mode: String,

    @SerializedName("criteria")
    val criteria: Criteria,

    @SerializedName("userId")
    val userId: String

)
