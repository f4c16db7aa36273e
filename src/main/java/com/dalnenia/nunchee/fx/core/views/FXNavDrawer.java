/*
 * DrawerLayout subclass that adds no behaviour of its own. Each of its three constructors passes
 * its arguments straight to the matching DrawerLayout constructor.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.drawerlayout.widget.DrawerLayout;

public class FXNavDrawer extends DrawerLayout {
    public FXNavDrawer(Context context) {
        super(context);
    }

    public FXNavDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FXNavDrawer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
