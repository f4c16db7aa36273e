/*
 * Sends a referrer login request after forcing basic app authentication on, and returns the
 * server's wrapped response unchanged.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase

import android.util.Log

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.ReferrerResponse
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class LoginReferrerUseCase @Inject constructor(private val authAPI: AuthAPI,
                                               private val securityProperties: SecurityProperties) {
    fun login(referrerModel: Map<String, String>): Single<FXResponse<ReferrerResponse>> {
        Log.d("LoginUseCase", "postReferrerLogin: $referrerModel")
        // The flag is set when the result is subscribed, not when login is called, and always
        // before the request is subscribed; its previous value is discarded.
        return Completable.fromCallable { securityProperties.forceBasicAppAuthentication.getAndSet(true) }
                .andThen(authAPI.referrerLogin(referrerModel))
    }
}
