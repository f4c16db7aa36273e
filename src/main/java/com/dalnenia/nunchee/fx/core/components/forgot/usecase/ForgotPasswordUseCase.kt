/*
 * Forwards a forgot-password model to AuthAPI.resetPassword and returns that Single unchanged,
 * adding no threading, mapping or error handling of its own.
 */
package com.dalnenia.nunchee.fx.core.components.forgot.usecase

import com.dalnenia.nunchee.fx.core.components.forgot.model.ForgotPasswordModel
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI

import io.reactivex.Single

import javax.inject.Inject

class ForgotPasswordUseCase @Inject constructor(private val authAPI: AuthAPI) {
    fun resetPassword(forgotPasswordModel: ForgotPasswordModel): Single<FXResponse<Boolean>> {
        return authAPI.resetPassword(forgotPasswordModel)
    }
}
