/*
 * Sets a user-agent header from the app credentials code and the configured app version, then
 * forwards the rebuilt request.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor

import com.dalnenia.nunchee.fx.core.di.AppConfiguration
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

private const val USER_AGENT_HEADER = "user-agent"

class UserAgentInterceptor(
    private val appConfiguration: AppConfiguration
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // Example: code "abc" and version "1.2" give the value "appCode: abc appVersion: 1.2".
        return chain.request()
            .newBuilder()
            .addHeader(
                USER_AGENT_HEADER,
                "appCode: ${appConfiguration.httpConfiguration.appCredentials.code} appVersion: ${appConfiguration.version}"
            )
            .build()
            .let { request -> chain.proceed(request) }
    }
}
