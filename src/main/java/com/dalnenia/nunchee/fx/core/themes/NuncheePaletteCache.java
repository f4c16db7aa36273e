/*
 * Memoizes palettes by color string in a static map, so each color's shades are computed once. It
 * returns null when no palette can be built.
 */
package com.dalnenia.nunchee.fx.core.themes;

import android.util.Log;

import androidx.annotation.Nullable;

import com.dalnenia.nunchee.fx.core.themes.fonts.FontCache;

import java.util.HashMap;

public class NuncheePaletteCache {

    private static final String TAG = FontCache.class.getSimpleName();

    private static HashMap<String, NuncheePalette> paletteCache = new HashMap<>();

    @Nullable
    public static NuncheePalette getPalette(String colorCode) {
        NuncheePalette palette = paletteCache.get(colorCode);
        // A null stored for an invalid string looks the same as a miss, so such strings are
        // checked again on every call. An exception returns null without storing anything.
        if (palette == null) {
            try {
                palette = NuncheePalette.GetMaterialColors(colorCode);
            } catch (Exception e) {
                Log.e(TAG, "Loading font: " + e.getMessage());
                return null;
            }
            paletteCache.put(colorCode, palette);
        }
        return palette;
    }
}
