package com.dalnenia.nunchee.fx.core.remote.client.interceptor.security

import com.dalnenia.nunchee.fx.core.remote.client.HttpClient
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Like Interceptor, but also receives the client, so implementations can issue their own calls and
 * lock on it.
 */
interface SecurityInterceptor {
    /**
     * Authorize the request.
     *
     * @param chain Chain [Interceptor.Chain]
     * @param httpClient [HttpClient] - HTTP Client that is on using Authorization interceptor
     * @return okhttp Response [Response]
     */
    @Throws(IOException::class)
    fun intercept(chain: Interceptor.Chain, httpClient: HttpClient): Response
}
