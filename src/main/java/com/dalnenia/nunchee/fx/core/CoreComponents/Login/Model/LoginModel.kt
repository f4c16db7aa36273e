package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel

/**
 * Body of the login and register requests: the credentials (and profile) of the user, the
 * device and the app version. The user is left out (null) for a login that sends none.
 */
class LoginModel(user: UserPassModel?, val device: DeviceModel, val app: AppModel) {

    lateinit var user: UserPassModel

    init {
        if (user != null) this.user = user
    }
}
