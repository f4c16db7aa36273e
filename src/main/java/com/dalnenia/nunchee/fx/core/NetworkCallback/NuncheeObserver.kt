/*
 * An RxJava Observer base that hands each emitted item to onNuncheeSuccess and reports errors to
 * onNuncheeError as an FXError. For an HttpException with an error body, the body is parsed as an
 * FXResponse and its error is routed through processError. processError may first refresh the
 * stored token, send the logout broadcast or send a product-required transition. Token refresh and
 * logout work on the application instance and the stored UserData, not on any observer state.
 * onSubscribe and onComplete stay unimplemented, so subclasses must supply them.
 */
package com.dalnenia.nunchee.fx.core.NetworkCallback

import android.content.Intent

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

import io.reactivex.Observer

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

abstract class NuncheeObserver<T> : Observer<T> {

    override fun onError(e: Throwable) {
        // handled becomes true only after the error body has parsed and yielded a non-null error.
        // A non-HTTP throwable, or any failure before that point, falls through to the generic
        // FXError below.
        var handled = false
        try {
            if(e is HttpException)
                if (e.response()?.errorBody() != null) {
                    val mapp = ObjectMapper()
                    // Field visibility ANY lets Jackson bind fields directly, including non-public
                    // fields that have no accessors.
                    mapp.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY)

                    val response = mapp.readValue<FXResponse<*>>(e.response()?.errorBody()?.string(), FXResponse::class.java)
                    // If the parsed body has no error, this throws, the catch prints it, and the
                    // generic fallback error is sent instead.
                    val error = response.error!!
                    // handled is set before processError runs, so an exception thrown inside
                    // processError is only printed and no fallback error follows.
                    handled = true
                    processError(error,e.code())
                }
        } catch (e1: Exception) {
            e1.printStackTrace()
        }
        if (!handled) {
            // In the fallback, user message and info are empty and the description is the
            // throwable's message, or empty if it has none.
            val error = FXError()
            error.userMessage = NuncheeText("")
            error.info = NuncheeText("")
            error.errorDescription = e.message ?: ""
            onNuncheeError(error)
        }
    }

    /**
     * Null text fields are first set to empty values, then the body code picks a branch; errorcode
     * is the HTTP status. Only the refresh branch can keep the error from onNuncheeError.
     */
    private fun processError (error: FXError, errorcode:Int) {
        var haveToOutputError = true

        if (error.userMessage == null)
            error.userMessage =  NuncheeText("")
        if(error.info == null)
            error.info = NuncheeText("")
        if (error.errorDescription == null)
            error.errorDescription = ""

        // Example: a body code equal to ExpiredTokenErrorCode starts a refresh, and so does an
        // HTTP status equal to DeleteTokenErrorCode with a body code of 0.
        if (error.code == FXNuncheeServicesCallback.ExpiredTokenErrorCode
                || (errorcode == FXNuncheeServicesCallback.DeleteTokenErrorCode && error.code == 0)) {
            refreshToken()
            // When online, the error is withheld while the refresh request runs. When offline,
            // refreshToken sends nothing and the error is reported.
            haveToOutputError = !NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline
        } else if(error.code == FXNuncheeServicesCallback.TokenDoesntExistsErrorCode) {
            // The session ends through the logout broadcast, and the error is still reported
            // below.
            logout()
        }else if(error.code == FXNuncheeServicesCallback.NoAppVersionErrorCode
                || error.code == FXNuncheeServicesCallback.AppDeprecatedErrorCode
                || error.code == FXNuncheeServicesCallback.UpdateRequiredErrorCode
                || error.code == FXNuncheeServicesCallback.ProductAlreadyPurchased){
            // only reported through onNuncheeError
        }  else if (error.code == FXNuncheeServicesCallback.PaymentRequired){
            // The error is still passed to onNuncheeError after the transition is sent.
            TransitionsIntents.sendProductRequiredTransition()
        } else if (error.code == FXNuncheeServicesCallback.CarrierBillingRequired){
            // only reported through onNuncheeError
        }

        if (haveToOutputError) {
            onNuncheeError(error)
        }
    }

    override fun onNext(t: T) {
        onNuncheeSuccess(t)
    }

    abstract fun onNuncheeSuccess(response: T)

    abstract fun onNuncheeError(error: FXError)


    /**
     * This needs a stored user with both a refresh token and a token type; without them it logs
     * out. When offline it does nothing, and the refresh reply arrives later on the Retrofit
     * callback.
     */
    private fun refreshToken() {
        val user = UserData.getUser(FXCoreApplication.getInstance())
        if (user != null && user.refreshToken != null && user.tokenType != null) {
            val connection = NetworkConnection(FXCoreApplication.getInstance())
            if (connection.isNetworkOnline) {
                val manager = FXServiceManager()
                manager.setupRestClient(FXCoreApplication.getInstance(), true)
                manager.getUserCallsInstance().refreshToken().enqueue(object: Callback<FXResponse<LoginResponse>> {

                    override fun onResponse(call: Call<FXResponse<LoginResponse>>, response: Response<FXResponse<LoginResponse>>) {
                        if (response.isSuccessful) {
                            // A new UserData is built from the refresh payload and then saved with
                            // addUser.
                            val userData = UserData()
                            userData.accessToken = response.body()?.data!!.accessToken
                            userData.expiresIn = response.body()?.data!!.expiresIn
                            userData.refreshToken = response.body()?.data!!.refreshToken
                            userData.tokenType = response.body()?.data!!.tokenType
                            userData.userId = response.body()?.data!!.user?._id

                            // The role is copied only when the rbac map has a "role" key, and its
                            // value is stored through toString.
                            if (response.body()?.data!!.user?.rbac?.containsKey("role") == true) {
                                userData.userRole = response.body()?.data!!.user?.rbac!!.get("role").toString()
                            }

                            UserData.addUser(FXCoreApplication.getAppContext(), userData)
                            UserProfile.setProfile(response.body()?.data!!.user!!.profile)
                            TODO("manage somehow the retry of the original call")
                        } else {
                            // An unsuccessful HTTP status from the refresh ends the session, and
                            // so does a transport failure below.
                            logout()
                        }
                    }

                    override fun onFailure(call: Call<FXResponse<LoginResponse>>, t: Throwable) {
                        logout()
                    }
                })
            }
        } else {
            logout()
        }
    }


    private fun logout() {
        // The intent is a local broadcast inside this process; any receiver registered for this
        // action handles the logout.
        val broadCastIntent = Intent("com.dalnenia.nunchee.fx.core.FXCoreLogoutNotification")
        val mgr = LocalBroadcastManager.getInstance(FXCoreApplication.getAppContext())
        mgr.sendBroadcast(broadCastIntent)
    }

}
