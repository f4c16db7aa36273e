/*
 * Wraps one module fragment so a Leanback browse scene can show it as a page. The wrapper builds a
 * FrameLayout container whose generated id is saved and restored with the instance state. On first
 * creation it adds the wrapped fragment into that container through the child fragment manager,
 * then reports view creation and data readiness to the browse host. Build instances with wrap,
 * which returns null for a null fragment.
 */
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

    private var containerId = View.NO_ID

    override fun getMainFragmentAdapter(): BrowseSupportFragment.MainFragmentAdapter<*> = mainFragmentAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        if (containerId == View.NO_ID) {
            // Reuses the saved id so the child fragment restored by the system finds its container
            // again.
            containerId = savedInstanceState?.getInt(KEY_CONTAINER_ID, View.NO_ID) ?: View.NO_ID
        }
        if (containerId == View.NO_ID) {
            containerId = View.generateViewId()
        }
        return FrameLayout(inflater.context).apply { id = containerId }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (containerId != View.NO_ID) {
            outState.putInt(KEY_CONTAINER_ID, containerId)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fragment = actorFragment
        // On restore the child fragment manager brings the child back itself, and actorFragment is
        // not saved, so no transaction is made.
        if (savedInstanceState == null && fragment != null) {
            childFragmentManager.beginTransaction().replace(view.id, fragment).commit()
        }
        mainFragmentAdapter.fragmentHost.notifyViewCreated(mainFragmentAdapter)
        mainFragmentAdapter.fragmentHost.notifyDataReady(mainFragmentAdapter)
    }

    companion object {
        private const val KEY_CONTAINER_ID = "actor_page_container_id"

        @JvmStatic
        fun wrap(actorFragment: Fragment?): ActorPageFragment? =
                actorFragment?.let { ActorPageFragment().apply { this.actorFragment = it } }
    }
}
