/*
 * An ImageView that, when built from XML, reads theme keys for its icon and its horizontal and
 * vertical margins, resolves them through FXThemeManager, and then applies padding through
 * Utilities. The margins are kept in fields so that setLayoutParams can apply them again whenever
 * new layout params arrive. The context-only constructor skips all of this.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXIcon extends ImageView {
    private float mHorizontalMargin;
    private float mVerticalMargin;

    /**
     * Reads no attributes, so no icon is set and both stored margins stay 0.
     */
    public FXIcon(Context context) {
        super(context);
    }

    public FXIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        storeMargins(context, attrs);
        applyIcon(context, attrs);
        Utilities.applyPadding(this, context, attrs);
    }

    public FXIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        storeMargins(context, attrs);
        applyIcon(context, attrs);
        Utilities.applyPadding(this, context, attrs);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public FXIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        storeMargins(context, attrs);
        applyIcon(context, attrs);
        Utilities.applyPadding(this, context, attrs);
    }

    private void applyIcon(Context context, @Nullable AttributeSet attrs){
        setScaleType(ScaleType.FIT_CENTER);
        // This 2-pixel default runs before Utilities.applyPadding, which every XML constructor
        // calls afterwards.
        setPadding(2, 2, 2, 2);
        TypedArray a =
                context.obtainStyledAttributes(attrs, R.styleable.FXIcon);
        // A value of -1 means the theme_icon attribute is absent, and the view is left without a
        // drawable.
        int icon = a.getInt(R.styleable.FXIcon_theme_icon, -1);
        if (icon == -1) {
            a.recycle();
            return;
        }
        setImageDrawable(FXThemeManager.with(context).getThemeIcon(icon));
        a.recycle();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // The parent's params must be MarginLayoutParams for this cast. Fresh params do not carry
        // the stored margins, so they are applied again here.
        Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
    }

    public void storeMargins(Context context, @Nullable AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FXMargins);
        // Each attribute holds an integer key that FXThemeManager turns into a dimension. A
        // missing attribute passes -1.
        mHorizontalMargin = FXThemeManager.with(context).getDimension(ta.getInt(R.styleable.FXMargins_horizontal_margin, -1));
        mVerticalMargin = FXThemeManager.with(context).getDimension(ta.getInt(R.styleable.FXMargins_vertical_margin, -1));
        ta.recycle();
        Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
    }
}
