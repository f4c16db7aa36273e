/*
 * Saves user data and user profile together, giving callers a single Completable for both writes.
 */
package com.dalnenia.nunchee.fx.core.usecase.user

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.repository.FxRepository

import io.reactivex.Completable

import javax.inject.Inject

class UpdateUserDataUseCase @Inject constructor(
    private val userDataRepository: FxRepository<UserData>,
    private val userProfileRepository: FxRepository<UserProfile>
) {

    fun update(userData: UserData, profile: UserProfile): Completable {
        // Completable.merge subscribes to both saves at once, so they run without a set order; it
        // completes only after both complete, and an error from either ends it.
        return Completable.merge(
            mutableListOf(userDataRepository.save(userData), userProfileRepository.save(profile))
        )
    }

}
