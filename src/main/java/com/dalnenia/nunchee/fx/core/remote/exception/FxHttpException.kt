package com.dalnenia.nunchee.fx.core.remote.exception

import com.dalnenia.nunchee.fx.core.datamodels.FXError

/**
 * An unsuccessful HTTP answer of the Nunchee backend, with the [FXError] it carried.
 */
class FxHttpException(val fxError: FXError, val httpErrorCode: Int) :
    RuntimeException("HTTP $httpErrorCode, FX error ${fxError.code}: ${fxError.errorDescription}")
