/*
 * Attaches an Authorization header to each request, chosen from stored user data and two shared
 * flags, and on an expired-token failure refreshes the token and retries once. intercept proceeds
 * with the header; if user data exists and the call failed with status 401 or error code 4018,
 * refreshToken locks on the HTTP client and re-reads stored user data. It then either retries with
 * a newer stored token or calls the RefreshTokenHandler and retries with whatever user data is
 * stored afterwards. Each normal return clears the force-basic flag in the shared
 * SecurityProperties.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor.security

import android.util.Base64
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData
import com.dalnenia.nunchee.fx.core.remote.client.AppCredentials
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient
import com.dalnenia.nunchee.fx.core.remote.response.mapFxError
import com.dalnenia.nunchee.fx.core.repository.FxRepository
import java.io.IOException
import java.nio.charset.Charset
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class AuthorizationInterceptor(
    private val userDataRepository: FxRepository<UserData>,
    private val appCredentials: AppCredentials,
    private val securityProperties: SecurityProperties,
    private val refreshTokenHandler: RefreshTokenHandler
) : SecurityInterceptor {

    /**
     * This method is called when Authorization is need.
     *
     * This method is **thread safe**.
     *
     * @param chain          Chain
     * @param httpClient     HTTP client used to refresh the token
     */
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain, httpClient: HttpClient): Response {
        // Read before sending; null means no user, so basic app credentials are sent and no
        // refresh is ever attempted.
        val userData: UserData? = fetchUserDataIfExists()
        val requestWithAuthorization = chain.request()
            .newBuilder()
            .let { builderWithAuthorization -> addAuthorizationHeader(builderWithAuthorization, userData) }
            .build()

        val originalResponse = chain.proceed(requestWithAuthorization)

        // No refresh without user data or when the status is 2xx.
        return if (userData == null || originalResponse.isSuccessful) {
            revertForceBasicAuthenticationIfActive(originalResponse)
        } else {
            val responseCode = originalResponse.code()
            // The body is read from a cloned buffer, so it stays readable when this response is
            // returned unchanged.
            val string = originalResponse.body()?.newAsString()

            var response = originalResponse
            if (shouldRefreshToken(responseCode, string)) {
                response = refreshToken(
                    chain = chain,
                    originalRequest = requestWithAuthorization,
                    originalResponse = response,
                    httpClient = httpClient,
                    userData = userData
                )
            }

            revertForceBasicAuthenticationIfActive(response)
        }
    }

    // Reads the body without consuming it
    private fun ResponseBody.newAsString(): String {
        // Falls back to UTF-8 when the content type is missing or names no charset.
        val contentType = contentType()
        val charset: Charset = contentType?.charset(Charset.forName("UTF-8")) ?: Charset.forName("UTF-8")

        val source = source()
        // Loads the whole body into the source's buffer; reading the clone leaves that buffer
        // intact for later consumers.
        source.request(Long.MAX_VALUE) // Buffer the entire body.
        val buffer = source.buffer()
        return buffer.clone().readString(charset)
    }

    private fun revertForceBasicAuthenticationIfActive(response: Response): Response {
        // compareAndSet clears the flag only if it is set; since the properties are shared, one
        // finished request ends forced basic auth for all later requests.
        securityProperties.forceBasicAppAuthentication.compareAndSet(true, false)

        return response
    }

    private fun refreshToken(
        chain: Interceptor.Chain,
        originalRequest: Request,
        originalResponse: Response,
        httpClient: HttpClient,
        userData: UserData
    ): Response {
        // The token this request was sent with, compared below to detect a refresh already done by
        // another thread.
        val requestAccessToken = userData.accessToken

        // Locking on the client makes concurrent failing calls refresh one at a time; those that
        // wait then find a changed stored token and just retry.
        synchronized(httpClient) {
            val userDataStored = fetchUserDataIfExists()

            if (userDataStored == null) {
                // If user data was removed meanwhile, the failed response is returned as is.
                return originalResponse
            }

            // Another caller already refreshed, so the request is retried once with the newer
            // stored token instead of refreshing again; the old response is closed before
            // proceeding.
            if (userDataStored.accessToken != requestAccessToken) {
                val refreshedRequestCopy = originalRequest.newBuilder().removeHeader(AUTHORIZATION_HEADER)
                originalResponse.close()
                return chain.proceed(addAuthorizationHeader(refreshedRequestCopy, userDataStored).build())
            }

            // While set, addAuthorizationHeader sends the refresh token instead of the access
            // token and shouldRefreshToken returns false; the finally block clears it even if the
            // handler throws.
            securityProperties.refreshingToken.getAndSet(true)
            val updatedTokenResponse = try {
                refreshTokenHandler.refreshToken(httpClient)
            } finally {
                securityProperties.refreshingToken.getAndSet(false)
            }

            // A failed refresh hands back the original error response without retrying.
            if (!updatedTokenResponse.isSuccessful) {
                return originalResponse
            }

            val originalRequestCopy = originalRequest.newBuilder().removeHeader(AUTHORIZATION_HEADER)
            // User data is read again so the retry uses the tokens saved during the refresh; if
            // none are stored, basic app credentials are sent.
            val retryRequest = addAuthorizationHeader(originalRequestCopy, fetchUserDataIfExists()).build()

            originalResponse.close()
            return chain.proceed(retryRequest)
        }
    }

    private fun shouldRefreshToken(responseCode: Int, bodyString: String?): Boolean {
        val fxError = bodyString?.let { mapFxError(it) }
        // && binds tighter than ||: refresh on error code 4018 or status 401, but never while a
        // refresh runs. Example: status 403 with code 4018 refreshes; status 401 during a refresh
        // does not.
        return (fxError != null && fxError.code == 4018 || responseCode == 401) &&
            !securityProperties.refreshingToken.get()
    }

    private fun addAuthorizationHeader(builder: Request.Builder, userData: UserData?): Request.Builder {
        // Priority order: no user gives basic, a running refresh gives the refresh token, forced
        // basic gives basic, otherwise the access token.
        val value = when {
            userData == null -> createBasicAppAuthenticationHeader()
            securityProperties.refreshingToken.get() -> createRefreshTokenAuthenticationHeader(userData)
            securityProperties.forceBasicAppAuthentication.get() -> createBasicAppAuthenticationHeader()
            else -> createTokenAuthenticationHeader(userData)
        }

        return builder.addHeader(AUTHORIZATION_HEADER, value)
    }

    private fun createRefreshTokenAuthenticationHeader(userData: UserData): String =
        "${userData.tokenType} ${userData.refreshToken}"

    private fun createTokenAuthenticationHeader(userData: UserData): String =
        "${userData.tokenType} ${userData.accessToken}"

    private fun createBasicAppAuthenticationHeader(): String {
        val credential = with(appCredentials) { "$code:$secret" }
        // code:secret is Base64-encoded without line breaks, the HTTP Basic scheme.
        val encoded = Base64.encodeToString(credential.toByteArray(), Base64.NO_WRAP)

        return "Basic $encoded"
    }

    private fun fetchUserDataIfExists(): UserData? {
        // blockingGet waits on the repository, so the read runs synchronously on the OkHttp
        // calling thread.
        return userDataRepository.getValueIfExists()
            .blockingGet()
    }

    companion object {
        private const val AUTHORIZATION_HEADER = "Authorization"
    }

    /**
     * Performs the refresh with the given client; the success of its returned response decides
     * whether the original request is retried.
     */
    interface RefreshTokenHandler {
        @Throws(IOException::class)
        fun refreshToken(httpClient: HttpClient): Response
    }
}
