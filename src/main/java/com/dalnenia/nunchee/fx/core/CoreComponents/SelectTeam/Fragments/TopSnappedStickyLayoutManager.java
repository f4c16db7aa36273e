/*
 * A sticky-header layout manager whose scrollToPosition places the target row flush at the top, by
 * calling scrollToPositionWithOffset with a zero offset.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Fragments;

import android.content.Context;

import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.StickyLayoutManager;
import com.dalnenia.nunchee.fx.core.adapters.NewStickyAdapter.exposed.StickyHeaderHandler;

public final class TopSnappedStickyLayoutManager extends StickyLayoutManager {

    TopSnappedStickyLayoutManager(Context context, StickyHeaderHandler stickyHeaderHandler) {
        super(context, stickyHeaderHandler);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPositionWithOffset(position, 0);
    }
}
