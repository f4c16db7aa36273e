/*
 * CardView that can size one side from the other using an aspect ratio, and that applies margins
 * and padding read from XML attributes. Constructors that receive attributes first store and apply
 * the margins, then apply padding, then read the ratio and the constraint mode. onMeasure uses the
 * ratio and mode to force exact dimensions. setLayoutParams reapplies the stored margins whenever
 * the parent assigns new layout params.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXAspectRatioCardView extends CardView {

    /**
     * Constraint modes: NONE keeps normal CardView measuring, WIDTH derives height from width, and
     * HEIGHT derives width from height.
     */
    public static final int CONSTRAINED_TO_NONE = 0;
    public static final int CONSTRAINED_TO_WIDTH = 1;
    public static final int CONSTRAINED_TO_HEIGHT = 2;
    /**
     * Width divided by height; 4/3 unless it is set or read from attributes.
     */
    private float aspectRatio;
    /**
     * Margins resolved in storeMargins. With the one-argument constructor they keep the float
     * default 0.
     */
    private float mHorizontalMargin;
    private float mVerticalMargin;
    private float mBottomMargin;
    private float mTopMargin;

    private int constrainedTo = CONSTRAINED_TO_NONE;

    public FXAspectRatioCardView(Context context) {
        super(context);
        // Only the ratio is set here; margins, padding and the constraint mode keep their
        // defaults.
        aspectRatio = 4.0f / 3.0f; // Default aspect ratio.
    }


    public FXAspectRatioCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
    }
    public FXAspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
    }
    public FXAspectRatioCardView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
    }
    private void readAttrs(Context context, AttributeSet attrs) {
        // Reads the FXAspectRatioLayout styleable, with a 4/3 ratio and the NONE mode as defaults.
        // recycle in finally releases the TypedArray even if a setter throws.
        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FXAspectRatioLayout, 0, 0);
        try {
            setAspectRatio(attributes.getFloat(R.styleable.FXAspectRatioLayout_aspectRatio, 4.0f / 3.0f));
            setConstrainedTo(attributes.getInt(R.styleable.FXAspectRatioLayout_constrainedTo, CONSTRAINED_TO_NONE));
        } finally {
            attributes.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This normal measure pass is the final result when the mode is NONE. Otherwise it is
        // repeated below with exact sizes.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getConstrainedTo() == CONSTRAINED_TO_NONE) return;
        int imageWidth = MeasureSpec.getSize(widthMeasureSpec);
        int imageHeight = MeasureSpec.getSize(heightMeasureSpec);
        if (getConstrainedTo() == CONSTRAINED_TO_WIDTH) {
            // Height comes from width. For example, a 400 px width with ratio 4/3 gives round(400
            // × 0.75) = 300.
            imageHeight = Math.round(imageWidth * (1F / getAspectRatio()));
        } else if (getConstrainedTo() == CONSTRAINED_TO_HEIGHT) {
            // Width comes from height. For example, a 300 px height with ratio 4/3 gives round(300
            // × 1.333…) = 400.
            imageWidth = Math.round(imageHeight * getAspectRatio());
        }
        // Both sides are forced EXACTLY. An unknown mode value therefore passes both spec sizes
        // through unchanged.
        super.onMeasure(
                MeasureSpec.makeMeasureSpec(imageWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(imageHeight, MeasureSpec.EXACTLY)
        );
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
        // requestLayout makes onMeasure run again with the new ratio.
        invalidate();
        requestLayout();
    }

    public int getConstrainedTo() {
        return constrainedTo;
    }

    public void setConstrainedTo(int constrainedTo) {
        this.constrainedTo = constrainedTo;
        invalidate();
        requestLayout();
    }
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super.setLayoutParams(layoutParams);
        // Both top and bottom equal to -1 selects the two-value margin form. Any other value,
        // including the 0 defaults from the one-argument constructor, selects the four-value form.
        if(mTopMargin == -1 && mBottomMargin == -1)
            Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
        else
            Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin, mBottomMargin, mTopMargin);
    }
    /**
     * Each margin attribute is read as an int and passed to FXThemeManager.getDimension, with -1
     * used when the attribute is absent.
     */
    public void storeMargins(Context context, AttributeSet attrs) {

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.FXMargins);

        mHorizontalMargin = FXThemeManager.with(context).getDimension(attributes.getInt(R.styleable.FXMargins_horizontal_margin, -1));
        mVerticalMargin = FXThemeManager.with(context).getDimension(attributes.getInt(R.styleable.FXMargins_vertical_margin, -1));
        mBottomMargin = FXThemeManager.with(context).getDimension(attributes.getInt(R.styleable.FXMargins_bottom_margin, -1));
        mTopMargin = FXThemeManager.with(context).getDimension(attributes.getInt(R.styleable.FXMargins_top_margin, -1));

        // The TypedArray is recycled before the margins are applied, because only the stored
        // floats are needed from here on.
        attributes.recycle();

        // Same rule as in setLayoutParams, applied to whatever layout params the view holds during
        // construction.
        if(mTopMargin == -1 && mBottomMargin == -1)
            Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
        else
            Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin, mBottomMargin, mTopMargin);
    }

}
