package com.dalnenia.nunchee.fx.core.utils;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Collapsing toolbar of the detail screens that takes its colours from the app theme.
 */
public class FXCollapsingToolbarLayout extends CollapsingToolbarLayout {

    public FXCollapsingToolbarLayout(Context context) {
        super(context);
    }

    public FXCollapsingToolbarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FXCollapsingToolbarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Colours the layout and its collapsed state (content scrim) with a theme colour code
     * (20001...20011) or a colour.
     */
    public void setBackgroundLayoutColor(int color) {
        if (color != -1) {
            int resolved = color >= 20001 && color <= 20011 ? Utilities.getColor(color) : color;
            setBackgroundColor(resolved);
            setContentScrimColor(resolved);
        }
    }
}
