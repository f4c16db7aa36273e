/*
 * Dagger module that creates one singleton FxLocalRepository per stored model, each wrapping its
 * own database transaction object. Only the payment profile store takes SharedPreferences. The
 * last provider gathers all four into a Set<FxRepository<*>>. Its elements are the same singleton
 * instances injected elsewhere, so a change made through the set and one made through a typed
 * repository reach the same object.
 */
package com.dalnenia.nunchee.fx.core.di.modules

import android.content.SharedPreferences

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile
import com.dalnenia.nunchee.fx.core.database.FxUserOptionsDB
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions
import com.dalnenia.nunchee.fx.core.database.PaymentProfileDbTransactions
import com.dalnenia.nunchee.fx.core.database.UserDataDbTransactions
import com.dalnenia.nunchee.fx.core.database.UserProfileDbTransactions
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.repository.FxLocalRepository
import com.dalnenia.nunchee.fx.core.repository.FxRepository

import dagger.Module
import dagger.Provides

import javax.inject.Singleton

@Module
class RepositoryModule {
    @Provides
    @Singleton
    fun provideFxUserOptionsRepository(): FxRepository<FXUserOptions> = FxLocalRepository(FxUserOptionsDB())

    /**
     * This UserData repository is the one HttpModule hands to AuthorizationInterceptor.
     */
    @Provides
    @Singleton
    fun provideUserDataRepository(): FxRepository<UserData> = FxLocalRepository(UserDataDbTransactions())

    @Provides
    @Singleton
    fun provideUserProfileRepository(): FxRepository<UserProfile> = FxLocalRepository(UserProfileDbTransactions())

    @Provides
    @Singleton
    fun providePaymentProfileRepository(preferences: SharedPreferences): FxRepository<PaymentProfile> = FxLocalRepository(PaymentProfileDbTransactions(preferences))

    @Provides
    @Singleton
    fun provideRepositories(userOptionsRepository: FxRepository<FXUserOptions>,
                            userDataRepository: FxRepository<UserData>,
                            userProfileRepository: FxRepository<UserProfile>,
                            paymentProfileRepository: FxRepository<PaymentProfile>): Set<FxRepository<*>> = setOf(
                                                                                                    userOptionsRepository,
                                                                                                    userDataRepository,
                                                                                                    userProfileRepository,
                                                                                                    paymentProfileRepository)
}
