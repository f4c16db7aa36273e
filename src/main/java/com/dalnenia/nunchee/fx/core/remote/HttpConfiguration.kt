/*
 * Immutable connection settings; baseWSUrl falls back to the wsUrl constant unless a caller passes
 * another address.
 */
package com.dalnenia.nunchee.fx.core.remote

import com.dalnenia.nunchee.fx.core.remote.client.AppCredentials

data class HttpConfiguration(val appCredentials: AppCredentials, val baseUrl: String, val environment: Environment, val baseWSUrl : String = wsUrl) {
    enum class Environment { Develop, Staging, Production }
    companion object {
        const val wsUrl = "wss://ws-gateway.example/"
    }
}
