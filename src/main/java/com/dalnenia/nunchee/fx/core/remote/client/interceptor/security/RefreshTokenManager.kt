/*
 * Performs the refresh step for AuthorizationInterceptor: it calls the refresh endpoint through
 * the given HTTP client and, on success, saves the new user data and profile before returning the
 * raw OkHttp response.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor.security

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase.toUserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase
import java.io.IOException
import javax.inject.Inject
import okhttp3.Response

class RefreshTokenManager @Inject constructor(
    private val updateUserDataUseCase: UpdateUserDataUseCase
) : AuthorizationInterceptor.RefreshTokenHandler {

    @Throws(IOException::class)
    override fun refreshToken(httpClient: HttpClient): Response {
        val response = httpClient.createService(AuthAPI::class.java)
            .refreshToken()
            .execute()

        val refreshedTokenResponse = response.body()

        // Data is stored only for a successful call with a body; blockingGet waits for the save,
        // so the interceptor's retry reads the new tokens.
        if (response.isSuccessful && refreshedTokenResponse != null) {
            updateUserDataUseCase.update(
                userData = refreshedTokenResponse.data.toUserData(),
                profile = UserProfile(refreshedTokenResponse.data.user.profile)
            )
                .blockingGet()
        }

        return response.raw()
    }
}
