/*
 * Wraps a Retrofit register call so that, on success, the response data is stored through
 * RegisterData.saveData before the base callback handles it.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Remote

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Local.RegisterData
import com.dalnenia.nunchee.fx.core.NetworkCallback.RetrofitLiveDataCallback
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import retrofit2.Call

class RegisterLiveData<T : Any> constructor(call: Call<FXResponse<T>>) : RetrofitLiveDataCallback<T>(call) {
    override fun onSuccess(response: FXResponse<T>) {
        // Precondition: data must be a LoginResponse whatever T is; otherwise the cast throws
        // ClassCastException and super.onSuccess is never reached.
        RegisterData.saveData(response.data as LoginResponse)
        super.onSuccess(response)
    }

}
