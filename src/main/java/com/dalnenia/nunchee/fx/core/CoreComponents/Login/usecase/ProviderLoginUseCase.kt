/*
 * Logs a user in through an external identity provider by sending the provider's access token, the
 * provider name and device and app details to the auth API. It then passes the returned session
 * and profile to the user-data update, so the Completable completes only after that update
 * completes.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase

import com.dalnenia.nunchee.fx.core.datamodels.ExternalAuthProvider
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI
import com.dalnenia.nunchee.fx.core.remote.request.ProviderLoginRequest
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase

import io.reactivex.Completable

import javax.inject.Inject

class ProviderLoginUseCase @Inject constructor(
    private val authAPI: AuthAPI,
    private val updateUserDataUseCase: UpdateUserDataUseCase
) {

    fun login(
        accessToken: String,
        provider: ExternalAuthProvider,
        deviceModel: DeviceModel,
        appModel: AppModel
    ): Completable {
        val request = ProviderLoginRequest(accessToken, provider.stringRepresentation, deviceModel, appModel)

        // Each response's data is mapped twice, through toUserData for tokens and role and through
        // UserProfile for the profile; an API error skips the update and reaches the subscriber.
        return authAPI.loginWithProvider(request)
            .flatMapCompletable { updateUserDataUseCase.update(it.data.toUserData(), UserProfile(it.data.user.profile)) }
    }
}
