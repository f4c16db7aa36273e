/*
 * An AppCompat toolbar that colors itself at construction. The background comes from color code
 * 20001, the title color is derived from that background by NuncheeThemes, and ImageButton
 * children are tinted with code 20003. Every constructor runs setColors; the attribute-set
 * constructors then call readAttrs, which runs setColors again while holding a styled-attribute
 * array.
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

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXToolbar extends Toolbar
{
    public FXToolbar(Context context)
    {
        super(context);
        setColors(context);

    }
    public FXToolbar(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        setColors(context);
        readAttrs(context,attrs);
    }
    public FXToolbar(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        setColors(context);
        readAttrs(context,attrs);
    }
    /**
     * The tint loop reaches only the ImageButton children present when this runs, so buttons the
     * toolbar adds later keep their own colors.
     */
    private void setColors(Context context)
    {
        int backgroundColor = Utilities.getColor(20001);
        this.setBackgroundColor(backgroundColor);
        // Rather than taking a fixed code, the title color is computed by NuncheeThemes from the
        // same background color set just above.
        int titleColor = NuncheeThemes.getTextColorByColor(Utilities.getColor(20001));
        this.setTitleTextColor(titleColor);
        Drawable icon;

        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            icon = ContextCompat.getDrawable(context, R.drawable.menu);
        } else {
            icon = ContextCompat.getDrawable(context, R.drawable.menu);
        }
        // SRC_ATOP keeps the drawable's alpha and replaces its visible pixels with the tint color.
        icon.setColorFilter(Utilities.getColor(20003), PorterDuff.Mode.SRC_ATOP);
        for (int i = 0; i < this.getChildCount(); ++i)
        {
            View nextChild = getChildAt(i);
            if (nextChild instanceof android.widget.ImageButton)
            {
                ImageButton imageButton = (ImageButton) nextChild;
                imageButton.setColorFilter(Utilities.getColor(20003), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }
    private void readAttrs(Context context, AttributeSet attrs)
    {
        // The attribute array is obtained and then recycled in finally, so it is released even if
        // setColors throws.
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FXAspectRatioLayout, 0, 0);
        try
        {
            setColors(context);
        }
        finally
        {
            typedArray.recycle();
        }
    }

}
