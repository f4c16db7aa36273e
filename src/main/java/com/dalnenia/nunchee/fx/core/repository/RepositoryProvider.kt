package com.dalnenia.nunchee.fx.core.repository

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile

/**
 * Supplies the shared user-profile repository.
 */
interface RepositoryProvider {

    fun provideUserProfileRepository(): FxRepository<UserProfile>
}
