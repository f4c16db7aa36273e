/*
 * Lists the payment gateways this module recognises and pairs each raw identifier string with a
 * display name.
 */
package com.dalnenia.nunchee.fx.commerce.configuration

enum class KnownGateways(val realValue: String) {
    TelefonicaCB("telefonica_cb"),
    GooglePlay("googlePlay");

    /**
     * The when is exhaustive, so any new constant needs its own branch here.
     */
    fun getPrettyName(): String {
        return when (this) {
            TelefonicaCB -> "Telefónica CB"
            GooglePlay -> "Google Play"
        }
    }
}
