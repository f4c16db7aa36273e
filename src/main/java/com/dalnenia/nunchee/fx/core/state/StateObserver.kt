package com.dalnenia.nunchee.fx.core.state

import android.content.Context

/**
 * Implemented by AppStateManager; startObserving takes a Context so broadcast receivers can be
 * registered.
 */
interface StateObserver {


    /**
     * Start the state observer.
     */
    fun startObserving(context: Context)
}
