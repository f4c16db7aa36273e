package com.dalnenia.nunchee.fx.cinematics.tv.scene

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.leanback.app.BrowseSupportFragment

/**
 * Page of the TV browse scene: hosts the module fragment of one actor. Leanback only shows page
 * fragments that provide a [BrowseSupportFragment.MainFragmentAdapter], which the module fragments don't.
 */
class ActorPageFragment : Fragment(), BrowseSupportFragment.MainFragmentAdapterProvider {

    private val mainFragmentAdapter = BrowseSupportFragment.MainFragmentAdapter(this)

    var actorFragment: Fragment? = null

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = mainFragmentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = View.generateViewId() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = actorFragment
        if (savedInstanceState == null && fragment != null) {
            childFragmentManager.beginTransaction().replace(view.id, fragment).commit()
        }
        mainFragmentAdapter.fragmentHost.notifyViewCreated(mainFragmentAdapter)
        mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
    }

    companion object {
        @JvmStatic
        fun wrap(actorFragment: Fragment?): ActorPageFragment? =
                actorFragment?.let { ActorPageFragment().apply { this.actorFragment = it } }
    }
}
