/*
 * Logs in through the referrer endpoint and falls back to anonymous login on failure. The injected
 * converter turns the referrer response into a standard login request, which is passed to
 * LoginUseCase; the converter is supplied through the nested interface.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.ReferrerResponse
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI

import io.reactivex.Single
import io.reactivex.functions.Function

import javax.inject.Inject

class ReferrerLoginUseCase @Inject constructor(
        private val loginUseCase: LoginUseCase,
        private val authAPI: AuthAPI,
        private val loginModelConverter: LoginModelConverter) {

    fun login(referrerMap: Map<String, String>,
              tokenInstallReferrer: String,
              deviceModel: DeviceModel,
              shouldShowPolicy: Boolean): Single<LoginResult> {
        return authAPI.referrerLogin(referrerMap)
                .flatMap {
                    loginUseCase.login(
                            loginType = LoginUseCase.LoginType.Standard,
                            loginModel = loginModelConverter.convertForStandardLogin(it.data),
                            shouldShowPolicy = shouldShowPolicy)
                }
                .onErrorResumeNext(Function<Throwable, Single<LoginResult>> {
                    loginUseCase.login(
                            loginType = LoginUseCase.LoginType.Anonymous,
                            loginModel = loginModelConverter.convertForAnonymousLogin(deviceModel),
                            shouldShowPolicy = shouldShowPolicy)
                })
    }

    interface LoginModelConverter {
        fun convertForStandardLogin(response: ReferrerResponse): LoginModel
        fun convertForAnonymousLogin(deviceModel: DeviceModel): LoginModel
    }
}
