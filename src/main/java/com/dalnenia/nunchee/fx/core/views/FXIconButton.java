/*
 * Button that can take one theme icon for each of its four compound-drawable sides, plus theme
 * margins and padding, all from custom attributes. Construction follows the same order as FXIcon:
 * store the margins, apply padding, then set the icons. setLayoutParams applies the stored margins
 * again once a parent assigns params. The single-argument constructor skips all theming.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXIconButton extends Button {

    private float mHorizontalMargin;
    private float mVerticalMargin;

    public FXIconButton(Context context) {
        super(context);
    }

    public FXIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        applyIcon(context, attrs);
    }

    public FXIconButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        applyIcon(context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FXIconButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        applyIcon(context, attrs);
    }

    public void applyIcon(Context context, @Nullable AttributeSet attrs){

        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.FXIcon);
        // Each side reads -1 when its attribute is absent. That side then keeps the drawable the
        // button already had, for example one set with drawableLeft.
        int iconLeft = a.getInt(R.styleable.FXIcon_theme_icon_left, -1);
        int iconTop = a.getInt(R.styleable.FXIcon_theme_icon_top, -1);
        int iconRight = a.getInt(R.styleable.FXIcon_theme_icon_right, -1);
        int iconBottom = a.getInt(R.styleable.FXIcon_theme_icon_bottom, -1);
        // The array order is left, top, right, bottom, the same as the arguments below. For
        // example, with only iconTop=3 set, only icons[1] is replaced, by getThemeIcon(3).
        Drawable icons[] = getCompoundDrawables();
        if (iconLeft != -1) {
            icons[0] = FXThemeManager.with(context).getThemeIcon(iconLeft);
        }
        if (iconTop != -1) {
            icons[1] = FXThemeManager.with(context).getThemeIcon(iconTop);
        }
        if (iconRight != -1) {
            icons[2] = FXThemeManager.with(context).getThemeIcon(iconRight);
        }
        if (iconBottom != -1) {
            icons[3] = FXThemeManager.with(context).getThemeIcon(iconBottom);
        }
        // With intrinsic bounds, each drawable is sized to its own width and height.
        setCompoundDrawablesWithIntrinsicBounds(icons[0], icons[1], icons[2], icons[3]);
        a.recycle();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The cast requires MarginLayoutParams from the parent. The margins are applied again
        // because they could not take effect during construction.
        Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
    }

    public void storeMargins(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FXMargins);
        // When an attribute is missing, -1 is passed to getDimension.
        mHorizontalMargin = FXThemeManager.with(context).getDimension(ta.getInt(R.styleable.FXMargins_horizontal_margin, -1));
        mVerticalMargin = FXThemeManager.with(context).getDimension(ta.getInt(R.styleable.FXMargins_vertical_margin, -1));
        ta.recycle();
        Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
    }

}
