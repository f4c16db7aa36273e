/*
 * Declares the Retrofit calls for one video asset, addressed by id in the URL path: a check that
 * yields a Boolean, and a fetch that yields the video model for a given format and quality.
 */
package com.dalnenia.nunchee.fx.core.remote.api

import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface AssetsAPI {
    @GET("assets/videos/{id}/check/")
    fun checkVideo(@Path("id") videoId : String) : Single<FXResponse<Boolean>>

    @GET("assets/videos/{id}")
    fun getVideo(@Path("id") videoId : String, @Query("json") json : Boolean, @Query("format") format : String, @Query("quality") quality: String) :
            Single<FXResponse<FXVideoJsonModel>>
}
