/*
 * Subclasses Android's PopupWindow without adding state. Every constructor passes its arguments
 * straight to the matching PopupWindow constructor.
 */
package com.dalnenia.nunchee.fx.cinematics.Utils;

import android.content.Context;
import android.transition.Transition;
import android.util.AttributeSet;
import android.view.View;
import android.widget.PopupWindow;

public class NuncheePopUpWindow extends PopupWindow {



    public NuncheePopUpWindow(Context context) {
        super(context);
    }

    public NuncheePopUpWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NuncheePopUpWindow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NuncheePopUpWindow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public NuncheePopUpWindow() {
        super();
    }

    public NuncheePopUpWindow(View contentView) {
        super(contentView);
    }

    public NuncheePopUpWindow(int width, int height) {
        super(width, height);
    }

    public NuncheePopUpWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public NuncheePopUpWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }

    /**
     * Forwards the transition unchanged to PopupWindow, so enter animations behave exactly as in
     * the base class. Anything added here runs on each call to setEnterTransition, before or after
     * the super call.
     */
    @Override
    public void setEnterTransition(Transition t) {
        super.setEnterTransition(t);
    }

}
