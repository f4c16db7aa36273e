/*
 * Customizes the Leanback headers column. Once the view exists, it pins rows to a fixed top
 * offset, removes side padding and row spacing, hides the fading edge and turns off the header
 * zoom highlight. setAlignment is overridden to do nothing, so the alignment set in onViewCreated
 * is not replaced later.
 */
package com.dalnenia.nunchee.fx.cinematics.tv.scene.browse

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.BaseGridView
import androidx.leanback.widget.FocusHighlightHelper
import com.dalnenia.nunchee.fx.cinematics.R

@SuppressLint("RestrictedApi")
class BrowseHeadersFragment : HeadersSupportFragment() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupVerticalGridView()
        view.findViewById<View>(R.id.fade_out_edge).visibility = View.GONE
        // The false argument turns off Leanback's own scale-on-focus for header items.
        FocusHighlightHelper.setupHeaderItemFocusHighlight(getBridgeAdapter(), false)
    }

    private fun setupVerticalGridView() {
        verticalGridView.apply {
            windowAlignmentOffsetPercent = -1f
            windowAlignment = BaseGridView.WINDOW_ALIGN_HIGH_EDGE
            windowAlignmentOffset = requireContext().resources
                    .getDimensionPixelOffset(R.dimen.main_browse_headers_offset)
            verticalSpacing = 0
            setPadding(0, paddingTop, 0, paddingBottom)
        }
    }

    override fun setAlignment(windowAlignOffsetTop: Int) {
        // Intentionally empty: keeps the alignment set in setupVerticalGridView.
    }
}
