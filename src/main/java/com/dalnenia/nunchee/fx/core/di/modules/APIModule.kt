/*
 * Dagger module that turns the shared HttpClient into one service object per remote API through
 * createService. Each provider is @Reusable, so Dagger may cache and hand out an instance again
 * but gives no scope guarantee, and callers must not rely on receiving the same object. The
 * SportsAPI provider lacks the provide prefix, which makes no difference to Dagger because it
 * binds by return type.
 */
package com.dalnenia.nunchee.fx.core.di.modules

import com.dalnenia.nunchee.fx.core.remote.api.AssetsAPI
import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI
import com.dalnenia.nunchee.fx.core.remote.api.CinematicsAPI
import com.dalnenia.nunchee.fx.core.remote.api.OttAPI
import com.dalnenia.nunchee.fx.core.remote.api.SportsAPI
import com.dalnenia.nunchee.fx.core.remote.api.UserAPI
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class APIModule {

    @Provides
    @Reusable
    fun provideAuthAPI(httpClient: HttpClient): AuthAPI = httpClient.createService(AuthAPI::class.java)

    @Provides
    @Reusable
    fun provideOttAPI(httpClient: HttpClient): OttAPI = httpClient.createService(OttAPI::class.java)

    @Provides
    @Reusable
    fun provideUserAPI(httpClient: HttpClient): UserAPI = httpClient.createService(UserAPI::class.java)

    @Provides
    @Reusable
    fun provideAssetsAPI(httpClient: HttpClient): AssetsAPI = httpClient.createService(AssetsAPI::class.java)

    @Provides
    @Reusable
    fun provideCinematicsAPI(httpClient: HttpClient): CinematicsAPI = httpClient.createService(CinematicsAPI::class.java)

    @Provides
    @Reusable
    fun sportsAPI(httpClient: HttpClient): SportsAPI{
        return httpClient.createService(SportsAPI::class.java)
    }
}
