/*
 * Reads the stored user data and user profile together and hands them back as one pair.
 */
package com.dalnenia.nunchee.fx.core.usecase.user

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.repository.FxRepository

import io.reactivex.Maybe
import io.reactivex.functions.BiFunction

import javax.inject.Inject

/**
 * Maybe.zip emits a pair only when both repositories emit a value; if either completes empty, the
 * result completes empty, and an error from either fails it.
 */
class GetUserUseCase @Inject constructor(
    private val userDataRepository: FxRepository<UserData>,
    private val userProfileRepository: FxRepository<UserProfile>
) {

    /**
     * Returns UserInfo from repositories
     */
    fun getUserInfoOnce(): Maybe<Pair<UserData, UserProfile>> = Maybe.zip(
        userDataRepository.getValueIfExists(),
        userProfileRepository.getValueIfExists(),
        BiFunction { userData: UserData, userProfile: UserProfile -> Pair(userData, userProfile) }
    )

}
