package com.dalnenia.nunchee.fx.core.connectivity

import android.net.ConnectivityManager
import android.net.Network

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Network callback registered by the application: keeps whether the device has a usable network
 */
@Singleton
class NuncheeConnectivityCallback @Inject constructor() : ConnectivityManager.NetworkCallback() {

    @Volatile
    var isConnected: Boolean = false
        private set

    override fun onAvailable(network: Network) {
        isConnected = true
    }

    override fun onLost(network: Network) {
        isConnected = false
    }
}
