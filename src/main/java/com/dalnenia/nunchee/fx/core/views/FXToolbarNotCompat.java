/*
 * A framework (non-AppCompat) toolbar that sets its background from color code 20001, and its
 * title and ImageButton children from code 20002. Each constructor runs setColors first; the
 * attribute-set constructors then read a background color attribute and pass it to
 * Utilities.setBackgroundColorToView, so that call runs after the default background has been set.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toolbar;

import androidx.core.content.ContextCompat;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXToolbarNotCompat extends Toolbar
{
    public FXToolbarNotCompat(Context context){
        super(context);
        setColors(context);
    }

    public FXToolbarNotCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(context);
        readAttrs(context,attrs);
    }

    public FXToolbarNotCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setColors(context);
        readAttrs(context,attrs);
    }
    /**
     * The backgroundColor code defaults to -1 when absent; what a given code does is left to
     * Utilities.setBackgroundColorToView.
     */
    private void readAttrs(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FXAspectRatioLayout, 0, 0);
        try
        {
            int _code = typedArray.getInt(R.styleable.FXAspectRatioLayout_backgroundColor, -1);
            Utilities.setBackgroundColorToView(context,_code,FXToolbarNotCompat.this);
        }
        finally
        {
            typedArray.recycle();
        }
    }
    /**
     * Follows the same steps as FXToolbar.setColors, except that the title takes code 20002
     * directly instead of a color derived from the background.
     */
    private void setColors(Context context)
    {
        int backgroundColor = Utilities.getColor(20001);
        this.setBackgroundColor(backgroundColor);
        int titleColor = Utilities.getColor(20002);
        this.setTitleTextColor(titleColor);
        Drawable icon;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            icon = ContextCompat.getDrawable(context, R.drawable.menu);
        } else {
            icon = ContextCompat.getDrawable(context, R.drawable.menu);
        }
        icon.setColorFilter(Utilities.getColor(20002), PorterDuff.Mode.SRC_ATOP);
        // Only ImageButton children that exist at this moment are tinted; SRC_ATOP replaces their
        // visible pixels with the code-20002 color and keeps the alpha.
        for (int i = 0; i < this.getChildCount(); ++i)
        {
            View nextChild = getChildAt(i);
            if (nextChild instanceof android.widget.ImageButton)
            {
                ImageButton imageButton = (ImageButton) nextChild;
                imageButton.setColorFilter(Utilities.getColor(20002), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
}
