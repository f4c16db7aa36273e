/*
 * Callback reporting that work has started (true) or ended (false).
 */
package com.dalnenia.nunchee.fx.core.components.profile.local

interface ProgressInterface {
    fun progress(inProgress: Boolean)
}
