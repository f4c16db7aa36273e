/*
 * Pairs an app code with its secret as an immutable value.
 */
package com.dalnenia.nunchee.fx.core.remote.client

data class AppCredentials(val code: String, val secret: String)
