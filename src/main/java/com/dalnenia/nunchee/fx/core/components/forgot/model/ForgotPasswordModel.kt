/*
 * Holds a single email string, nested under a data field.
 */
package com.dalnenia.nunchee.fx.core.components.forgot.model

data class ForgotPasswordModel(
        val data: UserData
) {
    data class UserData(
            val email: String
    )
}
