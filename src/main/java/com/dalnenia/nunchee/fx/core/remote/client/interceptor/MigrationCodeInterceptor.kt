/*
 * Adds the app credentials' code as a header on every outgoing request, then forwards the rebuilt
 * request down the OkHttp chain.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor

import com.dalnenia.nunchee.fx.core.remote.client.AppCredentials
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

private const val X_NUNCHEE_APP_CODE_HEADER = "x-nunchee-appcode"

class MigrationCodeInterceptor(
    private val appCredentials: AppCredentials
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        // addHeader appends, so if the request already carries this header, the code is added as a
        // second value.
        return chain.request()
            .newBuilder()
            .addHeader(
                X_NUNCHEE_APP_CODE_HEADER,
                appCredentials.code
            )
            .build()
            .let { request -> chain.proceed(request) }
    }
}
