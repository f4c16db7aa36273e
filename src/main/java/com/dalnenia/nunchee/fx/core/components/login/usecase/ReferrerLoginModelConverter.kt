/*
 * Builds login requests for the referrer flow. The standard request passes the referrer response's
 * phone number as both UserPassModel arguments and builds new device and app models from the
 * context. The anonymous request has no user and reuses the device model given by the caller.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase

import android.content.Context

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.ReferrerResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel

import javax.inject.Inject

class ReferrerLoginModelConverter @Inject constructor(private val context: Context) : ReferrerLoginUseCase.LoginModelConverter {
    override fun convertForStandardLogin(response: ReferrerResponse): LoginModel {
        return LoginModel(
                user = UserPassModel(
                        response.phoneNumber,
                        response.phoneNumber
                ),
                device = DeviceModel(context),
                app = AppModel(context)
        )
    }

    override fun convertForAnonymousLogin(deviceModel: DeviceModel): LoginModel {
        return LoginModel(
                user = null,
                device = deviceModel,
                app = AppModel(context)
        )
    }
}
