/*
 * Nested data classes hold a payment invoice: its gateway type, the receipt's order number and its
 * token codes.
 */
package com.dalnenia.nunchee.fx.commerce.models

data class Invoice(val gateway: Gateway) {
    data class Gateway(val type: String, val receipt: Receipt) {
        data class Receipt(val token: List<Token>,val orderNumber: String) {
            data class Token(val code: String)
        }
    }
}
