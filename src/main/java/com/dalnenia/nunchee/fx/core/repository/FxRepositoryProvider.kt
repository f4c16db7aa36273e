/*
 * Builds the user-profile repository on the first request, backed by local database transactions,
 * and returns the same instance afterwards; synchronizing the getter stops two concurrent first
 * calls from each creating one.
 */
package com.dalnenia.nunchee.fx.core.repository

import com.dalnenia.nunchee.fx.core.database.UserProfileDbTransactions
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile

object FxRepositoryProvider : RepositoryProvider {

    private var userProfileRepository: FxRepository<UserProfile>? = null

    @Synchronized
    override fun provideUserProfileRepository() = userProfileRepository ?: createUserProfileRepository().also { userProfileRepository = it }
    private fun createUserProfileRepository(): FxRepository<UserProfile> = FxLocalRepository(UserProfileDbTransactions())

}
