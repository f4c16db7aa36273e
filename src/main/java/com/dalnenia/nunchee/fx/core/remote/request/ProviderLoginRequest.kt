/*
 * Groups a provider access token and provider name with device and app details for a provider
 * login request.
 */
package com.dalnenia.nunchee.fx.core.remote.request

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel

data class ProviderLoginRequest(
        val accessToken: String,
        val provider: String,
        val device: DeviceModel,
        val app: AppModel
)
