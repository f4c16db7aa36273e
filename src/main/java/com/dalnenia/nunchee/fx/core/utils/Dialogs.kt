/*
 * Shows error and message dialogs for a FragmentActivity. Both showErrorDialog overloads and
 * showNoInternetDialog hand off to Utilities with the activity's supportFragmentManager. The error
 * path first picks a dialog by the throwable's type in createAndShowErrorDialog. showMessage
 * instead builds a plain AlertDialog from a Context and leaves showing it to the caller.
 */
package com.dalnenia.nunchee.fx.core.utils

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity

import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.connectivity.ConnectivityException
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException

import java.io.IOException

object Dialogs {
    @JvmStatic
    @Suppress("unused")
    fun showErrorDialog(
        activity: FragmentActivity,
        throwable: Throwable,
        defaultType: Utilities.NuncheeDialog.SupportedType
    ): Utilities.NuncheeDialog = createAndShowErrorDialog(activity, throwable, defaultType)

    /**
     * Wraps the FXError in an FxHttpException so it reaches the FxHttpException branch of
     * createAndShowErrorDialog and gets the same dialog as a thrown HTTP error.
     */
    @JvmStatic
    @Suppress("unused")
    fun showErrorDialog(
        activity: FragmentActivity,
        fxError: FXError,
        defaultType: Utilities.NuncheeDialog.SupportedType
    ): Utilities.NuncheeDialog =
        createAndShowErrorDialog(activity, FxHttpException(fxError, -1), defaultType)

    @JvmStatic
    @Suppress("unused")
    fun showNoInternetDialog(activity: FragmentActivity): Utilities.NuncheeDialog =
        Utilities.dialogNoInternet(activity.supportFragmentManager, false)

    /**
     * Branches are tried from top to bottom. An FxHttpException uses its fxError with defaultType,
     * and a ConnectivityException is matched before the broader IOException case. Anything else
     * falls back to a generic dialog with the snackbar_error string.
     */
    @JvmStatic
    fun createAndShowErrorDialog(
        activity: FragmentActivity,
        throwable: Throwable,
        defaultType: Utilities.NuncheeDialog.SupportedType
    ): Utilities.NuncheeDialog =
        when (throwable) {
            is FxHttpException -> Utilities.showErrorDialog(
                activity.supportFragmentManager,
                throwable.fxError,
                defaultType
            )
            is ConnectivityException -> Utilities.dialogDisconnected(activity.supportFragmentManager, false)
            is IOException -> Utilities.dialogNoInternet(activity.supportFragmentManager)
            else -> Utilities.dialogGeneric(activity.supportFragmentManager, activity.getString(R.string.snackbar_error))
        }

    @JvmStatic
    @JvmOverloads
    fun showMessage(context: Context,
                    title: String? = "",
                    message: String,
                    positiveButtonText: String = "OK",
                    onPositiveClickFn: ((DialogInterface) -> Unit)? = null
    ): AlertDialog =
        AlertDialog.Builder(context)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(positiveButtonText){ dialogInterface: DialogInterface, _: Int ->
                if (onPositiveClickFn != null) {
                    // Runs only when a callback was given; either way, the button click dismisses
                    // the dialog.
                    onPositiveClickFn(dialogInterface)
                }
            }
            .create()
}
