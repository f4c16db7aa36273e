/*
 * Ties login state to app-wide side effects once startObserving has run. Logout and login-expiry
 * local broadcasts both reach one receiver, which wipes the repositories, the application's
 * profile and language, and any Facebook login. Separately, each user data emission tags the
 * logger with the current user id.
 */
package com.dalnenia.nunchee.fx.core.state

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.facebook.FacebookSdk
import com.facebook.login.LoginManager
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.repository.RepositoryManager
import com.dalnenia.nunchee.fx.core.usecase.user.ObserveUserDataUseCase
import com.dalnenia.nunchee.fx.core.utils.logger.Logger

import io.reactivex.rxkotlin.subscribeBy

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppStateManager @Inject constructor(
        private val repositoryManager: RepositoryManager,
        private val logger: Logger,
        private val observeUserDataUseCase: ObserveUserDataUseCase
) : StateObserver{

    companion object {
        const private val LogoutAction = "com.dalnenia.nunchee.fx.core.FXCoreLogoutNotification"
        const private val LoginExpire = "com.dalnenia.nunchee.fx.core.FXCoreLoginExpireNotification"
    }

    override fun startObserving(context: Context) {
        LocalBroadcastManager
                .getInstance(context)
                .apply {
                    // Both actions go to the same receiver, so a login expiry is handled exactly
                    // like a logout.
                    registerReceiver(clearStateReceiver, IntentFilter(LogoutAction))
                    registerReceiver(clearStateReceiver, IntentFilter(LoginExpire))
                }
        // Each emission overwrites the user_id key, so the logger always carries the latest user.
        observeUserDataUseCase
                .observeUserDataStream()
                .subscribeBy(onNext = {
                    logger.log("AppStateManager", "user data stream changed, updating Logger user id!", Logger.Level.INFO)
                    logger.putKey(Logger.Key.StringKey("user_id", it.userId))
                })
    }

    /**
     * A property initialiser, so it is created at construction, before startObserving can register
     * it.
     */
    private val clearStateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            logger.log("AppStateManager", "clearing app state on logout event received", Logger.Level.INFO)
            logger.putKey(Logger.Key.StringKey("user_id", ""))
            // Neither completion nor errors of the clear are handled here.
            repositoryManager
                    .clearAll()
                    .subscribe()
            FXCoreApplication.getInstance().apply {
                profile = null
                language = null
                // LoginManager needs an initialised Facebook SDK, so the logout is skipped
                // otherwise.
                if(FacebookSdk.isInitialized()){
                    LoginManager.getInstance().logOut()
                }
            }
        }
    }
}
