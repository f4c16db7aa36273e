/*
 * Names external authentication providers, each paired with its lowercase string form.
 */
package com.dalnenia.nunchee.fx.core.datamodels

enum class ExternalAuthProvider(val stringRepresentation: String) {
    Facebook("facebook")
}
