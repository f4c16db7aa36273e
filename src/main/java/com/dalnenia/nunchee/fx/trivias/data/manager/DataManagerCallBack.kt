package com.dalnenia.nunchee.fx.trivias.data.manager

import com.dalnenia.nunchee.fx.core.datamodels.FXError

/**
 * Receives the result of a data request. The validate closure calls exactly one of these methods
 * per response.
 */
abstract class DataManagerCallBack<T> {

    /** callback when call is successful and returns a FXError object */
    abstract fun onSuccesNotSuccessful(errorBody: FXError)

    /** callback when something fails */
    abstract fun onFailure(t: Throwable)

    /** callback when call is successful and returns an expected object */
    abstract fun onSucces(success: T)

    /** callback when an error is returned */
    abstract fun onError(error : FXError)
}
