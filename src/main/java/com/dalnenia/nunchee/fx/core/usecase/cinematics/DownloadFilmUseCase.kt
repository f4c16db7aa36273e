/*
 * Fetches a film for a platform and key while forcing basic app authentication through a shared
 * flag in SecurityProperties.
 */
package com.dalnenia.nunchee.fx.core.usecase.cinematics

import com.google.gson.JsonObject
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.remote.api.CinematicsAPI
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class DownloadFilmUseCase @Inject constructor(
        private val cinematicsAPI: CinematicsAPI,
        private val securityProperties: SecurityProperties
) {
    fun downloadFilm(platform:String,key:String) : Single<FXResponse<JsonObject>>{
        // The flag is set when the Single is subscribed, before the request runs. On success it
        // stays true, and only an error resets it to false.
        return Completable.fromCallable {
            securityProperties.forceBasicAppAuthentication.getAndSet(true)
        }.andThen(cinematicsAPI.getFilm(platform,key)).doOnError {
            securityProperties.forceBasicAppAuthentication.getAndSet(false)
        }
    }
}
