package com.dalnenia.nunchee.fx.core.connectivity

import java.io.IOException

/**
 * Error of a request made while the device has no network connection
 */
class ConnectivityException : IOException()
