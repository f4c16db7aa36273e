package com.dalnenia.nunchee.fx.trivias.remote

import android.util.Log

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody

import okio.Buffer

/**
 * Logs each call under the OkHttp tag at debug level, when that level is loggable: URL,
 * connection, headers, request body, elapsed time and response body.
 */
class LoggingInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain?): Response {
        val request = chain!!.request()

        if (!Log.isLoggable("OkHttp", Log.DEBUG)) {
            // When debug logging is off, the request passes through unchanged and no body is read.
            return chain.proceed(request)
        }

        val t1 = System.nanoTime()
        Log.d("OkHttp", String.format("--> Sending request %s on %s%n%s",
                request.url(), chain.connection(), request.headers()))

        val buffer = Buffer()
        // Requires a request body, since !! throws on a request without one.
        request.body()!!.writeTo(buffer)

        Log.d("OkHttp", buffer.readUtf8())

        val response = chain.proceed(request)

        val t2 = System.nanoTime()
        // Nanoseconds divided by 1e6 give milliseconds, so 2,500,000 ns logs as 2.5ms.
        Log.d("OkHttp", String.format("<-- Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6, response.headers()))

        // Reading the body consumes it, so the response is rebuilt with a copy
        val contentType = response.body()!!.contentType()
        val bodyString = response.body()!!.string()
        Log.d("OkHttp", bodyString)
        val body = ResponseBody.create(contentType, bodyString)

        return response.newBuilder().body(body).build()
    }

}
