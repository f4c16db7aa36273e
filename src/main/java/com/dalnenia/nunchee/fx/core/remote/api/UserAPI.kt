/*
 * Declares a Retrofit PATCH of the user profile, returning the server's reply as an untyped map in
 * a Single.
 */
package com.dalnenia.nunchee.fx.core.remote.api

import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.PATCH

interface UserAPI {

    @PATCH("auth/users/profile/")
    fun patchProfile(@Body profile: UserProfile): Single<FXResponse<Map<String, Any>>>

}
