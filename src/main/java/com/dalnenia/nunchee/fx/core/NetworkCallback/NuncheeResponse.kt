/*
 * A Retrofit callback contract that routes each reply to onSuccess, onError or onFail, each of
 * which receives an FXResponse. A non-null body goes straight to onSuccess. Otherwise the error
 * body is parsed, side effects such as logout or a product-required transition run, and onError
 * gets the parsed response. An expired-token code instead refreshes the credentials and enqueues a
 * clone of the original call with this same callback, so the retry comes back through onResponse.
 * Transport failures and unreadable error bodies reach onFail as an FXResponse that wraps an
 * FXError.
 */
package com.dalnenia.nunchee.fx.core.NetworkCallback

import android.content.Intent
import android.util.Log

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.fasterxml.jackson.annotation.JsonAutoDetect
import com.fasterxml.jackson.annotation.PropertyAccessor
import com.fasterxml.jackson.databind.ObjectMapper
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.FXServiceManager
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents
import com.dalnenia.nunchee.fx.core.datamodels.FXError
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

interface NuncheeResponse<T> : Callback<FXResponse<T>> {

    fun onSuccess(response: FXResponse<T>)

    fun onError(error: FXResponse<T>, call : Call<FXResponse<T>>?)

    fun onFail(failure:FXResponse<T>, call : Call<FXResponse<T>>?, t:Throwable?)

    /**
     * Builds a failure FXResponse whose error carries only a user message, then passes it to
     * onFail with the original call and throwable.
     */
    override fun onFailure(call: Call<FXResponse<T>>?, t: Throwable?) {
        val error = FXError()

        try {
            Log.e(this.javaClass.simpleName, t.toString())
        }catch (e: java.lang.Exception){
            e.printStackTrace()
        }

        try{
            // The cause's message is used when the cause has one, otherwise the throwable's own
            // message. If there is no cause, or t is null as refreshToken passes it, the !!
            // throws, the exception is printed, and userMessage keeps its default.
            error.userMessage = NuncheeText(
                    if(t!!.cause!!.message!= null) t.cause!!.message.toString() else t.message.toString())
        }catch (e: Exception){
            e.printStackTrace()
        }

        val response: FXResponse<T> = FXResponse()
        response.error = error

        onFail(response,call, t)
    }

    /**
     * The outer catch also catches exceptions thrown by an onSuccess implementation, and those are
     * only printed.
     */
    override fun onResponse(call: Call<FXResponse<T>>?, response: Response<FXResponse<T>>?) {
        val _mapper = ObjectMapper()
        try {
            if(response?.body() != null){
                _mapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)


                // Retrofit supplies a body only for successful responses that carry content, so
                // this is the success path.
                onSuccess(response.body()!!)
            } else {
                try {
                    val mapp = ObjectMapper()
                    mapp.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)

                    // The error body is parsed into a raw FXResponse and cast without a check, so
                    // its data is not converted to T. A missing or unparseable body throws here
                    // and ends in onFailure.
                    @Suppress("UNCHECKED_CAST")
                    val _response = mapp.readValue(response?.errorBody()?.string(), FXResponse::class.java) as FXResponse<T>


                    val error = _response.error

                    // A null error throws here and is routed to onFailure as well.
                    if (error!!.code == FXNuncheeServicesCallback.ExpiredTokenErrorCode) {
                       refreshToken(call,this)
                       // Returning skips onError. The outcome comes later, either from the retried
                       // call or from onFailure inside refreshToken.
                       return
                    } else if(error.code == FXNuncheeServicesCallback.TokenDoesntExistsErrorCode) {
                        logout()
                    }else if(error.code == FXNuncheeServicesCallback.NoAppVersionErrorCode
                            || error.code == FXNuncheeServicesCallback.AppDeprecatedErrorCode
                            || error.code == FXNuncheeServicesCallback.UpdateRequiredErrorCode
                            || error.code == FXNuncheeServicesCallback.ProductAlreadyPurchased){
                        // only reported through onError
                    } else if (error.code == FXNuncheeServicesCallback.PaymentRequired){
                        TransitionsIntents.sendProductRequiredTransition()
                    }else if (error.code == FXNuncheeServicesCallback.CarrierBillingRequired){
                        // only reported through onError
                    }

                    // Every code other than an expired token reaches onError, including after the
                    // logout broadcast or the product-required transition.
                    onError(_response, call)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Parsing errors become failures, so onFail receives this exception as the
                    // throwable.
                    onFailure(call, e)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * The outcomes are as follows. Without a stored refresh token and token type, it logs out and
     * then calls onFailure. When offline, it calls onFailure without logging out. If the refresh
     * request fails or returns a non-success status, it logs out and calls onFailure. On success
     * it saves the credentials and retries the original call.
     */
    private fun refreshToken(oldCall: Call<FXResponse<T>>?, callback:Callback<FXResponse<T>>) {
        val user = UserData.getUser(FXCoreApplication.getInstance())
        if (user != null && user.refreshToken != null && user.tokenType != null) {
            val connection = NetworkConnection(FXCoreApplication.getInstance())
            if (connection.isNetworkOnline) {
                val manager = FXServiceManager()
                manager.setupRestClient(FXCoreApplication.getInstance(), true)
                manager.getUserCallsInstance().refreshToken().enqueue(object: Callback<FXResponse<LoginResponse>> {
                    override fun onFailure(call: Call<FXResponse<LoginResponse>>, t: Throwable) {
                        logout()
                        this@NuncheeResponse.onFailure(oldCall, t)
                    }

                    override fun onResponse(call: Call<FXResponse<LoginResponse>>, response: Response<FXResponse<LoginResponse>>) {
                        if (response.isSuccessful) {
                            val userData = UserData()
                            userData.accessToken = response.body()?.data!!.accessToken
                            userData.expiresIn = response.body()?.data!!.expiresIn
                            userData.refreshToken = response.body()?.data!!.refreshToken
                            userData.tokenType = response.body()?.data!!.tokenType
                            userData.userId = response.body()?.data!!.user?._id

                            if (response.body()?.data!!.user?.rbac?.containsKey("role") == true) {
                                userData.userRole = response.body()?.data!!.user?.rbac!!.get("role").toString()
                            }

                            UserData.addUser(FXCoreApplication.getAppContext(), userData)
                            UserProfile.setProfile(response.body()?.data!!.user!!.profile)

                            // retry the original call with the refreshed token
                            val retryCall = oldCall?.clone()
                            // A Retrofit call runs only once, so the original is cloned. The same
                            // callback handles the reply, and a second expired-token reply would
                            // start another refresh.
                            retryCall?.enqueue(callback)

                        } else {
                            logout()
                            // Passing null makes onFailure leave userMessage unset, because the
                            // t!! there throws.
                            this@NuncheeResponse.onFailure(oldCall, null)
                        }
                    }
                })
            } else {
                onFailure(oldCall, null)
            }
        } else {
            logout()
            onFailure(oldCall, null)
        }
    }

    private fun logout() {
        val broadCastIntent = Intent("com.dalnenia.nunchee.fx.core.FXCoreLogoutNotification")
        val mgr = LocalBroadcastManager.getInstance(FXCoreApplication.getAppContext())
        mgr.sendBroadcast(broadCastIntent)
    }
}
