/*
 * Handles the user accepting the policy dialog shown after a successful register: it shows the
 * loading overlay, marks the stored profile as having accepted the policy and sends that profile
 * to the server, then finishes the login. Every path stops the overlay and dispatches login
 * success with the data of the register response held by the handler. This includes a successful
 * patch, a server error, a failed request and an offline device, so accepting never blocks the
 * login.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.EventsHandler.SessionHandler
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.FXServiceManager
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection
import com.dalnenia.nunchee.fx.core.views.PolicyDialog

import retrofit2.Call

/**
 * The response is the register result that RegisterResultObserver received; it may be null, in
 * which case login success is dispatched with null data.
 */
internal class PolicyAcceptanceHandler(private val response: FXResponse<LoginResponse>?) : PolicyDialog.PolicyAcceptance {
    override fun onUserAccept() {
        TransitionsIntents.startLoading()

        if(NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline){
            val serviceManager = FXServiceManager()
            serviceManager.setupRestClient(FXCoreApplication.getInstance())
            // The flag is written into the local profile and saved before the request is sent, so
            // it stays set locally even if the patch then fails.
            val profile = UserProfile.getProfile().apply { this.data["isPolicyAccepted"] = true }
            UserProfile.setProfile(profile.data)
            serviceManager.userCallsInstance.patchProfile(profile)
                .enqueue(object : FXNuncheeServicesCallback<HashMap<*, *>>() {
                    // Once the profile is patched the login flow goes on
                    override fun onSuccess(call: Call<FXResponse<HashMap<*, *>>>, response: FXResponse<HashMap<*, *>>) {
                        TransitionsIntents.stopLoading()
                        SessionHandler.dispatchLoginSuccess(FXCoreApplication.getAppContext(), this@PolicyAcceptanceHandler.response?.data)
                    }

                    // An error on updating the profile still completes the login
                    override fun onError(call: Call<FXResponse<HashMap<*, *>>>, error: FXError) {
                        TransitionsIntents.stopLoading()
                        SessionHandler.dispatchLoginSuccess(FXCoreApplication.getAppContext(), this@PolicyAcceptanceHandler.response?.data)
                    }

                    // A failure on updating the profile still completes the login
                    override fun onFailure(call: Call<FXResponse<HashMap<*, *>>>, t: Throwable) {
                        TransitionsIntents.stopLoading()
                        SessionHandler.dispatchLoginSuccess(FXCoreApplication.getAppContext(), this@PolicyAcceptanceHandler.response?.data)
                    }

                })
        }else{
            // Offline the profile is left untouched, so the policy flag is not stored locally, yet
            // the login still goes on.
            TransitionsIntents.stopLoading()
            SessionHandler.dispatchLoginSuccess(FXCoreApplication.getAppContext(), this@PolicyAcceptanceHandler.response?.data)
        }
    }
}
