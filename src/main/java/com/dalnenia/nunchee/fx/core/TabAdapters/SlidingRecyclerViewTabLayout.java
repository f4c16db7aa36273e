/*
 * A tab row for a horizontal RecyclerView, built on the pager tabs of SlidingTabLayout.
 * setRecyclerView clears the strip, builds one tab view per title the same way the pager version
 * does, and attaches a scroll listener. Scrolling the list moves the strip's indicator and the tab
 * row. Tapping a tab smooth scrolls the list to that item and moves the indicator at once.
 */
package com.dalnenia.nunchee.fx.core.TabAdapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * The {@link SlidingTabLayout} tabs over a horizontal {@link RecyclerView} instead of a ViewPager:
 * one tab a title, a tap scrolls the list to its item and the indicator follows the list's scroll.
 */
public class SlidingRecyclerViewTabLayout extends SlidingTabLayout {

    /**
     * Kept for the tab click listeners, which scroll whichever list was set last.
     */
    private RecyclerView mRecyclerView;

    public SlidingRecyclerViewTabLayout(Context context) {
        this(context, null);
    }

    public SlidingRecyclerViewTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingRecyclerViewTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Shows a tab for each title; the list must use a horizontal {@link LinearLayoutManager}, one item a tab.
     */
    public void setRecyclerView(RecyclerView recyclerView, List<String> titles) {
        // Tabs are cleared before the null check, so a null list leaves an empty strip.
        mTabStrip.removeAllViews();
        mRecyclerView = recyclerView;
        if (recyclerView == null) {
            return;
        }
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = layoutManager.findFirstVisibleItemPosition();
                View first = layoutManager.findViewByPosition(position);
                // With no visible item, or a view not yet laid out (width 0), there is no position
                // or the division below would be by zero, so the scroll is ignored.
                if (position == RecyclerView.NO_POSITION || first == null || first.getWidth() == 0) {
                    return;
                }
                // The fraction of the first visible item scrolled past the left edge: an item at
                // left -30 with width 120 gives 0.25, so the indicator sits a quarter of the way
                // to the next tab and the row scrolls by a quarter of that tab's width.
                float offset = -first.getLeft() / (float) first.getWidth();
                mTabStrip.onViewPagerPageChanged(position, offset);
                View selectedTitle = mTabStrip.getChildAt(position);
                scrollToTab(position, selectedTitle != null ? (int) (offset * selectedTitle.getWidth()) : 0);
            }
        });

        for (int i = 0; i < titles.size(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            if (mTabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(mTabViewLayoutId, mTabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(mTabViewTextViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            if (tabTitleView == null && tabView instanceof TextView) {
                tabTitleView = (TextView) tabView;
            }
            if (mDistributeEvenly) {
                // Assumes LinearLayout params, which the default tab view sets and which inflating
                // with the strip as parent gives.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                lp.width = 0;
                lp.weight = 1;
            }
            if (tabTitleView != null) {
                tabTitleView.setText(titles.get(i));
            }
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The indicator and row jump to the tab at once, with offset 0, while the list
                    // is still scrolling; later onScrolled calls then move them along with the
                    // list.
                    mRecyclerView.smoothScrollToPosition(position);
                    mTabStrip.onViewPagerPageChanged(position, 0f);
                    scrollToTab(position, 0);
                }
            });
            mTabStrip.addView(tabView);
        }
    }
}
