/*
 * Marks the stored user profile as having accepted the policy, sends that profile to the server
 * and replaces the local copy with what the server returns, all as one Completable.
 */
package com.dalnenia.nunchee.fx.core.components.login.policy

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.remote.api.UserAPI
import com.dalnenia.nunchee.fx.core.repository.FxRepository
import com.dalnenia.nunchee.fx.core.repository.getValue
import com.dalnenia.nunchee.fx.core.repository.updateEntry

import io.reactivex.Completable

import javax.inject.Inject

class AcceptPolicyUseCase @Inject constructor(
        private val userAPI: UserAPI,
        private val userProfileRepository: FxRepository<UserProfile>
) {

    fun acceptPolicy(): Completable {
        // Each step runs only after the previous one succeeds, and the first error ends the chain
        // so later steps are skipped.
        return userProfileRepository
                .updateEntry(key = "isPolicyAccepted", value = true, defaultEntity = UserProfile())
                .andThen(userProfileRepository.getValue())
                .flatMap { userAPI.patchProfile(it) }
                .flatMapCompletable { userProfileRepository.save(UserProfile(profileMap = HashMap(it.data))) }
    }
}
