/*
 * Shows a vertical list whose adapter a subclass supplies, and keeps the list's scroll position
 * across recreation. onCreateView builds the RecyclerView. onCreate reads back the layout manager
 * state that onSaveInstanceState stored, and subclasses call restoreListLayoutPosition to apply
 * it.
 */
package com.dalnenia.nunchee.fx.ott.components.common.viewpager

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

abstract class PlaylistFragment : Fragment() {

    companion object {
        private const val LIST_LAYOUT_STATE_KEY = "list_layout_state_key"
    }

    private lateinit var recyclerView: RecyclerView
    private var listLayoutRestoredState: Parcelable? = null

    abstract fun buildPlaylistAdapter(recyclerView: RecyclerView): RecyclerView.Adapter<*>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = buildListLayout()

    private fun buildListLayout(): View = RecyclerView(safeContext).apply {
        // Kept so that save and restore can reach the layout manager later, and
        // onSaveInstanceState depends on this having run first.
        recyclerView = this
        layoutManager = LinearLayoutManager(safeContext)
        // The adapter is built after the layout manager is set, and the subclass is given the list
        // itself.
        adapter = buildPlaylistAdapter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            listLayoutRestoredState = it.getParcelable(LIST_LAYOUT_STATE_KEY)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable(LIST_LAYOUT_STATE_KEY, recyclerView.layoutManager?.onSaveInstanceState())
    }

    protected fun restoreListLayoutPosition() {
        // Applies the state read in onCreate, if any, to the current layout manager.
        recyclerView.layoutManager?.onRestoreInstanceState(listLayoutRestoredState)
    }

}
