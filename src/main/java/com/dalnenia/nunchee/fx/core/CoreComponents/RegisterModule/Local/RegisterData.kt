/*
 * Saves a login response on the device: it builds a UserData from the tokens, expiry, user id and
 * role, stores it with the app context, then sets the user profile.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.Local

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile

class RegisterData {

    companion object {

        fun saveData(response: LoginResponse?) {

            // Safe calls mean a null response still yields a UserData, with null fields, and that
            // UserData is stored.
            val userData = UserData().apply {
                accessToken = response?.accessToken
                expiresIn = response?.expiresIn
                refreshToken = response?.refreshToken
                tokenType = response?.tokenType
                userId = response?.user?._id

                if (response?.user?.rbac?.containsKey("role") == true) {
                    // Here the role is converted with toString rather than cast, so a non-String
                    // value does not throw.
                    userRole = response.user.rbac["role"].toString()
                }
            }
            UserData.addUser(FXCoreApplication.getAppContext(), userData)

            UserProfile.setProfile(response?.user?.profile)

        }
    }
}
