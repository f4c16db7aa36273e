/*
 * Adapts a Retrofit callback for the user validation call to DataManagerCallBack. A successful
 * response passes its JSON body to onSucces. An unsuccessful one has its error body parsed with
 * Jackson into FXResponse, and that error is passed on. Transport failures and unparseable error
 * bodies go to onFailure.
 */
package com.dalnenia.nunchee.fx.trivias.data.manager

import com.fasterxml.jackson.databind.ObjectMapper
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import org.json.JSONObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DataManagerSendFXUserValidateClosure(private val dataManagerCallBack: DataManagerCallBack<JSONObject>) : Callback<JSONObject> {

    override fun onResponse(call: Call<JSONObject>, response: Response<JSONObject>) {
        if (response.isSuccessful) {
            dataManagerCallBack.onSucces(response.body()!!)
        } else if (!response.isSuccessful) {
            val mapper = ObjectMapper()
            val fxResponse = try {
                mapper.readValue(response.errorBody()!!.string(), FXResponse::class.java)
            } catch (e: Exception) {
                dataManagerCallBack.onFailure(e)
                // Returning here keeps onSuccesNotSuccessful from also running, so each response
                // triggers exactly one callback.
                return
            }
            dataManagerCallBack.onSuccesNotSuccessful(fxResponse.error)
        }
    }

    override fun onFailure(call: Call<JSONObject>, t: Throwable) {
        dataManagerCallBack.onFailure(t)
    }
}
