/*
 * Decides how the login finishes once a register result arrives. A response with data and no error
 * either completes the login at once or first shows the policy dialog, whose acceptance
 * PolicyAcceptanceHandler handles. Any other response shows an error dialog on the fragment's
 * activity. The click listener is kept only to reach its fragment and configuration.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.mappers.toPolicyDialogConfiguration
import com.dalnenia.nunchee.fx.core.EventsHandler.SessionHandler
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.PolicyDialog

internal class RegisterResultObserver(private val listener: RegisterComponentFragmentOnClickRegisterButtonClosure) :
    Observer<FXResponse<LoginResponse>> {

    override fun onChanged(response: FXResponse<LoginResponse>?) {
        if (response?.data != null && response.error == null) {
            // If the policy dialog is required but the stored profile already has isPolicyAccepted
            // set to true, the dialog is skipped; configuration must be non-null here or the !!
            // throws.
            if (listener.fragment.configuration!!.hasToShowPolicyDialog && UserProfile.getProfile().data["isPolicyAccepted"] == true) {
                SessionHandler.dispatchLoginSuccess(FXCoreApplication.getAppContext(), response.data)
                return
            }

            if (listener.fragment.configuration!!.hasToShowPolicyDialog && UserProfile.getProfile().data["isPolicyAccepted"] != true) {
                val dialog = PolicyDialog(
                    listener.fragment.activity as AppCompatActivity,
                    PolicyAcceptanceHandler(response),
                    listener.fragment.configuration!!.policyDialog?.toPolicyDialogConfiguration()
                )
                dialog.showDialog()
            } else {
                // Reached when the configuration does not require the policy dialog.
                SessionHandler.dispatchLoginSuccess(FXCoreApplication.getAppContext(), response?.data)
            }

        } else {
            // Without an attached activity nothing is shown; a response carrying an error gets the
            // error dialog, while a null response, or one with neither data nor error, gets the
            // generic message.
            val activity = listener.fragment.activity
            activity?.run {
                if (response != null && response.error != null) {
                    Utilities.showErrorDialog(
                        supportFragmentManager,
                        response.error,
                        Utilities.NuncheeDialog.SupportedType.GENERIC
                    )
                }else{
                    Utilities.dialogGeneric(supportFragmentManager, getString(R.string.snackbar_error))

                }
            }
        }
    }
}
