/*
 * Keeps one process-wide HttpClient for code that cannot use Dagger. buildHttpClient must run
 * first and creates the client; after that, injectHttpClient returns the same instance.
 */
package com.dalnenia.nunchee.fx.core

import com.dalnenia.nunchee.fx.core.di.AppConfiguration
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityInterceptor
import okhttp3.Interceptor

@Deprecated("This singleton holder is used only for compatibility with legacy code.You must inject the http client using Dagger")
object HttpClientHolder {

    private lateinit var httpClient: HttpClient
    private var initialized = false

    fun injectHttpClient(): HttpClient {
        checkInitialization()
        return httpClient
    }

    @Synchronized
    fun buildHttpClient(securityInterceptor: SecurityInterceptor,
                        interceptors: Set<Interceptor>,
                        appConfiguration: AppConfiguration): HttpClient {
        initialized = true
        // Only the first call constructs the client; later calls ignore their arguments and return
        // the existing instance.
        if (!::httpClient.isInitialized) {
            httpClient = HttpClient(securityInterceptor, interceptors, appConfiguration)
        }
        return httpClient
    }

    private fun checkInitialization() {
        // Reads are guarded by this flag rather than by the lateinit, so injecting before any
        // build fails with this message.
        if (!initialized) {
            throw IllegalStateException("Core injector needs to be initialized")
        }
    }
}
