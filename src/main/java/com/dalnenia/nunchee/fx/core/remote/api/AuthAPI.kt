/*
 * Declares the Retrofit authentication calls: several login variants, provider registration,
 * device pairing, token check and refresh, and password recovery. Each sends a JSON body or none,
 * and yields a result wrapped in FXResponse.
 */
package com.dalnenia.nunchee.fx.core.remote.api

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.ReferrerResponse
import com.dalnenia.nunchee.fx.core.components.forgot.model.ForgotPasswordModel
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.login.ActivationCode
import com.dalnenia.nunchee.fx.core.remote.request.ProviderLoginRequest
import com.dalnenia.nunchee.fx.core.remote.request.ProviderRegisterRequest

import io.reactivex.Single

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AuthAPI {

    @POST("auth/users/login/user/")
    fun login(@Body loginModel: LoginModel): Single<FXResponse<LoginResponse>>

    /**
     * The body is a plain string map, so Gson writes whatever keys the caller puts into it.
     */
    @POST("auth/users/login/sso/")
    fun referrerLogin(@Body referrerModel: Map<String, String>): Single<FXResponse<ReferrerResponse>>

    @POST("auth/users/login/anonymous/")
    fun anonymousLogin(@Body deviceModel: LoginModel): Single<FXResponse<LoginResponse>>

    @POST("auth/users/provider/login")
    fun loginWithProvider(@Body request: ProviderLoginRequest): Single<FXResponse<LoginResponse>>

    @POST("auth/users/provider/register")
    fun registerWithProvider(@Body request: ProviderRegisterRequest): Single<FXResponse<LoginResponse>>

    @POST("auth/pair")
    fun pairDevice(@Body loginModel: LoginModel): Single<FXResponse<ActivationCode>>

    @GET("auth/token/check/")
    fun checkToken(): Single<FXResponse<Boolean>>

    /**
     * Returns a Retrofit Call rather than a Single, so the caller chooses between execute() on the
     * current thread and enqueue(). Like checkToken, it sends no parameters, so any token has to
     * be attached outside this interface.
     */
    @POST("auth/token/refresh/")
    fun refreshToken(): Call<FXResponse<LoginResponse>>

    @POST("auth/users/password/recover/")
    fun resetPassword(@Body forgotPasswordModel: ForgotPasswordModel): Single<FXResponse<Boolean>>
}
