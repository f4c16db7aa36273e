/*
 * Chooses the text shown to a user for a failed request. The NuncheeText overload localizes its
 * default and passes it on. The main overload returns the localized userMessage of an
 * FxHttpException when one is present. Otherwise it returns the given default, which is the
 * snackbar_error string when none is passed.
 */
package com.dalnenia.nunchee.fx.core.utils

import android.content.Context

import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException

object ResponseErrorHelpers {
    @JvmStatic
    fun resolveUserMessage(
        context: Context,
        throwable: Throwable,
        defaultNuncheeText: NuncheeText
    ): String = resolveUserMessage(
        context,
        throwable,
        LocalizedString.getLocalizedString(defaultNuncheeText)
    )

    @JvmStatic
    @JvmOverloads
    fun resolveUserMessage(
        context: Context,
        throwable: Throwable,
        defaultMessage: String = context.getString(R.string.snackbar_error)
    ): String {
        var resultMessage = defaultMessage

        if (throwable is FxHttpException && throwable.fxError.userMessage != null) {
            resultMessage = LocalizedString.getLocalizedString(throwable.fxError.userMessage)
        }

        return resultMessage
    }
}
