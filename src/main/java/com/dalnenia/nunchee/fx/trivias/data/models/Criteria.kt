/*
 * Gson model nested as the criteria object of AnswersPerUser and TriviasListBody.
 */
package com.dalnenia.nunchee.fx.trivias.data.models

import com.google.gson.annotations.SerializedName

/**
 * Only followingTeams is a list; the other four properties are single strings.
 */
data class Criteria(

    @SerializedName("platforms")
    val platforms: String,

    @SerializedName("countries")
    val countries: String,

    @SerializedName("userType")
    val userType: String,

    @SerializedName("favoriteTeam")
    val favoriteTeam: String,

    @SerializedName("followingTeams")
    val followingTeams: List<String>

)
