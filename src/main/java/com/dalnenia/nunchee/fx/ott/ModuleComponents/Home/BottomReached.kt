/*
 * Declares a single no-argument callback, onBottomIsReached, with no return value.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home

interface BottomReached {
    fun onBottomIsReached()
}
