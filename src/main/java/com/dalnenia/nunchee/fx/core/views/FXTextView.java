/*
 * A text view that sets its margins, padding, background, font style and text color from XML
 * attributes, and always cuts overflowing text with a trailing ellipsis. The attribute-set
 * constructors run storeMargins, then the padding helper, then readAttrs, then set the ellipsis.
 * The margin values are kept in fields and applied again each time layout params are replaced, so
 * params assigned after construction also receive them. An attribute can set a flag that makes the
 * int overload of setTextColor ignore every later call.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.themes.FXThemeManager;
import com.dalnenia.nunchee.fx.core.themes.NuncheeStyle;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class FXTextView extends AppCompatTextView
{
    /**
     * Dimensions resolved by storeMargins through FXThemeManager, kept so setLayoutParams can
     * reapply them to each new set of params.
     */
    private float mHorizontalMargin, mVerticalMargin;
    /**
     * Set only from the disableUpdateTextColor attribute in readAttrs, defaulting to false; while
     * true the int overload of setTextColor is ignored.
     */
    private boolean disableUpdateTextColor;

    /**
     * Only this int overload is guarded; setTextColor(ColorStateList) is not overridden, so the
     * color list read in readAttrs still reaches the superclass when the flag is set.
     */
    @Override
    public void setTextColor(int color)
    {
        if (!disableUpdateTextColor)
            super.setTextColor(color);
    }

    /**
     * The code-only constructor has no attributes, so it applies no margins, padding, background
     * or style, only the ellipsis.
     */
    public FXTextView(Context context)
    {
        super(context);
        setEllipsize(TextUtils.TruncateAt.END);
        if (isInEditMode())
        {
        }
    }


    public FXTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        if (isInEditMode())
        {
        }
    }

    /**
     * Reads three groups in sequence: a background color code from the FXAspectRatioLayout
     * styleable, then the style name, the color-lock flag and a color state list from the
     * FXTextView styleable; failures in the later reads are printed, not thrown, so inflation goes
     * on.
     */
    private void readAttrs(Context context, AttributeSet attrs)
    {
        if (isInEditMode())
        {
        }

        // get color
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FXAspectRatioLayout, 0, 0);
        try
        {
            // -1 stands for "attribute absent"; setBackgroundLayoutColor rejects it and leaves the
            // background unchanged.
            int _code = typedArray.getInt(R.styleable.FXAspectRatioLayout_backgroundColor, -1);
            setBackgroundLayoutColor(_code);

        }
        finally
        {
            typedArray.recycle();
        }

        // get text style

        TypedArray typedNuncheeTexts = context.getTheme().obtainStyledAttributes(attrs, R.styleable.FXTextView, 0, 0);
        try
        {
            // getString returns null when the attribute is missing; any exception from building or
            // applying the style is caught here so the remaining attributes are still read.
            String str = typedNuncheeTexts.getString(R.styleable.FXTextView_nuncheeStyle);
            setNuncheeStyle(str);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            disableUpdateTextColor = typedNuncheeTexts.getBoolean(R.styleable.FXTextView_disableUpdateTextColor, false);
        }
        catch (Exception e)
        {
            disableUpdateTextColor = false;
            e.printStackTrace();
        }

        try
        {
            // -1 marks a missing reference; otherwise the resource is parsed as a color state-list
            // XML, and a parse error is swallowed, leaving the current text color in place.
            int idColorList = typedNuncheeTexts.getResourceId(R.styleable.FXTextView_textColorList, -1);
            if (idColorList != -1)
            {
                XmlResourceParser colors = getResources().getXml(idColorList);
                try
                {
                    ColorStateList _colorStates = ColorStateList.createFromXml(getResources(), colors);

                    setTextColor(_colorStates);
                }
                catch (Exception e)
                {
                }
            }
        }
        finally
        {
            // Recycling sits in finally so the typed array is released even when the color-list
            // handling throws.
            try
            {
                typedNuncheeTexts.recycle();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

        }

    }

    public FXTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        if (isInEditMode())
        {
        }
    }

    public FXTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleRes);
        storeMargins(context, attrs);
        Utilities.applyPadding(this, context, attrs);
        readAttrs(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        if (isInEditMode())
        {
        }
    }

    /**
     * The cast requires the parent to supply MarginLayoutParams; plain ViewGroup.LayoutParams
     * would throw ClassCastException here.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params)
    {
        super.setLayoutParams(params);
        Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
    }

    /**
     * Only codes 20001 through 20011 inclusive are applied. For example, 20005 is turned into a
     * color by Utilities.getColor and set as the background, while -1 or 0 leave the background
     * untouched.
     */
    public void setBackgroundLayoutColor(int color)
    {
        if (color != -1 && color >= 20001 && color <= 20011)
        {
            int _color = Utilities.getColor(color);
            FXTextView.this.setBackgroundColor(_color);
        }
    }

    /**
     * The style string is parsed into a NuncheeStyle, whose font type and sizes are passed to
     * NuncheeThemes.applyStyle for this view.
     */
    public void setNuncheeStyle(String style)
    {
        NuncheeStyle nuncheeStyle = new NuncheeStyle(style);
        NuncheeThemes.applyStyle(FXTextView.this, nuncheeStyle.getFontType(), nuncheeStyle.getFontSizes());
    }

    /**
     * Reads integer codes for the horizontal and vertical margins (-1 when absent), turns each
     * into a dimension through FXThemeManager, stores both, and applies them to whatever layout
     * params the view has at this moment.
     */
    public void storeMargins(Context context, AttributeSet attrs)
    {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FXMargins);
        FXThemeManager themeManager = FXThemeManager.with(context);

        mHorizontalMargin = themeManager.getDimension(typedArray.getInt(R.styleable.FXMargins_horizontal_margin, -1));
        mVerticalMargin = themeManager.getDimension(typedArray.getInt(R.styleable.FXMargins_vertical_margin, -1));
        typedArray.recycle();
        Utilities.applyMargins((ViewGroup.MarginLayoutParams) getLayoutParams(), mHorizontalMargin, mVerticalMargin);
    }

    public void setTextStyle(Context context, TextView textView, int ids)
    {
    }

}
