/*
 * Measures an ImageView to a fixed width-to-height ratio and applies margins, padding and a
 * background color taken from its XML attributes. The attribute constructors store and apply the
 * margins first, then the padding, then read the ratio, the constraint mode and the color.
 * onMeasure applies the ratio on every layout pass. setLayoutParams writes the stored margins onto
 * each new set of params, so margins read at inflation also reach params a parent assigns later.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXAspectRatioImageView extends ImageView {

    /**
     * Values of constrainedTo: 0 keeps the normal measurement, 1 derives height from width, 2
     * derives width from height.
     */
    public static final int CONSTRAINED_TO_NONE = 0;
    public static final int CONSTRAINED_TO_WIDTH = 1;
    public static final int CONSTRAINED_TO_HEIGHT = 2;

    private int constrainedTo = CONSTRAINED_TO_NONE;
    private float aspectRatio = 4f / 3f;


    /**
     * Filled by storeMargins and otherwise left at 0. Top and bottom both at -1 select the
     * two-value Utilities.applyMargins call.
     */
    private float mHorizontalMargin, mVerticalMargin, mBottomMargin, mTopMargin;

    public FXAspectRatioImageView(Context context) {
        super(context);
    }


    public FXAspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
    }

    public FXAspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FXAspectRatioImageView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
    }


    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FXAspectRatioLayout, 0, 0);
        try {
            setAspectRatio(a.getFloat(R.styleable.FXAspectRatioLayout_aspectRatio, 4f / 3f));
            setConstrainedTo(a.getInt(R.styleable.FXAspectRatioLayout_constrainedTo, CONSTRAINED_TO_NONE));
            Utilities.setBackgroundColorToView(context, a.getInt(R.styleable.FXAspectRatioLayout_backgroundColor, -1), this);
        } finally {
            // Recycled in finally so the array is released even if a setter throws.
            a.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // This pass with the parent's specs gives the final size when no constraint is set.
        super.onMeasure(widthSpec, heightSpec);
        if (getConstrainedTo() == CONSTRAINED_TO_NONE) return;
        // Only spec sizes are read, not modes. With ratio 4/3, width-constrained w=400 gives
        // h=round(400*0.75)=300, and height-constrained h=300 gives w=round(300*1.333)=400. A mode
        // other than 1 or 2 keeps both sizes as given but still forces them EXACTLY below.
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        if (getConstrainedTo() == CONSTRAINED_TO_WIDTH) {
            h = Math.round(w * (1f / getAspectRatio()));
        } else if (getConstrainedTo() == CONSTRAINED_TO_HEIGHT) {
            w = Math.round(h * getAspectRatio());
        }
        super.onMeasure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(final float aspectRatio) {
        this.aspectRatio = aspectRatio;
        invalidate();
        requestLayout();
        // Also measures at once, passing the last measured width and height straight in as spec
        // arguments; during construction both are 0.
        measure(getMeasuredWidth(), getMeasuredHeight());
    }

    public int getConstrainedTo() {
        return constrainedTo;
    }

    public void setConstrainedTo(final int constrainedTo) {
        this.constrainedTo = constrainedTo;
        invalidate();
        requestLayout();
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        // Margins go onto the params after the superclass stores them; params that are not
        // MarginLayoutParams make the cast throw.
        super.setLayoutParams(params);
        if (mTopMargin == -1 && mBottomMargin == -1)
            Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
        else
            Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin, mBottomMargin, mTopMargin);
    }

    public void storeMargins(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FXMargins);
        // Each attribute is read as an int, -1 when absent, and resolved through
        // FXThemeManager.getDimension.
        mHorizontalMargin = FXThemeManager.with(context).getDimension(a.getInt(R.styleable.FXMargins_horizontal_margin, -1));
        mVerticalMargin = FXThemeManager.with(context).getDimension(a.getInt(R.styleable.FXMargins_vertical_margin, -1));

        mBottomMargin = FXThemeManager.with(context).getDimension(a.getInt(R.styleable.FXMargins_bottom_margin, -1));
        mTopMargin = FXThemeManager.with(context).getDimension(a.getInt(R.styleable.FXMargins_top_margin, -1));
        a.recycle();

        if (mTopMargin == -1 && mBottomMargin == -1)
            Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
        else
            Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin, mBottomMargin, mTopMargin);
    }

}
