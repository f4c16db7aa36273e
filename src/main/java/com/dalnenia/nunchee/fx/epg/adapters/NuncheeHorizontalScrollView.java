/*
 * A HorizontalScrollView whose fling always passes zero velocity, so a swipe moves content only as
 * far as the finger dragged.
 */
package com.dalnenia.nunchee.fx.epg.adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class NuncheeHorizontalScrollView extends HorizontalScrollView {

    public NuncheeHorizontalScrollView(Context context) {
        super(context);
    }

    public NuncheeHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NuncheeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NuncheeHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void fling(int velocityX) {
        // The requested velocity is ignored.
        super.fling(0);
    }
}
