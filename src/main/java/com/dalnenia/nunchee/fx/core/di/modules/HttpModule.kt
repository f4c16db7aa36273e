/*
 * Dagger module that assembles the singleton HttpClient. An AuthorizationInterceptor, built from
 * the user data repository, app credentials, SecurityProperties and the refresh token handler,
 * serves as the SecurityInterceptor. A set of plain interceptors is contributed from
 * AppConfiguration. HttpClientHolder.buildHttpClient combines both with the configuration, and
 * APIModule creates every service from that client.
 */
package com.dalnenia.nunchee.fx.core.di.modules

import com.dalnenia.nunchee.fx.core.HttpClientHolder
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.di.AppConfiguration
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.ExtraQueryParametersInterceptor
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.MigrationCodeInterceptor
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.UserAgentInterceptor
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.AuthorizationInterceptor
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityInterceptor
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties
import com.dalnenia.nunchee.fx.core.repository.FxRepository

import dagger.Module
import dagger.Provides
import dagger.Reusable
import dagger.multibindings.ElementsIntoSet

import javax.inject.Singleton

import okhttp3.Interceptor

@Module
class HttpModule {

    @Provides
    @Reusable
    fun provideSecurityInterceptor(userDataRepository: FxRepository<UserData>,
            appConfiguration: AppConfiguration,
            securityProperties: SecurityProperties,
            refreshTokenHandler: AuthorizationInterceptor.RefreshTokenHandler): SecurityInterceptor
            = AuthorizationInterceptor(userDataRepository,
            appConfiguration.httpConfiguration.appCredentials,
            securityProperties,
            refreshTokenHandler)

    @Provides
    @Reusable
    @ElementsIntoSet
    fun provideInterceptors(appConfiguration: AppConfiguration): Set<Interceptor>{
        return setOf<Interceptor>(ExtraQueryParametersInterceptor(appConfiguration.extraQueryParameters),
                                    UserAgentInterceptor(appConfiguration),
                                    MigrationCodeInterceptor(appConfiguration.httpConfiguration.appCredentials))
    }

    @Provides
    @Singleton
    fun provideHttpClient(securityInterceptor: SecurityInterceptor,
                          interceptors: Set<@JvmSuppressWildcards Interceptor>,
                          appConfiguration: AppConfiguration): HttpClient = HttpClientHolder.buildHttpClient(securityInterceptor, interceptors, appConfiguration)

}
