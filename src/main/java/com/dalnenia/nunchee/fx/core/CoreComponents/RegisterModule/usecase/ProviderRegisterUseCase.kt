/*
 * Registers a user through an external auth provider and stores the resulting session. register
 * tags the profile with the provider and sends the token, credentials, device and app data to the
 * auth API. It then unwraps the response and saves the user data before emitting the login
 * response.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase.toUserData
import com.dalnenia.nunchee.fx.core.datamodels.ExternalAuthProvider
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI
import com.dalnenia.nunchee.fx.core.remote.request.ProviderRegisterRequest
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase

import io.reactivex.Single

import javax.inject.Inject

class ProviderRegisterUseCase @Inject constructor(private val authAPI: AuthAPI,
                                                  private val updateUserDataUseCase: UpdateUserDataUseCase) {

    fun register(accessToken: String,
                 provider: ExternalAuthProvider,
                 userPassModel: UserPassModel,
                 deviceModel: DeviceModel,
                 appModel: AppModel): Single<LoginResponse> {
        val profile = userPassModel.profile
        // This mutates the profile held by the caller's userPassModel, so the provider key stays
        // on that object and is sent in the request.
        profile.put("provider", provider.stringRepresentation)
        val request = ProviderRegisterRequest(accessToken,
            provider.stringRepresentation,
            userPassModel,
            deviceModel,
            appModel)
        return authAPI.registerWithProvider(request)
            .map { response ->  response.data }
            .flatMap { loginResponse ->
                updateUserDataUseCase.update(loginResponse.toUserData(), UserProfile(loginResponse.user.profile))
                    .toSingle{loginResponse}
            }
    }
}
