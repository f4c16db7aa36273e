/*
 * Wraps a single Retrofit call as LiveData: the request starts when an observer first becomes
 * active, and its outcome becomes the LiveData value. A non-null body is published directly. An
 * error body is parsed as FXResponse, acted on by its error code (token refresh and retry, logout
 * broadcast or product transition) and then published. A transport failure publishes null.
 */
package com.dalnenia.nunchee.fx.core.NetworkCallback

import android.content.Intent
import android.util.Log

import androidx.lifecycle.MutableLiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.ObjectMapper
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.FXServiceManager
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class RetrofitLiveData<T>(private val call: Call<T>) : MutableLiveData<T>(), Callback<T> {

    val TAG = javaClass.name

    /**
     * A Retrofit Call can run only once, so this guard makes later activations keep the published
     * value instead of requesting again; a cancelled call is never started.
     */
    override fun onActive() {
        if (!call.isCanceled && !call.isExecuted) {
            call.enqueue(this)
        }
    }

    override fun onResponse(call: Call<T>?, response: Response<T>?) {
        val mapper = ObjectMapper()
        Log.d(TAG, mapper.writeValueAsString(response))
        try {
            // Retrofit leaves body() null for non-2xx responses, so those, and 2xx responses
            // without a body, go to onError.
            if (response?.body() != null) {
                onSuccess(response)
            } else {
                onError(response, call)
            }
        } catch (e: Exception) {
            // An exception here is only printed and no value is set, so observers get no update.
            e.printStackTrace()
        }
    }

    /**
     * Network or conversion failures publish null, so observers must treat null as a failed
     * request.
     */
    override fun onFailure(call: Call<T>?, t: Throwable?) {
        Log.d(TAG, "onFailure :" + t)
        setValue(null)
    }


    fun onSuccess(response: Response<T>?){
        val mapper = ObjectMapper()
        mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
        Log.d(TAG, "onSuccess")
        setValue(response?.body())
    }

    /**
     * Reads the error body as an FXResponse and acts on its code before publishing it. For
     * example, an expired-token code starts refreshToken, which retries the call later, while this
     * error is still published at once.
     */
    fun onError( response: Response<T>?, call: Call<T>?){
        try {
            val mapper = ObjectMapper()
            mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)
            val responseError = mapper.readValue(response?.errorBody()?.string(), FXResponse::class.java)
            val error = responseError.error
            if (error.code == FXNuncheeServicesCallback.ExpiredTokenErrorCode) {
                refreshToken(call,this)
            } else if (error.code == FXNuncheeServicesCallback.TokenDoesntExistsErrorCode) {
                logout()
            } else if (error.code == FXNuncheeServicesCallback.NoAppVersionErrorCode || error.code == FXNuncheeServicesCallback.AppDeprecatedErrorCode
                    || error.code == FXNuncheeServicesCallback.UpdateRequiredErrorCode
                    || error.code == FXNuncheeServicesCallback.ProductAlreadyPurchased) {
            } else if (error.code == FXNuncheeServicesCallback.PaymentRequired) {
                TransitionsIntents.sendProductRequiredTransition()
            } else if (error.code == FXNuncheeServicesCallback.CarrierBillingRequired) {
            } else {
            }
            // Runs for every handled code, including those with empty branches. The cast is
            // unchecked, so an observer typed for T receives an FXResponse here.
            setValue(responseError as T?)

            Log.d(TAG, mapper.writeValueAsString(responseError))
        } catch (e: Exception) {
            // A missing or unreadable error body ends here and publishes null, the same signal as
            // onFailure.
            e.printStackTrace()
            setValue(null)
        }
    }

    /**
     * Gets new tokens with the stored refresh token and saves them with the returned profile. It
     * then retries a clone of the original call, because a Retrofit Call that has run cannot be
     * enqueued again. A failed refresh broadcasts logout.
     */
    private fun refreshToken(oldCall: Call<T>?,callback: Callback<T>) {

        val user = UserData.getUser(FXCoreApplication.getInstance())

        // Without a stored user, refresh token or token type, no refresh is possible, so the
        // session is ended.
        if (user == null || user!!.refreshToken == null || user!!.tokenType == null) {
            logout()
            return
        }

        // When offline, nothing is retried or broadcast, and observers keep the error already
        // published.
        if (NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline) {
            val manager = FXServiceManager()
            manager.setupRestClient(FXCoreApplication.getInstance(), true)
            manager.userCallsInstance.refreshToken().enqueue(object : Callback<FXResponse<LoginResponse>> {
                override fun onResponse(call: Call<FXResponse<LoginResponse>>, response: Response<FXResponse<LoginResponse>>) {
                    if (response.isSuccessful) {

                        val data = UserData()
                        data.accessToken = response.body()?.data!!.accessToken
                        data.expiresIn = response.body()?.data!!.expiresIn
                        data.refreshToken = response.body()?.data!!.refreshToken
                        data.tokenType = response.body()?.data!!.tokenType

                        data.userId =  response.body()?.data!!.user?._id

                        // The role is stored only when the rbac map has a role key; otherwise
                        // userRole stays unset.
                        if (response.body()?.data!!.user?.rbac?.containsKey("role") == true) {
                            data.userRole = response.body()?.data!!.user?.rbac!!["role"].toString()
                        }
                        UserData.addUser(FXCoreApplication.getAppContext(), data)

                        UserProfile.setProfile(response.body()?.data!!.user.profile)

                        // Retry the original request with the new token
                        oldCall?.clone()?.enqueue(callback)

                    } else {

                        logout()
                    }
                }

                override fun onFailure(call: Call<FXResponse<LoginResponse>>, t: Throwable) {
                    logout()
                }
            })
        }

    }

    private fun logout() {
        // A local broadcast reaches only receivers registered in this app's process for this
        // action string.
        val intent = Intent("com.dalnenia.nunchee.fx.core.FXCoreLogoutNotification")

        // Broadcast the Intent.
        LocalBroadcastManager.getInstance(FXCoreApplication.getAppContext()).sendBroadcast(intent)
    }

    /**
     * Skips a call that is already cancelled; cancelling a call in flight makes Retrofit report it
     * through onFailure, which publishes null.
     */
    fun cancel() {
        if (!call.isCanceled) {
            call.cancel()
        }
    }
}
