/*
 * Turns an HTTP 401 from the check token call into the InvalidAppSession error so callers can spot
 * an expired session. Every other throwable, including other HTTP codes, is re-emitted unchanged.
 */
package com.dalnenia.nunchee.fx.core.usecase.auth

import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.remote.exception.FxHttpException

import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

/**
 * Mapper for checking the error of [CheckTokenUseCase.checkTokenOnce]
 * @see CheckTokenUseCase.checkTokenOnce
 */
internal object CheckTokenOnceErrorMapper : Function<Throwable, SingleSource<out FXResponse<Boolean>>> {
    override fun apply(it: Throwable): SingleSource<out FXResponse<Boolean>> = when {
        it is FxHttpException && it.httpErrorCode == 401 -> Single.error(CheckTokenUseCase.InvalidAppSession)
        else -> Single.error(it)
    }
}
