package com.dalnenia.nunchee.fx.commerce.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.dalnenia.nunchee.fx.commerce.interfaces.OnClickItemViewPagerInterface;

/**
 * FrameLayout around a ViewPager that shows neighbouring pages: a tap on the left or right
 * edge (outside the centre page) is reported as onClick(true = previous / false = next); a tap
 * on the centre page is left to the page.
 */
public class TouchableFrameLayout extends FrameLayout {

    private OnClickItemViewPagerInterface listener;
    private final GestureDetector gestureDetector;

    public TouchableFrameLayout(Context context) {
        this(context, null);
    }

    public TouchableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (listener == null) return false;
                float width = getWidth();
                if (e.getX() < width / 4f) {
                    listener.onClick(true);
                } else if (e.getX() > width * 3f / 4f) {
                    listener.onClick(false);
                } else {
                    return false;
                }
                return true;
            }
        });
    }

    public void setOnClickItemViewPagerListener(OnClickItemViewPagerInterface listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }
}
