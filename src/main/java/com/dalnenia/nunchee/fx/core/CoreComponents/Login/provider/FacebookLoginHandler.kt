/*
 * Connects the Facebook login button to the app's own provider login. The button is set up at
 * construction, and the host must forward activity results so the Facebook callbacks fire. A
 * Facebook access token is then exchanged through ProviderLoginUseCase, and every outcome is
 * reported to a FacebookLoginResultDispatcher. A missing account goes to the register path, while
 * other failures also log out of Facebook. Pending logins are held in one CompositeDisposable,
 * which onDestroy clears.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.provider

import android.content.Context
import android.content.Intent
import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult
import com.facebook.login.widget.LoginButton
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase.ProviderLoginUseCase
import com.dalnenia.nunchee.fx.core.datamodels.ExternalAuthProvider
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.reactive.addTo
import com.dalnenia.nunchee.fx.core.reactive.applyScheduler
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.lang.ref.WeakReference

/**
 * The button, dispatcher and context are held weakly, so each use goes through get() and quietly
 * does nothing once the referent has been collected.
 */
class FacebookLoginHandler(
        private val loginButton: WeakReference<LoginButton>,
        private val facebookLoginResultDispatcher: WeakReference<FacebookLoginResultDispatcher>,
        private val context: WeakReference<Context?>,
        private val providerLoginUseCase: ProviderLoginUseCase,
        private val scheduler: RxScheduler
) {

    companion object {
        private val readPermissions = arrayOf("email", "user_birthday")
    }

    /**
     * Receives the results forwarded by onActivityResult; without that forwarding the button's
     * callback never runs.
     */
    private val callbackManager: CallbackManager = CallbackManager.Factory.create()
    private val compositeDisposable = CompositeDisposable()

    init {
        initialize()
    }

    private fun initialize() {
        val button = loginButton.get()
        button?.setReadPermissions(*readPermissions)
        button?.registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                // If the context is already gone, the Facebook success is dropped and the
                // dispatcher hears nothing.
                context.get()?.let { context ->
                    attemptLoginWithFacebook(result.accessToken, DeviceModel(context), AppModel(context))
                }
            }

            override fun onCancel() {
                facebookLoginResultDispatcher.get()?.facebookCancel()
            }

            override fun onError(error: FacebookException) {
                facebookLoginResultDispatcher.get()?.facebookLoginError(error)
            }

        })
    }

    private fun attemptLoginWithFacebook(accessToken: AccessToken, deviceModel: DeviceModel, appModel: AppModel) {
        val externalToken = accessToken.token
        // Progress is shown on subscribe and hidden on either outcome, because doOnEvent fires for
        // both completion and error of this Completable.
        providerLoginUseCase.login(externalToken, ExternalAuthProvider.Facebook, deviceModel, appModel)
                .applyScheduler(scheduler)
                .doOnSubscribe { facebookLoginResultDispatcher.get()?.facebookProgress(true) }
                .doOnEvent { facebookLoginResultDispatcher.get()?.facebookProgress(false) }
                .subscribe(Action { facebookLoginResultDispatcher.get()?.facebookLoginSucceeded() }, Consumer { error ->
                    // 42215: the Facebook user has no account yet
                    if (error is FxHttpException && error.fxError.code == 42215) {
                        // Unlike the error branch, the Facebook session is kept here, so it can
                        // still be active when the user comes back from registering.
                        facebookLoginResultDispatcher.get()?.facebookNeedsRegister()
                    } else {
                        // Logging out here stops the Facebook session from staying active after
                        // the app login has failed.
                        LoginManager.getInstance().logOut()
                        facebookLoginResultDispatcher.get()?.facebookLoginError(error)
                    }
                })
                .addTo(compositeDisposable)

    }

    fun onResume(didUserComeBackFromRegister: Boolean) {
        // After a return from registration, any still-active Facebook token is logged out, so a
        // leftover session does not carry over.
        if (didUserComeBackFromRegister && AccessToken.isCurrentAccessTokenActive()) {
            LoginManager.getInstance().logOut()
        }
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    fun onDestroy() {
        // clear() disposes pending logins so their results no longer reach the dispatcher, and it
        // leaves the container reusable.
        compositeDisposable.clear()
    }

    interface FacebookLoginResultDispatcher {
        fun facebookProgress(inProgress: Boolean)
        fun facebookLoginSucceeded()
        fun facebookLoginError(error: Throwable)
        fun facebookCancel()
        fun facebookNeedsRegister()
    }
}
