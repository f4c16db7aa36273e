/*
 * Base fragment on NuncheeBaseFragment that injects its Dagger members in onAttach before
 * super.onAttach, so they are ready by onCreate.
 */
package com.dalnenia.nunchee.fx.core.di.fragment

import android.content.Context

import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment

import dagger.android.support.AndroidSupportInjection

abstract class NuncheeFragment : NuncheeBaseFragment() {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }
}
