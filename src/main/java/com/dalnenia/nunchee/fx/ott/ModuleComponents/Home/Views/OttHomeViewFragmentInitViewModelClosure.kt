/*
 * Turns an observed Boolean into a call that starts or stops the shared loading transition.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views

import androidx.lifecycle.Observer

import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents

internal object OttHomeViewFragmentInitViewModelClosure : Observer<Boolean>
{
    override fun onChanged(it: Boolean?) {
        // A null value matches neither branch, so the loading state stays as it was.
        when {
            it == true -> TransitionsIntents.startLoading()
            it == false -> TransitionsIntents.stopLoading()
        }

    }

}
