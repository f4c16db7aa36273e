/*
 * Unwraps the check token response: apply returns only the data flag and drops the rest of the
 * FXResponse envelope.
 */
package com.dalnenia.nunchee.fx.core.usecase.auth

import com.dalnenia.nunchee.fx.core.datamodels.FXResponse

import io.reactivex.functions.Function

/**
 * Data mapper for [CheckTokenUseCase.checkTokenOnce]
 * @see CheckTokenUseCase.checkTokenOnce
 */
internal object CheckTokenOnceDataMapper : Function<FXResponse<Boolean>, Boolean> {
    override fun apply(it: FXResponse<Boolean>): Boolean = it.data
}
