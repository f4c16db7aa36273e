/*
 * Declares Observable-based Retrofit calls to change the password and to read and update the
 * profile. patchProfile hits the same path as the one in UserAPI but emits through an Observable.
 */
package com.dalnenia.nunchee.fx.core.remote.api

import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile

import io.reactivex.Observable

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST

interface UserEndpoints {

    /**
     * The body is an FXResponse wrapper, which Gson serializes whole as the request JSON.
     */
    @POST("auth/users/password/change")
    fun changePass(@Body profile: FXResponse<HashMap<String, String>>): Observable<FXResponse<Boolean>>

    @GET("auth/users/profile/")
    fun getProfile(): Observable<FXResponse<HashMap<Any, Any>>>

    @PATCH("auth/users/profile/")
    fun patchProfile(@Body profile: UserProfile): Observable<FXResponse<HashMap<String, Any>>>
}
