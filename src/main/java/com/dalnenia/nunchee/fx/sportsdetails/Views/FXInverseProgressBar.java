/*
 * ProgressBar that draws mirrored horizontally, so progress fills from the right edge toward the
 * left; its constructors pass straight through to ProgressBar.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class FXInverseProgressBar extends ProgressBar {
    public FXInverseProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public FXInverseProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FXInverseProgressBar(Context context) {
        super(context);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        // Mirror horizontally so the bar fills from right to left
        canvas.scale(-1, 1, super.getWidth() * 0.5f, super.getHeight() * 0.5f);
        // The parent draws in the flipped coordinate space set above.
        super.onDraw(canvas);
    }
}
