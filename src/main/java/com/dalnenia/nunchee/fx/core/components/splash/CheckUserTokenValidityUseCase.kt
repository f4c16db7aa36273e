package com.dalnenia.nunchee.fx.core.components.splash

import com.dalnenia.nunchee.fx.core.usecase.auth.CheckTokenUseCase
import com.dalnenia.nunchee.fx.core.usecase.user.GetUserUseCase

import io.reactivex.Single

import javax.inject.Inject

/**
 * Use case that checks, when the app starts, whether the stored session is still valid
 */
class CheckUserTokenValidityUseCase @Inject constructor(
        private val checkTokenUseCase: CheckTokenUseCase,
        private val getUserUseCase: GetUserUseCase
) {
    /**
     * If a user is stored, its token is checked against the server (the error
     * [CheckTokenUseCase.InvalidAppSession] is returned when the session is no longer valid);
     * without a stored user there is no session to check and false is returned.
     */
    fun checkUserTokenValidityOnce(): Single<Boolean> =
            getUserUseCase
                    .getUserInfoOnce()
                    .flatMapSingleElement { checkTokenUseCase.checkTokenOnce() }
                    .toSingle(false)
}
