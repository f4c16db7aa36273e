/*
 * Builds the shared Retrofit instance for the remote layer. It combines a Gson with custom
 * deserializers and an OkHttp client whose interceptors run in this order: security, then the
 * injected set, then optional body logging. Services come from that one Retrofit through
 * createService.
 */
package com.dalnenia.nunchee.fx.core.remote.client

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dalnenia.nunchee.fx.core.GsonSerializers.IntegerDeserializer
import com.dalnenia.nunchee.fx.core.datamodels.CustomConverters.CustomLocaleDeserializer
import com.dalnenia.nunchee.fx.core.datamodels.CustomConverters.NuncheeTextDeserializer
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player.StatsValue
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player.StatsValueDeserializer
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.CountryModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.CustomLocalesModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.di.AppConfiguration
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityInterceptor
import com.dalnenia.nunchee.fx.core.remote.reactive.FxRxJava2CallAdapterFactory
import com.dalnenia.nunchee.fx.core.utils.deserializer.CountryDeserializer

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class HttpClient(
    private val securityInterceptor: SecurityInterceptor,
    private val interceptors: Set<Interceptor>,
    private val appConfiguration: AppConfiguration
) {

    companion object {
        /**
         * Applied to both the read and connect timeouts; the write timeout stays at OkHttp's
         * default.
         */
        const val DEFAULT_TIMEOUT_IN_SECONDS = 60L
    }

    /**
     * Built eagerly during construction, so every createService call shares one client and
     * converter.
     */
    val retrofit: Retrofit = buildRetrofit()

    private fun buildRetrofit(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(appConfiguration.httpConfiguration.baseUrl)
            .addCallAdapterFactory(FxRxJava2CallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(createGson()))
            .client(buildHttpClient())
            .build()
    }

    private fun createGson(): Gson {
        // The Int adapter is registered for java.lang.Integer only, so it covers Int? fields and
        // Ints inside collections, not plain Int fields. serializeNulls writes null properties as
        // JSON null in request bodies, for example in a PATCHed UserProfile.
        return GsonBuilder()
            .registerTypeAdapter(StatsValue::class.java, StatsValueDeserializer())
            .registerTypeAdapter(Int::class.javaObjectType, IntegerDeserializer())
            .registerTypeAdapter(CustomLocalesModel::class.java, CustomLocaleDeserializer())
            .registerTypeAdapter(NuncheeText::class.java, NuncheeTextDeserializer())
            .registerTypeAdapter(CountryModel::class.java, CountryDeserializer())
            .serializeNulls()
            .create()
    }

    /**
     * Each call builds a new OkHttpClient with its own connection pool; buildRetrofit calls it
     * once.
     */
    fun buildHttpClient(): OkHttpClient {
        val httpClientBuilder = OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT_IN_SECONDS, TimeUnit.SECONDS)

        // Adapts SecurityInterceptor's two-argument intercept to OkHttp, passing the enclosing
        // HttpClient rather than the anonymous object. Because it is added first, it sees each
        // request before the other interceptors do.
        httpClientBuilder.addInterceptor(object : Interceptor {
            override fun intercept(chain: Interceptor.Chain): Response {
                return securityInterceptor.intercept(chain, this@HttpClient)
            }
        })

        // These run in the set's iteration order.
        for (interceptor in interceptors) {
            httpClientBuilder.addInterceptor(interceptor)
        }

        // Added last, the logger records each request, full bodies included, after every earlier
        // interceptor has changed it.
        if (appConfiguration.debug) {
            httpClientBuilder.addInterceptor(createHttpLoggingInterceptor())
        }

        return httpClientBuilder.build()
    }

    private fun createHttpLoggingInterceptor(): HttpLoggingInterceptor {
        val interceptor = HttpLoggingInterceptor()
        interceptor.level = HttpLoggingInterceptor.Level.BODY
        return interceptor
    }

    /**
     * Returns a Retrofit proxy, for example from createService(AuthAPI::class.java), whose methods
     * issue the annotated requests.
     */
    fun <T> createService(service: Class<T>): T = retrofit.create(service)
}
