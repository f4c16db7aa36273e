/*
 * AppCompatButton whose background colour is set from the integer backgroundColor attribute. That
 * attribute is declared in the FXAspectRatioLayout styleable and applied through
 * Utilities.setBackgroundColorToView. Only the constructors that receive attributes read it.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXNuncheeButton extends AppCompatButton {
    public FXNuncheeButton(Context context) {
        super(context);
    }

    public FXNuncheeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttrs(context, attrs);
    }

    public FXNuncheeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttrs(context, attrs);
    }

    private void setColor(Context context) {
        setBackgroundColor(Utilities.getColor( 20005));
    }

    private void readAttrs(Context context, @Nullable AttributeSet attrs) {
        // The attributes are resolved against the theme with no default style attribute or
        // resource. The finally block recycles the TypedArray even if applying the colour throws.
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.FXAspectRatioLayout, 0, 0);
        try {
            Utilities.setBackgroundColorToView(context,
                    ta.getInt(R.styleable.FXAspectRatioLayout_backgroundColor, -1),
                    this);
        } finally {
            ta.recycle();
        }
    }
}
