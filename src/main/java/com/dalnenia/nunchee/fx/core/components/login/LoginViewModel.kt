/*
 * Runs the login flows for a screen and reports their progress through LiveData streams for
 * loading, navigation to home, the policy dialog and errors. A standard or anonymous login goes
 * through handleLoginResult. That method either finishes the login or stores the login type and
 * asks the UI for policy acceptance. The UI must then call acceptPolicy. A referrer login first
 * resolves credentials, then starts an ordinary login whose type depends on the referrer response.
 * Every subscription goes into one CompositeDisposable, which is cleared in onCleared.
 */
package com.dalnenia.nunchee.fx.core.components.login

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel
import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginResult
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.addTo
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics
import com.dalnenia.nunchee.fx.core.viewmodel.SingleShotEvent

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class LoginViewModel @Inject constructor(
        private val loginUseCase: LoginUseCase,
        private val loginReferrerUseCase: LoginReferrerUseCase,
        private val acceptPolicyUseCase: AcceptPolicyUseCase,
        private val fxAnalytics: FxAnalytics,
        private val scheduler: RxScheduler
) : ViewModel() {

    /**
     * Set only when a login result needs policy acceptance. acceptPolicy reads it, and
     * checkNotNull throws IllegalStateException if it was never set.
     */
    private var lastLoginTypeForPolicyCheck: LoginUseCase.LoginType? = null

    private val compositeDisposable = CompositeDisposable()
    /**
     * Receives true when a request is subscribed and false when it succeeds or fails, so the
     * indicator is hidden on both outcomes.
     */
    private val _loadingLiveData = MutableLiveData<SingleShotEvent<Boolean>>()
    val loadingLiveData: LiveData<SingleShotEvent<Boolean>>
        get() = _loadingLiveData

    private val _homeTransitionLiveData = MutableLiveData<SingleShotEvent<Unit>>()
    val homeTransitionLiveData: LiveData<SingleShotEvent<Unit>>
        get() = _homeTransitionLiveData

    /**
     * Unlike the other streams, this one is not wrapped in SingleShotEvent, so an observer that
     * attaches later gets the last Unit again.
     */
    private val _displayAcceptPolicyDialogLiveData = MutableLiveData<Unit>()
    val displayAcceptPolicyDialogLiveData: LiveData<Unit>
        get() = _displayAcceptPolicyDialogLiveData

    private val _showErrorDialogLiveData = MutableLiveData<SingleShotEvent<Throwable>>()
    val showErrorDialogLiveData: LiveData<SingleShotEvent<Throwable>>
        get() = _showErrorDialogLiveData

    /**
     * Shows loading on subscribe and hides it on either outcome. A result goes to
     * handleLoginResult, and a failure is tracked and then sent to the error dialog stream.
     */
    fun login(loginType: LoginUseCase.LoginType, loginModel: LoginModel, shouldShowPolicy: Boolean) = loginUseCase.login(loginType, loginModel, shouldShowPolicy)
            .applyScheduler(scheduler)
            .doOnSubscribe { _loadingLiveData.value = SingleShotEvent(true) }
            .doOnEvent { _, _ -> _loadingLiveData.value = SingleShotEvent(false) }
            .subscribe({
                handleLoginResult(loginType, it)
            }, {
                trackLoginErrorEvent(loginType, it)
                _showErrorDialogLiveData.value = SingleShotEvent(it)
            }).addTo(compositeDisposable)

    fun referrerLogin(referrerModel: Map<String, String>, loginModel: LoginModel, tokenInstallReferrer: String, hasToShowPolicyDialog: Boolean) = loginReferrerUseCase.login(referrerModel)
            .applyScheduler(scheduler)
            .doOnSubscribe { _loadingLiveData.value = SingleShotEvent(true) }
            .doOnEvent { _, _ -> _loadingLiveData.value = SingleShotEvent(false) }
            .subscribe({ response ->
                response.error?.let {
                    // A response that carries an error falls back to an anonymous login with an
                    // empty UserPassModel, after recording the failed referrer together with the
                    // device id and token.
                    loginModel.user = UserPassModel()
                    fxAnalytics.trackAppEvent("System", "FailedReferrer", "${loginModel.device.deviceId}__${tokenInstallReferrer}")
                    // This nested login adds its own subscription to the same CompositeDisposable,
                    // so it shares the ViewModel's lifetime.
                    login(LoginUseCase.LoginType.Anonymous, loginModel, hasToShowPolicyDialog)
                } ?: run {
                    // The referrer's phone number is passed as both constructor arguments, and the
                    // login continues as Standard.
                    loginModel.user = UserPassModel(response.data.phoneNumber, response.data.phoneNumber)
                    FXAnalytics.trackAppEvent("System", "InstallReferrer", "${loginModel.device.deviceId}__${response.data.phoneNumber}")
                    login(LoginUseCase.LoginType.Standard, loginModel, hasToShowPolicyDialog)
                }
            }, {
                // A failure of the referrer request itself only shows the error dialog, with no
                // anonymous fallback and no tracking.
                _showErrorDialogLiveData.value = SingleShotEvent(it)
            }).addTo(compositeDisposable)

    private fun trackLoginErrorEvent(loginType: LoginUseCase.LoginType, throwable: Throwable) {
        // Only Standard logins are tracked. The value is the FxHttpException error code, or -1 for
        // any other throwable, such as a network failure.
        if (loginType == LoginUseCase.LoginType.Standard) {
            fxAnalytics.trackAppEvent(
                    "System",
                    "LoginError",
                    "userpass",
                    if (throwable is FxHttpException) throwable.fxError.code.toLong() else -1L
            )
        }
    }

    fun acceptPolicy() {
        // Precondition: a login must already have returned NeedPolicyAcceptance.
        val loginType = checkNotNull(lastLoginTypeForPolicyCheck) { "trying to accept a policy before attempting login" }
        acceptPolicyUseCase.acceptPolicy()
                .applyScheduler(scheduler)
                .doOnSubscribe { _loadingLiveData.value = SingleShotEvent(true) }
                .doOnEvent { _loadingLiveData.value = SingleShotEvent(false) }
                .subscribe({
                    // Success and failure both complete the login, so a failed policy call still
                    // tracks a login and navigates home.
                    completeLogin(loginType)
                }, {
                    completeLogin(loginType)
                })
                .addTo(compositeDisposable)
    }

    private fun handleLoginResult(loginType: LoginUseCase.LoginType, loginResult: LoginResult) {
        when (loginResult) {
            LoginResult.NeedPolicyAcceptance -> {
                // Stored so that acceptPolicy can report the same login type when it finishes the
                // login.
                lastLoginTypeForPolicyCheck = loginType
                _displayAcceptPolicyDialogLiveData.value = Unit
            }
            LoginResult.Complete -> completeLogin(loginType)
        }
    }

    private fun completeLogin(loginType: LoginUseCase.LoginType) {
        // The success event is tracked before the navigation event is posted.
        trackSuccessfulLoginEvent(loginType)
        _homeTransitionLiveData.value = SingleShotEvent(Unit)
    }

    private fun trackSuccessfulLoginEvent(loginType: LoginUseCase.LoginType) {
        fxAnalytics.trackAppEvent(
                "System",
                "Login",
                when (loginType) {
                    LoginUseCase.LoginType.Standard -> "userPass"
                    LoginUseCase.LoginType.Anonymous -> "anonymous"
                }
        )
    }

    override fun onCleared() {
        super.onCleared()
        // Disposing the pending subscriptions stops their callbacks from writing to LiveData after
        // the ViewModel is gone.
        compositeDisposable.clear()
    }
}
