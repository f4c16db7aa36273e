/*
 * Holds the same token, provider, device and app fields as the login request, plus a UserPassModel
 * user for registration.
 */
package com.dalnenia.nunchee.fx.core.remote.request

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel

data class ProviderRegisterRequest(
        val accessToken: String,
        val provider: String,
        val user: UserPassModel,
        val device: DeviceModel,
        val app: AppModel
)
