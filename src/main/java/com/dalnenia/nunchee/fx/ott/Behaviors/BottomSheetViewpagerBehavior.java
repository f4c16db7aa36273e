/*
 * A BottomSheetBehavior for a sheet that holds a ViewPager, so the sheet drags together with the
 * list on the page being shown. from() fetches the behaviour already set on a CoordinatorLayout
 * child, adds a page-change listener to the pager and runs selectScrollingPage once straight away.
 * selectScrollingPage picks the child nearest the current item's position, leaves nested scrolling
 * on only for that page's first scrolling view, and asks the sheet to lay out again.
 */
package com.dalnenia.nunchee.fx.ott.Behaviors;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;
import androidx.core.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

//-- bottom sheet behavior for sheets holding a ViewPager: the list of the page on screen is the one that scrolls with the sheet.
public class BottomSheetViewpagerBehavior<V extends View> extends BottomSheetBehavior<V> {

    public BottomSheetViewpagerBehavior() {
        super();
    }

    public BottomSheetViewpagerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast is unchecked because the type argument can't be tested at run time; the instanceof
     * check only proves the raw class.
     */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetViewpagerBehavior<V> from(final V view, final ViewPager viewPager) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetViewpagerBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetViewpagerBehavior");
        }
        final BottomSheetViewpagerBehavior<V> viewpagerBehavior = (BottomSheetViewpagerBehavior<V>) behavior;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Posting defers the pick until the selection callback has returned, instead of
                // running it inside the pager's own page-change handling.
                viewPager.post(new Runnable() {
                    @Override
                    public void run() {
                        selectScrollingPage(view, viewPager);
                    }
                });
            }
        });
        selectScrollingPage(view, viewPager);
        return viewpagerBehavior;
    }

    // only the list of the current page keeps nested scrolling, so the sheet finds it on its next layout
    private static void selectScrollingPage(View bottomSheet, ViewPager viewPager) {
        int margin = viewPager.getPageMargin();
        int clientWidth = viewPager.getWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // Pages sit side by side, each clientWidth plus margin wide, so item n starts at
        // paddingLeft + n × (clientWidth + margin); with width 1080, no padding and margin 20,
        // item 2 is expected at left 2200.
        int expectedLeft = viewPager.getPaddingLeft() + viewPager.getCurrentItem() * (clientWidth + margin);
        View currentPage = null;
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            // The nearest child wins, and ties keep the earlier one, since only a strictly smaller
            // distance replaces it.
            if (currentPage == null || Math.abs(page.getLeft() - expectedLeft) < Math.abs(currentPage.getLeft() - expectedLeft)) {
                currentPage = page;
            }
        }
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View page = viewPager.getChildAt(i);
            View scrollingView = findScrollingView(page);
            if (scrollingView != null) {
                // Every other page's list has nested scrolling turned off; pages with no
                // ScrollingView inside are left as they are.
                ViewCompat.setNestedScrollingEnabled(scrollingView, page == currentPage);
            }
        }
        bottomSheet.requestLayout();
    }

    /**
     * Depth-first search: returns the view itself, else the first ScrollingView among its
     * descendants in child order, or null when there is none.
     */
    private static View findScrollingView(View view) {
        if (view instanceof ScrollingView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View scrollingView = findScrollingView(group.getChildAt(i));
                if (scrollingView != null) {
                    return scrollingView;
                }
            }
        }
        return null;
    }
}
