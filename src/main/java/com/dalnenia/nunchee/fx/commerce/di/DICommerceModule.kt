/*
 * Provides CommerceAPI by having the injected HttpClient create a service for that interface, and
 * pulls in the commerce fragment and view model bindings.
 */
package com.dalnenia.nunchee.fx.commerce.di

import com.dalnenia.nunchee.fx.commerce.api.CommerceAPI
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient
import dagger.Module
import dagger.Provides

@Module(includes = [CommerceBindingModule::class])
class DICommerceModule {

    @Provides
    fun provideCommerceAPI(httpClient: HttpClient): CommerceAPI {
        return httpClient.createService(CommerceAPI::class.java)
    }

}
