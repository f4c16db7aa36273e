/*
 * A RecyclerView that eases items toward the middle of the screen after a fling and when scrolling
 * stops. Both methods take the first and last visible items, work out how far each is from being
 * centred on the full display width, and smooth-scroll by one of those distances. The layout
 * manager must be a LinearLayoutManager, because both methods cast to it.
 */
package com.dalnenia.nunchee.fx.epg.adapters;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SnappingRecyclerView extends RecyclerView {

    public SnappingRecyclerView(Context context) {
        super(context);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SnappingRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
        // Uses the whole display width rather than this view's own width.
        int viewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

        // leftView holds the last visible item and rightView the first.
        View leftView = lm.findViewByPosition(lm.findLastVisibleItemPosition());
        View rightView = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
        // If either item is not laid out, the default fling handles the gesture.
        if (leftView == null || rightView == null) {
            return super.fling(velocityX, velocityY);
        }

        // The left edge a view of this width would have if centred. A 1080 display and an 800-wide
        // item give 140, so delta1 is how far leftView's left edge lies right of that.
        int viewLeft = ((viewWidth - leftView.getWidth()) / 2);
        // The matching centred right edge, 800 + 140 = 940 in that example. delta2 is how far
        // rightView's right edge falls short of it.
        int viewRight = rightView.getWidth() + ((viewWidth - rightView.getWidth()) / 2);

        int delta1 = leftView.getLeft() - viewLeft;
        int delta2 = viewRight - rightView.getRight();

        // Below the threshold, the item mostly on screen is centred. Only when neither side
        // dominates does the fling direction decide. Returning true stops the default fling from
        // running.
        if (Math.abs(velocityX) < 1000) { // This will determine how much velocity you need to snap directly to a view.
            int fiftyPercentOfTheScreenSize = viewWidth / 2;
            if (leftView.getLeft() > fiftyPercentOfTheScreenSize) {
                smoothScrollBy(-delta2, 0);
            } else if (rightView.getRight() < fiftyPercentOfTheScreenSize) {
                smoothScrollBy(delta1, 0);
            } else {
                if (velocityX > 0)
                    smoothScrollBy(-delta2, 0);
                else
                    smoothScrollBy(delta1, 0);
            }
            return true;
        }
        // Fast flings: positive velocity centres the last visible item and negative velocity
        // centres the first.
        if (velocityX > 0)
            smoothScrollBy(delta1, 0);
        else
            smoothScrollBy(-delta2, 0);

        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);

        // Once scrolling is idle, the view re-centres only when one item clearly holds the middle
        // of the screen. When the items straddle the middle, no scroll starts.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            LinearLayoutManager lm = (LinearLayoutManager) getLayoutManager();
            int viewWidth = Resources.getSystem().getDisplayMetrics().widthPixels;

            View leftView = lm.findViewByPosition(lm.findLastVisibleItemPosition());
            View rightView = lm.findViewByPosition(lm.findFirstVisibleItemPosition());
            if (leftView == null || rightView == null) {
                return;
            }

            int viewLeft = ((viewWidth - leftView.getWidth()) / 2);
            int viewRight = rightView.getWidth() + ((viewWidth - rightView.getWidth()) / 2);

            int delta1 = leftView.getLeft() - viewLeft;
            int delta2 = viewRight - rightView.getRight();

            if (leftView.getLeft() > viewWidth / 2) {
                smoothScrollBy(-delta2, 0);
            } else if (rightView.getRight() < viewWidth / 2) {
                smoothScrollBy(delta1, 0);
            }
        }
    }

}
