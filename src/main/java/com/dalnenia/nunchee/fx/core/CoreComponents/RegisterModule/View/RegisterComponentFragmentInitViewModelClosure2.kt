/*
 * Turns the view model's loading flag into the shared loading overlay: true starts it, false stops
 * it, and null is ignored.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View

import androidx.lifecycle.Observer

import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents

internal object RegisterComponentFragmentInitViewModelClosure2 : Observer<Boolean> {
    override fun onChanged(isLoading: Boolean?) {
        isLoading?.let {
            if (it)
                TransitionsIntents.startLoading()
            else
                TransitionsIntents.stopLoading()
        }
    }
}
