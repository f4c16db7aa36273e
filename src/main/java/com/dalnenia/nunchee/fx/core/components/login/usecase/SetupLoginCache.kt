/*
 * Saves login results as one chained Completable: user data is updated first, then profile options
 * are saved for non-Standard logins that carry a profile, then the payment profile if one is
 * present. Each step is subscribed only after the previous one completes, so an error stops the
 * rest. A skipped step becomes an already completed Completable.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions
import com.dalnenia.nunchee.fx.core.repository.FxRepository
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase
import com.dalnenia.nunchee.fx.core.usecase.user.update

import io.reactivex.Completable

fun setupLoginCache(
    updateUserDataUseCase: UpdateUserDataUseCase,
    userOptionsRepository: FxRepository<FXUserOptions>,
    paymentProfileRepository: FxRepository<PaymentProfile>,
    loginType: LoginUseCase.LoginType,
    loginResponse: LoginResponse
): Completable {
    // The save lambdas are invoked while this chain is built, not when it is subscribed.
    return (updateUserDataUseCase.update(loginResponse)).andThen(
        invokeCompletableIf(
            loginType != LoginUseCase.LoginType.Standard
                    && loginResponse.user.profile != null
        ) { userOptionsRepository.save(FXUserOptions(loginResponse.user.profile)) })
        .andThen(
            invokeCompletableIf(loginResponse.user.paymentProfile != null
            ) { paymentProfileRepository.save(loginResponse.user.paymentProfile) })
}

private fun invokeCompletableIf(
    condition: Boolean,
    completableSource: () -> Completable
): Completable {
    return if (condition) completableSource() else Completable.complete()
}
