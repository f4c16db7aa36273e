/*
 * Immutable value grouping a QR string, a code, its expiration Date and a URL.
 */
package com.dalnenia.nunchee.fx.core.datamodels.login

import java.util.Date

data class ActivationCode(
        val qr: String,
        val code: String,
        val expiration: Date,
        val url: String
)
