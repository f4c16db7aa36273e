/*
 * Picks a text color for a text view from the background it sits on. A parent's ColorDrawable
 * background, or a plain int color, is tested with Utilities.isWhiteIsh. The ambiance text color
 * from FXCoreApplication is then passed through NuncheePalette.GetMaterialColors, and either its
 * getColor or its getColor50 shade is used. The instance setters also pass font size and typeface
 * names to NuncheeThemes and return this, so calls can be chained.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.themes.NuncheePalette;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

public class NuncheeTextView extends AppCompatTextView {
    public NuncheeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public NuncheeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NuncheeTextView(Context context) {
        super(context);
    }

    /**
     * Returns this so styling calls chain, e.g. view.setFontSize(size).setFontStyle(style).
     */
    public NuncheeTextView setFontSize(String fontSizeNameStyle) {
        NuncheeThemes.setTextSize(this, fontSizeNameStyle);
        return this;
    }

    public NuncheeTextView setFontStyle(String fontstyle) {
        NuncheeThemes.setTypeface(this, fontstyle);
        return this;
    }

    /**
     * Because this is an AppCompatTextView, overload resolution picks the AppCompatTextView
     * version. That method returns its own argument, so the cast back to NuncheeTextView always
     * holds.
     */
    public NuncheeTextView setTextColorByParentViewBackgroundColor(View childParent) {
        return (NuncheeTextView) setTextColorByParentViewBackgroundColor(this,childParent);
    }

    /**
     * Only a ColorDrawable background is examined; any other background, or none, leaves the text
     * color unchanged. Exceptions from the palette lookup propagate to the caller here, unlike in
     * the TextView overload.
     */
    public static AppCompatTextView setTextColorByParentViewBackgroundColor(AppCompatTextView childView, View childParent ) {
        Drawable background = childParent.getBackground();
        if (background instanceof ColorDrawable) {
            if (Utilities.isWhiteIsh(((ColorDrawable)background).getColor())) {
                childView.setTextColor(NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor());
            } else {
                childView.setTextColor(NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor50());
            }
        }
        return childView;
    }
    /**
     * Makes the same choice as the AppCompatTextView overload, but a failing lookup is caught and
     * printed, so the view keeps its current color.
     */
    public static TextView setTextColorByParentViewBackgroundColor(TextView childView, View childParent ) {
        Drawable background = childParent.getBackground();
        if (background instanceof ColorDrawable) {
            if (Utilities.isWhiteIsh(((ColorDrawable)background).getColor())) {
                try {
                    childView.setTextColor(NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor());
                } catch (Exception ex) {ex.printStackTrace();}
            } else {
                try {
                    childView.setTextColor(NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor50());
                } catch (Exception ex) {ex.printStackTrace();}
            }
        }
        return childView;
    }

    public static AppCompatTextView setTextColorByIntColor(AppCompatTextView childView, int color) {
        childView.setTextColor(getTextColorByColor(color));
        return childView;
    }

    public static TextView setTextColorByIntColor(TextView childView, int color) {
        childView.setTextColor(getTextColorByColor(color));
        return childView;
    }

    /**
     * Returns the getColor shade for a white-ish input and the getColor50 shade otherwise. If
     * either lookup throws, the exception is printed and Color.BLACK is returned instead.
     */
    public static int getTextColorByColor(int color) {
        try {
            if (Utilities.isWhiteIsh(color)) {
                return NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor();
            } else {
                try {
                    return NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor50();
                } catch (Exception ex) {ex.printStackTrace();}
            }
        } catch (Exception ex) {ex.printStackTrace();}
        return Color.BLACK;
    }
}
