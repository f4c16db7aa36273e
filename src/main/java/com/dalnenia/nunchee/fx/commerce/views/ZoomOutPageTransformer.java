/*
 * ViewPager page transformer that scales pages by their distance from the centre, and fades them
 * too when fade is set, so the current page is full size and its neighbours drop to 85%.
 */
package com.dalnenia.nunchee.fx.commerce.views;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Shrinks (and optionally fades) the pages beside the current one.
 */
public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    private final boolean fade;

    public ZoomOutPageTransformer(boolean fade) {
        this.fade = fade;
    }

    @Override
    public void transformPage(View page, float position) {
        if (position < -1 || position > 1) {
            page.setAlpha(fade ? MIN_ALPHA : 1f);
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
        } else {
            // E.g. position 0.1 gives scale max(0.85, 0.9) = 0.9 and alpha 0.5 + 0.05/0.15 × 0.5 ≈
            // 0.67. At 0.15 or farther the scale is clamped to 0.85 and alpha to 0.5.
            float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            if (fade) {
                page.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            }
        }
    }
}
