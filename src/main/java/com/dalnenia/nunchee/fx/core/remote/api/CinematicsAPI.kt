/*
 * Declares one Retrofit call that fetches a film by platform and key, both path segments, and
 * returns an untyped Gson JsonObject.
 */
package com.dalnenia.nunchee.fx.core.remote.api

import com.google.gson.JsonObject
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path

interface CinematicsAPI {

    @GET("generic/cinematics/{platform}/{key}")
    fun getFilm(
        @Path("platform") platform: String,
        @Path("key") key: String
    ): Single<FXResponse<JsonObject>>

}
