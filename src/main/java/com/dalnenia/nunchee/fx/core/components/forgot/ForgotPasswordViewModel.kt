/*
 * Runs a password-reset request through the use case, shows loading while it is in flight, and
 * reports the outcome both to analytics and to the UI. On success an event is posted on
 * recoverPasswordTransitionLiveData. On failure the error is tracked and then handed to showError.
 * The subscription is registered through forDisposing.
 */
package com.dalnenia.nunchee.fx.core.components.forgot

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics
import com.dalnenia.nunchee.fx.core.components.forgot.model.ForgotPasswordModel
import com.dalnenia.nunchee.fx.core.components.forgot.usecase.ForgotPasswordUseCase
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException
import com.dalnenia.nunchee.fx.core.viewmodel.RxViewModel
import com.dalnenia.nunchee.fx.core.viewmodel.SingleShotEvent

import javax.inject.Inject

class ForgotPasswordViewModel @Inject constructor(
    private val forgotPasswordUseCase: ForgotPasswordUseCase,
    private val fxAnalytics: FxAnalytics,
    private val scheduler: RxScheduler
) : RxViewModel() {

    private val _messageTransitionLiveData = MutableLiveData<SingleShotEvent<Unit>>()

    val recoverPasswordTransitionLiveData: LiveData<SingleShotEvent<Unit>>
        get() = _messageTransitionLiveData

    fun resetPassword(forgotPasswordModel: ForgotPasswordModel) {
        val disposable = forgotPasswordUseCase
            .resetPassword(forgotPasswordModel)
            .applyScheduler(scheduler)
            .doOnSubscribe { makeLoadingVisible(true) }
            .doOnEvent { _, _ -> makeLoadingVisible(false) }
            .subscribe({ completeLogin() }, { e ->
                trackLoginErrorEvent(e)
                showError(e)
            })
        forDisposing(disposable)
    }

    private fun trackLoginErrorEvent(throwable: Throwable) {
        fxAnalytics.trackAppEvent(
            category = "System",
            action = "ForgotPasswordError",
            label = "recovery",
            value = if (throwable is FxHttpException) throwable.fxError.code.toLong() else -1L
        )
    }

    /**
     * Handles reset success: it records analytics first and then posts the UI transition.
     */
    private fun completeLogin() {
        trackSuccessfulRecoveryEvent()
        // A new SingleShotEvent is set on every success, so each one produces its own event.
        _messageTransitionLiveData.value = SingleShotEvent(Unit)
    }

    private fun trackSuccessfulRecoveryEvent() {
        fxAnalytics.trackAppEvent(
            "System", "ForgotPassword",
            "recovery"
        )
    }
}
