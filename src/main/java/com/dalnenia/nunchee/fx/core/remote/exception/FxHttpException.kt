package com.dalnenia.nunchee.fx.core.remote.exception

import com.dalnenia.nunchee.fx.core.datamodels.FXError
import okhttp3.ResponseBody
import retrofit2.HttpException
import retrofit2.Response

/**
 * An unsuccessful HTTP answer of the Nunchee backend, with the [FXError] it carried. It is the
 * [HttpException] of that answer too, whose error body can still be read (NuncheeObserver reads it).
 */
class FxHttpException(val fxError: FXError, val httpErrorCode: Int, response: Response<*>) : HttpException(response) {

    /** An error that no HTTP answer carried. */
    constructor(fxError: FXError, httpErrorCode: Int) :
            this(fxError, httpErrorCode, Response.error<Any>(500, ResponseBody.create(null, "")))
}
