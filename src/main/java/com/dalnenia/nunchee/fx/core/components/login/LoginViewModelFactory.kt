/*
 * Builds a LoginViewModel for ViewModelProvider from the five dependencies it holds, and rejects a
 * request for any other class.
 */
package com.dalnenia.nunchee.fx.core.components.login

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler

class LoginViewModelFactory(
        private val loginUseCase: LoginUseCase,
        private val loginReferrerUseCase: LoginReferrerUseCase,
        private val acceptPolicyUseCase: AcceptPolicyUseCase,
        private val fxAnalytics: FxAnalytics,
        private val scheduler: RxScheduler
) : ViewModelProvider.Factory {

    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        return when (modelClass) {
            // Only an exact class match gets here, so a subclass request fails. The unchecked cast
            // to T holds because modelClass is LoginViewModel in this branch.
            LoginViewModel::class.java -> LoginViewModel(loginUseCase, loginReferrerUseCase, acceptPolicyUseCase, fxAnalytics, scheduler)
            else -> {
                // Any other class is refused with an exception instead of a null or a wrong
                // instance.
                throw IllegalStateException("view model class not found")
            }
        } as T
    }
}
