package com.dalnenia.nunchee.fx.core.usecase.auth

import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI

import io.reactivex.Single

import javax.inject.Inject

/**
 * Use case to call the check token endpoint
 */
class CheckTokenUseCase @Inject constructor(
        private val authAPI: AuthAPI
) {
    /**
     * Check the token once.
     * Returns the data of the check token response; if the server answers with HTTP 401
     * the error [InvalidAppSession] is returned instead, other errors are passed through.
     * @return the data stream with the object Single<Boolean> or the error [InvalidAppSession] if the token is wrong
     */
    fun checkTokenOnce(): Single<Boolean> =
            authAPI
                    .checkToken()
                    .onErrorResumeNext(CheckTokenOnceErrorMapper)
                    .map(CheckTokenOnceDataMapper)

    /**
     * The error returned to indicate that the token is invalid (HTTP 401)
     */
    object InvalidAppSession : RuntimeException()
}
