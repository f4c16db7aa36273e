/*
 * Declares a single no-argument callback, onRetryPressed, with no return value.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home

interface RetryLoadMore {
    fun onRetryPressed()
}
