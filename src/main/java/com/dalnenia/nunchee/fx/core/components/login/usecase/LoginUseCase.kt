/*
 * Logs a user in through the standard or anonymous endpoint, caches the result and decides whether
 * the policy must still be accepted. The public login fills in the profile language, then calls
 * the private login to make the request. It runs setupLoginCache with the response, and only once
 * that completes does it map the response to a LoginResult.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile
import com.dalnenia.nunchee.fx.core.components.login.policy.Policy
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions
import com.dalnenia.nunchee.fx.core.di.AppConfiguration
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties
import com.dalnenia.nunchee.fx.core.repository.FxRepository
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase

import io.reactivex.Completable
import io.reactivex.Single

import javax.inject.Inject

class LoginUseCase @Inject constructor(
        internal val updateUserDataUseCase: UpdateUserDataUseCase,
        private val appConfiguration: AppConfiguration,
        private val authAPI: AuthAPI,
        internal val userOptionsRepository: FxRepository<FXUserOptions>,
        internal val paymentProfileRepository: FxRepository<PaymentProfile>,
        private val securityProperties: SecurityProperties) {

    enum class LoginType {
        Standard,
        Anonymous
    }

    fun login(loginType: LoginType,
              loginModel: LoginModel,
              shouldShowPolicy: Boolean): Single<LoginResult> {
        // The request profile is changed in place: a missing profile becomes a map holding only
        // the configured language, and an existing profile gets the language only if it has none,
        // so a language already set is kept.
        val profile = loginModel.user.profile
        if (profile == null) {
            loginModel.user.profile = hashMapOf("language" to appConfiguration.language)
        } else if (!profile.containsKey("language")) {
            profile["language"] = appConfiguration.language
        }
        return login(loginType, loginModel)
                .flatMap { response ->
                    setupLoginCache(updateUserDataUseCase, userOptionsRepository,
                            paymentProfileRepository, loginType, response)
                            .toSingle {
                                // A null response profile compares as null, not true, so it yields
                                // Complete. With shouldShowPolicy true, a profile that lacks
                                // isPolicyAccepted or holds false yields NeedPolicyAcceptance, and
                                // one holding true yields Complete.
                                if (shouldShowPolicy &&
                                        response.user.profile?.missesKeyOrHaveValue(
                                                key = Policy.policyAcceptedKey, expectedValue = false) == true) {
                                    LoginResult.NeedPolicyAcceptance
                                } else {
                                    LoginResult.Complete
                                }
                            }
                }
    }

    // True when the key is absent or maps to the expected value
    private fun <K, V> Map<K, V>.missesKeyOrHaveValue(key: K, expectedValue: V): Boolean {
        return !containsKey(key) || this[key] == expectedValue
    }

    private fun login(loginType: LoginType,
                      loginModel: LoginModel): Single<LoginResponse> {
        // The request Single is built here but is not subscribed until after the flag below is
        // set.
        val singleLoginResponse = when (loginType) {
            LoginType.Standard -> {
                authAPI.login(loginModel)
            }
            LoginType.Anonymous -> {
                authAPI.anonymousLogin(loginModel)
            }
        }
        // Sets the forced basic authentication flag on subscription, then unwraps the response to
        // its data.
        return Completable.fromCallable { securityProperties.forceBasicAppAuthentication.getAndSet(true) }
                .andThen(singleLoginResponse.map { it.data })
    }
}
