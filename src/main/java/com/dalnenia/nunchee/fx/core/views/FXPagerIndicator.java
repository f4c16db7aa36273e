/*
 * Horizontal row of dot views that mirrors a ViewPager. setPager reads the adapter's count and
 * current item, builds one dot per page and listens for page selection. setSelectedPage then swaps
 * drawables between the old and new dot. Margins read from XML attributes are stored and applied
 * again whenever layout params are set, so replacing the params does not lose them.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXPagerIndicator extends LinearLayout {

    /**
     * After setPageNumber this equals the child count, and child i is the dot for page i.
     */
    private int pageNumber = 0;
    /**
     * -1 means no page is selected yet, so every new dot gets the normal drawable.
     */
    private int selectedPage = -1;
    /**
     * In dp; converted to pixels only when the dots are built.
     */
    private int dotSize = 10;
    private Drawable itemDrawable;
    private Drawable selectedItemDrawable;
    private ViewPager pager;
    private float mHorizontalMargin;
    private float mVerticalMargin;

    /**
     * Skips margins, padding and gravity, so the stored margins stay 0.
     */
    public FXPagerIndicator(Context context) {
        super(context);
        itemDrawable = ContextCompat.getDrawable(context, R.drawable.pager_dot);
        selectedItemDrawable = ContextCompat.getDrawable(context, R.drawable.pager_dot_selected);
    }

    public FXPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        itemDrawable = ContextCompat.getDrawable(context, R.drawable.pager_dot);
        selectedItemDrawable = ContextCompat.getDrawable(context, R.drawable.pager_dot_selected);

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Rebuilds every dot. For example, with 3 pages and selectedPage 1 there are three dots, and
     * the middle one gets the selected drawable. Each dot is dotSize dp square.
     */
    public void setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        // Remove all children
        removeAllViews();
        // Create dots
        for (int i = 0; i < pageNumber; i++) {
            View dot = new View(getContext());
            setDotViewBackground(dot, i == getSelectedPage() ? getSelectedItemDrawable() : getItemDrawable());
            LinearLayout.LayoutParams params = new LayoutParams((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getDotSize(), getContext().getResources().getDisplayMetrics()),
                    (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, getDotSize(), getContext().getResources().getDisplayMetrics()));
            // These margins are raw pixels, not dp.
            params.setMargins(4, 0, 4, 0);
            dot.setLayoutParams(params);
            this.addView(dot);
        }

        invalidate();
        requestLayout();
    }

    private void setDotViewBackground(final View dotView, final Drawable background) {
        // setBackground needs API 16; older devices use the deprecated setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dotView.setBackground(background);
        } else {
            dotView.setBackgroundDrawable(background);
        }
    }

    public int getSelectedPage() {
        return selectedPage;
    }

    /**
     * Rejects anything outside 0 to pageNumber-1, so with 0 pages every call throws. The old dot
     * is reset only while its index is still in range, which covers a selection left over from
     * before a rebuild.
     */
    public void setSelectedPage(int selectedPage) {
        if (selectedPage < 0 || selectedPage >= getPageNumber()) {
            throw new IllegalArgumentException("Selected page must be greater than 0 and lower than the current page number");
        }
        // Clear the old view
        if (this.selectedPage >= 0 && this.selectedPage < getPageNumber()) {
            setDotViewBackground(getChildAt(this.selectedPage), getItemDrawable());
        }

        // Set the new selected page
        this.selectedPage = selectedPage;
        setDotViewBackground(getChildAt(this.selectedPage), getSelectedItemDrawable());
    }

    public Drawable getItemDrawable() {
        return itemDrawable;
    }

    /**
     * Existing dots keep their drawable until a rebuild or a selection change touches them.
     */
    public void setItemDrawable(Drawable itemDrawable) {
        this.itemDrawable = itemDrawable;
    }

    public Drawable getSelectedItemDrawable() {
        return selectedItemDrawable;
    }

    public void setSelectedItemDrawable(Drawable selectedItemDrawable) {
        this.selectedItemDrawable = selectedItemDrawable;
    }

    public int getDotSize() {
        return dotSize;
    }

    /**
     * Takes effect only on the next setPageNumber.
     */
    public void setDotSize(int dotSize) {
        this.dotSize = dotSize;
    }

    public ViewPager getPager() {
        return pager;
    }

    /**
     * The listener is moved off the previous pager so it is not notified twice. The adapter must
     * be set before this call. The count is set before the selection because setSelectedPage
     * checks against it; with an empty adapter, selecting page 0 throws.
     */
    public void setPager(ViewPager pager) {
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(onPageChangeListener);
        }
        this.pager = pager;
        setPageNumber(this.pager.getAdapter().getCount());
        setSelectedPage(this.pager.getCurrentItem());
        this.pager.addOnPageChangeListener(onPageChangeListener);
    }

    /**
     * Only page selection is acted on; the adapter count is read once in setPager and not tracked
     * after that.
     */
    protected ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int newSelectedPage) {
            FXPagerIndicator.this.setSelectedPage(newSelectedPage);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
    }

    /**
     * Reads the margin attributes as integers, defaulting to -1, and has the theme manager turn
     * each into a dimension. The array is recycled before the margins are applied.
     */
    public void storeMargins(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FXMargins);
        mHorizontalMargin = FXThemeManager.with(context).getDimension(typedArray.getInt(R.styleable.FXMargins_horizontal_margin, -1));
        mVerticalMargin = FXThemeManager.with(context).getDimension(typedArray.getInt(R.styleable.FXMargins_vertical_margin, -1));
        typedArray.recycle();
        Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);

    }
}
