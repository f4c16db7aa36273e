/*
 * Copies the tokens, expiry and user id of a login response, plus the RBAC role when it is
 * present, into a new UserData.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData

fun LoginResponse.toUserData() = UserData().apply {
    accessToken = this@toUserData.accessToken
    expiresIn = this@toUserData.expiresIn
    refreshToken = this@toUserData.refreshToken
    tokenType = this@toUserData.tokenType
    userId = user._id

    // The role is set only when the key exists, and the cast fails if its value is null or not a
    // String.
    if(user.rbac.containsKey("role")) {
        userRole = user.rbac["role"] as String
    }
}
