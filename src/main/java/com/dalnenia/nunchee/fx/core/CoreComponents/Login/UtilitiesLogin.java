/*
 * Static helpers that recolor a Material TextInputLayout and its edit text with one color;
 * setInputTextLayoutColor applies the resting hint, focused hint and field tint in that order. The
 * focused hint color is written by reflection into the layout's private focusedTextColor field. A
 * failure there or in tinting is printed and ignored, leaving only that part uncolored.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import android.content.res.ColorStateList;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatEditText;

import com.google.android.material.textfield.TextInputLayout;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.lang.reflect.Field;

public class UtilitiesLogin {

    public static void setInputTextLayoutColor(TextInputLayout textInputLayout, AppCompatEditText textInputEditText, @ColorInt int color) {
        setInputTextLayoutHintColor(textInputLayout, color);

        setInputTextLayoutFocusedTextColor(textInputLayout, color);

        setInputTextLayoutFieldColor(textInputEditText, color);
    }

    public static void setInputTextLayoutHintColor(TextInputLayout textInputLayout, @ColorInt int color) {
        setInputTextLayoutHintColor(textInputLayout, color, true);
    }

    public static void setInputTextLayoutHintColor(TextInputLayout textInputLayout, @ColorInt int color, boolean setHintAlpha) {
        // The two-argument overload always passes true, so the resting hint uses
        // Utilities.getColorWithAlpha(color, 0.6f) while the focused hint gets the plain color.
        textInputLayout.setDefaultHintTextColor(ColorStateList.valueOf(setHintAlpha ? Utilities.getColorWithAlpha(color, 0.6f) : color));
    }

    public static void setInputTextLayoutFocusedTextColor(TextInputLayout textInputLayout, @ColorInt int color) {
        try {
            Field mFocusedTextColor = null;
            mFocusedTextColor = TextInputLayout.class.getDeclaredField("focusedTextColor");
            mFocusedTextColor.setAccessible(true);
            // One state spec paired with one color, so the list holds only the given color.
            int[][] states = new int[][]{
                    new int[]{0}
            };
            int[] colors = new int[]{
                    color
            };
            ColorStateList myList = new ColorStateList(states, colors);

            mFocusedTextColor.set(textInputLayout, myList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void setInputTextLayoutFieldColor(AppCompatEditText textInputEditText, @ColorInt int color) {
        try {
            // Uses AppCompat's support tint API so the edit text's background is tinted with the
            // single color for every state.
            textInputEditText.setSupportBackgroundTintList(ColorStateList.valueOf(color));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
