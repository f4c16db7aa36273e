/*
 * Loads and caches the app's typefaces from the assets folder, keyed by font type name.
 * getTypeface checks a static map first. On a miss it asks getFontPath for a path, which prefers
 * file names from the application's ambiance settings and otherwise uses bundled OpenSans files.
 * If loading the ambiance file throws, the bundled path for the same type is loaded instead, and
 * the resulting typeface is cached for the rest of the process.
 */
package com.dalnenia.nunchee.fx.core.themes;

import android.graphics.Typeface;
import android.util.Log;

import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.themes.fonts.FontCache;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NuncheeFonts {

    private static final String TAG = FontCache.class.getSimpleName();
    /**
     * Font type names accepted by getTypeface and getFontPath. The FontType annotation below lets
     * lint limit callers to these eight.
     */
    public static final String FONT_REGULAR = "FONT_REGULAR";
    public static final String FONT_ITALIC = "FONT_ITALIC";
    public static final String FONT_REGULAR_BOLD = "FONT_REGULAR_BOLD";
    public static final String FONT_REGULAR_LIGHT = "FONT_REGULAR_LIGHT";
    public static final String FONT_REGULAR_SEMIBOLD = "FONT_REGULAR_SEMIBOLD";
    public static final String FONT_ITALIC_BOLD = "FONT_ITALIC_BOLD";
    public static final String FONT_ITALIC_LIGHT = "FONT_ITALIC_LIGHT";
    public static final String FONT_ITALIC_SEMIBOLD = "FONT_ITALIC_SEMIBOLD";
    private static final String REGULAR = "REGULAR";
    private static final String BOLD = "BOLD";
    private static final String LIGHT = "LIGHT";
    private static final String SEMIBOLD = "SEMIBOLD";

    /**
     * Asset paths of the bundled OpenSans files, relative to the assets folder.
     */
    public static final String PATH_FONT_REGULAR = "fonts/OpenSans-Regular.ttf";
    public static final String PATH_FONT_ITALIC = "fonts/OpenSans-Italic.ttf";
    public static final String PATH_FONT_REGULAR_BOLD = "fonts/OpenSans-Bold.ttf";
    public static final String PATH_FONT_REGULAR_LIGHT = "fonts/OpenSans-Light.ttf";
    public static final String PATH_FONT_REGULAR_SEMIBOLD = "fonts/OpenSans-Semibold.ttf";
    public static final String PATH_FONT_ITALIC_BOLD = "fonts/OpenSans-BoldItalic.ttf";
    public static final String PATH_FONT_ITALIC_LIGHT = "fonts/OpenSans-LightItalic.ttf";
    public static final String PATH_FONT_ITALIC_SEMIBOLD = "fonts/OpenSans-SemiboldItalic.ttf";

    @StringDef({FONT_REGULAR, FONT_ITALIC, FONT_REGULAR_BOLD, FONT_REGULAR_LIGHT, FONT_REGULAR_SEMIBOLD, FONT_ITALIC_BOLD, FONT_ITALIC_LIGHT, FONT_ITALIC_SEMIBOLD})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontType {}

    /**
     * Typeface cache keyed by font type name and shared by all callers. Entries are never removed.
     */
    private static HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

    /**
     * Returns the cached typeface, or loads it if missing. The first attempt uses the
     * ambiance-aware path. Any exception from it, such as a missing asset file, triggers a second
     * load from the bundled default path. An exception from that second load is not caught, so
     * nothing is cached and the caller sees it.
     */
    protected static Typeface getTypeface(@FontType String type) {
        Typeface typeFace = fonts.get(type);
        if (typeFace == null) {
            try {
                typeFace = Typeface.createFromAsset(FXCoreApplication.getAppContext().getAssets(), getFontPath(type, false));
                Log.d(TAG, "getTypeface: creating font");
            }
            catch (Exception e) {
                typeFace = Typeface.createFromAsset(FXCoreApplication.getAppContext().getAssets(), getFontPath(type, true));
            }
            fonts.put(type, typeFace);
        }
        return typeFace;
    }

    /**
     * Builds the asset path for a font type. With isDefault false and both the ambiance and its
     * regular font name set present, the path is "fonts/" plus the configured name for that
     * weight. Otherwise it is the matching bundled OpenSans file. Regular types take names from
     * the regular set and italic types from the italic set. String.matches treats the constant as
     * a regex, but these constants contain only letters and underscores, so each branch is an
     * exact whole-string comparison.
     */
    private static String getFontPath(@FontType String type, boolean isDefault) {

        if (type.matches(FONT_REGULAR)) {
            return (FXCoreApplication.getInstance().getAmbiance() != null && FXCoreApplication.getInstance().getAmbiance().getRegularFontNames() != null && !isDefault) ?
                    "fonts/" + FXCoreApplication.getInstance().getAmbiance().getRegularFontNames().getREGULAR() :
                    "fonts/OpenSans-Regular.ttf";
        }

        else if (type.matches(FONT_REGULAR_BOLD)) {
            return (FXCoreApplication.getInstance().getAmbiance() != null && FXCoreApplication.getInstance().getAmbiance().getRegularFontNames() != null && !isDefault) ?
                    "fonts/" + FXCoreApplication.getInstance().getAmbiance().getRegularFontNames().getBOLD() :
                    "fonts/OpenSans-Bold.ttf";
        }
        else if (type.matches(FONT_REGULAR_LIGHT)) {
            return (FXCoreApplication.getInstance().getAmbiance() != null && FXCoreApplication.getInstance().getAmbiance().getRegularFontNames() != null && !isDefault) ?
                    "fonts/" + FXCoreApplication.getInstance().getAmbiance().getRegularFontNames().getLIGHT() :
                    "fonts/OpenSans-Light.ttf";
        }
        else if (type.matches(FONT_REGULAR_SEMIBOLD)) {
            return (FXCoreApplication.getInstance().getAmbiance() != null && FXCoreApplication.getInstance().getAmbiance().getRegularFontNames() != null && !isDefault) ?
                    "fonts/" + FXCoreApplication.getInstance().getAmbiance().getRegularFontNames().getSEMIBOLD() :
                    "fonts/OpenSans-Semibold.ttf";
        }

        else if (type.matches(FONT_ITALIC)) {
            return (FXCoreApplication.getInstance().getAmbiance() != null && FXCoreApplication.getInstance().getAmbiance().getRegularFontNames() != null && !isDefault) ?
                    "fonts/" + FXCoreApplication.getInstance().getAmbiance().getItalicFontNames().getREGULAR() :
                    "fonts/OpenSans-Italic.ttf";
        }
        else if (type.matches(FONT_ITALIC_BOLD)) {
            return (FXCoreApplication.getInstance().getAmbiance() != null && FXCoreApplication.getInstance().getAmbiance().getRegularFontNames() != null && !isDefault) ?
                    "fonts/" + FXCoreApplication.getInstance().getAmbiance().getItalicFontNames().getBOLD() :
                    "fonts/OpenSans-BoldItalic.ttf";
        }
        else if (type.matches(FONT_ITALIC_LIGHT)) {
            return (FXCoreApplication.getInstance().getAmbiance() != null && FXCoreApplication.getInstance().getAmbiance().getRegularFontNames() != null && !isDefault) ?
                    "fonts/" + FXCoreApplication.getInstance().getAmbiance().getItalicFontNames().getLIGHT() :
                    "fonts/OpenSans-LightItalic.ttf";
        }
        else if (type.matches(FONT_ITALIC_SEMIBOLD)) {
            return (FXCoreApplication.getInstance().getAmbiance() != null && FXCoreApplication.getInstance().getAmbiance().getRegularFontNames() != null && !isDefault) ?
                    "fonts/" + FXCoreApplication.getInstance().getAmbiance().getItalicFontNames().getSEMIBOLD() :
                    "fonts/OpenSans-SemiboldItalic.ttf";
        }
        // Any type not matched above, such as a misspelled name, gets the bundled regular face.
        return "fonts/OpenSans-Regular.ttf";
    }
}
