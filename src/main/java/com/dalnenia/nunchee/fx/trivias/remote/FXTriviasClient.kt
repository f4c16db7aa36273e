/*
 * Builds the trivia ApiService lazily. The first getClient call assembles an OkHttp client with
 * the logging interceptor and a Gson converter, and later calls on the same instance return that
 * cached service.
 */
package com.dalnenia.nunchee.fx.trivias.remote

import com.dalnenia.nunchee.fx.core.FXCoreApplication

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class FXTriviasClient {

    /**
     * Read from string resources when the instance is constructed, so the application singleton
     * must already exist.
     */
    val baseURL: String = FXCoreApplication.getInstance().getString(com.dalnenia.nunchee.fx.trivias.R.string.trivias_base_url)

    var apiService: ApiService? = null

    fun getClient(): ApiService? {
        if (apiService == null) {

            val okHttpClient = OkHttpClient.Builder()
                    .addInterceptor(LoggingInterceptor())
                    .build()

            val retrofit = Retrofit.Builder()
                    .baseUrl(baseURL)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()

            apiService = retrofit.create(ApiService::class.java)

        }
        return apiService
    }

}
