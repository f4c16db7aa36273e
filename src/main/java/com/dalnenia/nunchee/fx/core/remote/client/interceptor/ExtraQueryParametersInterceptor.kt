/*
 * Appends each configured key/value pair as a query parameter to every request URL, then forwards
 * the rebuilt request down the OkHttp chain.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor

import java.io.IOException
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds extra Query Parameter to every outgoing request
 *
 * @param queryParameters Map of query parameters to add on each request
 */
class ExtraQueryParametersInterceptor(
    private val queryParameters: Map<String, String>
) : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val httpUrl: HttpUrl = when {
            // With an empty map the original URL is reused, and no URL builder is created.
            queryParameters.isEmpty() -> chain.request().url()
            else -> {
                chain.request()
                    .url()
                    .newBuilder()
                    .apply {
                        // addQueryParameter appends rather than replaces, so a key already in the
                        // URL appears twice, e.g. ?a=1 plus a=2 gives ?a=1&a=2.
                        queryParameters.forEach { (key, value) -> addQueryParameter(key, value) }
                    }
                    .build()
            }
        }

        return chain.request()
            .newBuilder()
            .url(httpUrl)
            .build()
            .let { request -> chain.proceed(request) }
    }
}
