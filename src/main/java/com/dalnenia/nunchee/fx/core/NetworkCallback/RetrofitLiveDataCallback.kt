/*
 * Wraps a Retrofit call returning FXResponse as LiveData, starting it once on first activation.
 * The FXResponse it receives is published alike for success, error or failure, so observers can
 * tell these outcomes apart only by its contents.
 */
package com.dalnenia.nunchee.fx.core.NetworkCallback

import androidx.lifecycle.MutableLiveData

import com.dalnenia.nunchee.fx.core.datamodels.FXResponse

import retrofit2.Call

open class RetrofitLiveDataCallback<T>(private val call: Call<FXResponse<T>>): MutableLiveData<FXResponse<T>>(), NuncheeResponse<T>{
    override fun onActive() {
        if (!call.isCanceled && !call.isExecuted) {
            call.enqueue(this)
        }
    }

    override fun onSuccess(response: FXResponse<T>) {
        setValue(response)
    }

    override fun onError(error: FXResponse<T>, call: Call<FXResponse<T>>?) {
        setValue(error)
    }

    override fun onFail(failure: FXResponse<T>, call: Call<FXResponse<T>>?, t: Throwable?) {
        setValue(failure)
    }
}
