/*
 * Static helpers that style Android text views from theme names and colors. Typefaces come from
 * NuncheeFonts by family name, sizes from NuncheeFontSizes in scaled pixels, and text colors come
 * from NuncheeTextView, Utilities or the app-wide ambiance held by FXCoreApplication. Each helper
 * has paired overloads for AppCompatTextView and TextView with the same body. The applyStyle
 * overloads always set the typeface, then the size, and some then set a color, either from a
 * parent view's background or from an int color. No state is kept here: each call reads the
 * current font, size and ambiance values again.
 */
package com.dalnenia.nunchee.fx.core.themes;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeTextView;

/**
 * Static methods class for font type face
 */

public class NuncheeThemes {
    public static final int  DARK = 90000;;
    public static final int  LIGHT = 90001;
    /**
     * Looks up the typeface for the given family name and applies it; the result of
     * NuncheeFonts.getTypeface is passed on unchanged.
     */
    public static void setTypeface(AppCompatTextView textView, String fontFamily){
        textView.setTypeface(NuncheeFonts.getTypeface(fontFamily));
    }

    public static void setTextSize(AppCompatTextView textView, String fontSize){
        // The looked-up size is dereferenced, so NuncheeFontSizes.getSize must return a value for
        // this name. intValue() drops any fractional part before the size is applied in sp units.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,NuncheeFontSizes.getSize(fontSize).intValue());
    }
    public static void setTypeface(TextView textView, String fontFamily){
        textView.setTypeface(NuncheeFonts.getTypeface(fontFamily));
    }

    public static void setTextSize(TextView textView, String fontSize){
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,NuncheeFontSizes.getSize(fontSize).intValue());
    }

    /**
     * Sets only the typeface and the size; the current text color is left as it is.
     */
    public static void applyStyle(AppCompatTextView textView, String fontFamily, String fontSize) {
        NuncheeThemes.setTypeface(textView,fontFamily);
        NuncheeThemes.setTextSize(textView,fontSize);
    }
    public static void applyStyle(TextView textView, String fontFamily, String fontSize) {
        NuncheeThemes.setTypeface(textView,fontFamily);
        NuncheeThemes.setTextSize(textView,fontSize);
    }

    /**
     * Same as the two-step style, then picks a text color to suit the background of parentView.
     */
    public static void applyStyle(AppCompatTextView textView,View parentView, String fontFamily, String fontSize){
        NuncheeThemes.setTypeface(textView,fontFamily);
        NuncheeThemes.setTextSize(textView,fontSize);
        NuncheeThemes.setTextColorByParentViewBackgroundColor(textView,parentView);
    }

    public static void applyStyle(TextView textView,View parentView, String fontFamily, String fontSize){
        NuncheeThemes.setTypeface(textView,fontFamily);
        NuncheeThemes.setTextSize(textView,fontSize);
        NuncheeThemes.setTextColorByParentViewBackgroundColor(textView,parentView);
    }
    /**
     * The int color is the background the text sits on. NuncheeTextView.setTextColorByIntColor
     * chooses the text color from it, after the typeface and size are set.
     */
    public static void applyStyle(TextView textView,int backgroundThemeColor, String fontFamily, String fontSize){
        NuncheeThemes.setTypeface(textView,fontFamily);
        NuncheeThemes.setTextSize(textView,fontSize);
        NuncheeTextView.setTextColorByIntColor(textView,backgroundThemeColor);
    }
    public static void applyStyle(AppCompatTextView textView,int backgroundThemeColor, String fontFamily, String fontSize){
        NuncheeThemes.setTypeface(textView,fontFamily);
        NuncheeThemes.setTextSize(textView,fontSize);
        NuncheeTextView.setTextColorByIntColor(textView,backgroundThemeColor);
    }

    public static void setTextColorByParentViewBackgroundColor(AppCompatTextView textView,View parentView){
        NuncheeTextView.setTextColorByParentViewBackgroundColor(textView,parentView);
    }
    public static void setTextColorByParentViewBackgroundColor(TextView textView,View parentView){
        NuncheeTextView.setTextColorByParentViewBackgroundColor(textView,parentView);
    }

    /**
     * Takes a boxed color, resolves it through Utilities.getColor, then asks NuncheeTextView for a
     * text color. getTextColorByColor below skips that resolving step and uses the int as given.
     */
    public static int getTextColorByNuncheeColor(Integer color){
        return NuncheeTextView.getTextColorByColor(Utilities.getColor(color));
    }
    public static int getTextColorByColor(int color){
        return NuncheeTextView.getTextColorByColor(color);
    }
    public static int getColor(int color){
        return Utilities.getColor(color);
    }
    /**
     * Passes straight through to Utilities.getColorPalette and returns its NuncheePalette.
     */
    public static NuncheePalette getColorPalette(int color){
        return Utilities.getColorPalette(color);
    }

    /**
     * Builds a material palette from the ambiance's text color hex on every call, so a changed
     * ambiance takes effect on the next call. Headers get the 500 shade and other text gets the 50
     * shade.
     */
    public static void setTextColor(AppCompatTextView textView,boolean isHeader){
        if(isHeader)
            textView.setTextColor(NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor500());
        else
            textView.setTextColor(NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor50());
    }

    public static void setTextColor(TextView textView,boolean isHeader){
        if(isHeader)
            textView.setTextColor(NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor500());
        else
            textView.setTextColor(NuncheePalette.GetMaterialColors(FXCoreApplication.getInstance().getAmbiance().getColors().getText().getColorHex()).getColor50());
    }
}
