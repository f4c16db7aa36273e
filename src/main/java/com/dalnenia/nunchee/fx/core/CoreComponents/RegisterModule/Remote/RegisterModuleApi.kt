/*
 * Exposes registration by passing a LoginModel to the non-token service's postRegister and
 * wrapping the returned call in RegisterLiveData, so a successful response gets saved.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Remote

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.FXServiceManager

class RegisterModuleApi constructor(val organizationsService: FXServiceManager.UserNonToken) {


    fun postRegister(loginModel: LoginModel): RegisterLiveData<LoginResponse> {
        return RegisterLiveData(organizationsService.postRegister(loginModel))
    }


}
