/*
 * Derives a fourteen-step color palette from one hex color string by blending each channel toward
 * white for the lighter steps and toward black for the darker ones. GetMaterialColors checks the
 * string and builds the palette. The getters then return the precomputed colors as opaque ARGB
 * ints.
 */
package com.dalnenia.nunchee.fx.core.themes;

import android.graphics.Color;

import androidx.annotation.Nullable;

import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.regex.Pattern;

@SuppressWarnings("unused")
public class NuncheePalette {

    private static Pattern colorPattern = Pattern.compile("#([0-9a-f]{3}|[0-9a-f]{6}|[0-9a-f]{8})/i");

    /**
     * Steps 50 to 400 are lighter than the input, 500 equals it, and 600 to 900 are darker. The
     * A-steps reuse the shades of 100, 200, 400 and 700.
     */
    private Integer color50;
    private Integer color100;
    private Integer color200;
    private Integer color300;
    private Integer color400;
    private Integer color500;
    private Integer color600;
    private Integer color700;
    private Integer color800;
    private Integer color900;
    private Integer colorA100;
    private Integer colorA200;
    private Integer colorA400;
    private Integer colorA700;


    /**
     * Returns null for a null string or one that Utilities.isColorStringValid rejects. Otherwise
     * it returns a new palette.
     */
    public static @Nullable NuncheePalette GetMaterialColors(String colorString) {
        if ((colorString != null) && Utilities.isColorStringValid(colorString)) {
            return new NuncheePalette().createPalette(colorString);
        }
        return null;
    }

    /**
     * Fills a separate new palette rather than this one. Positive shades blend toward white,
     * negative shades toward black, and 0.0 leaves the color unchanged.
     */
    private NuncheePalette createPalette(String color) {
        NuncheePalette pallete = new NuncheePalette();
        pallete.color50 = shadeColor(color, 0.90);
        pallete.color100 = shadeColor(color, 0.70);
        pallete.color200 = shadeColor(color, 0.50);
        pallete.color300 = shadeColor(color, 0.333);
        pallete.color400 = shadeColor(color, 0.166);
        pallete.color500 = shadeColor(color, 0.0);
        pallete.color600 = shadeColor(color, -0.125);
        pallete.color700 = shadeColor(color, -0.250);
        pallete.color800 = shadeColor(color, -0.375);
        pallete.color900 = shadeColor(color, -0.50);
        pallete.colorA100 = shadeColor(color, 0.70);
        pallete.colorA200 = shadeColor(color, 0.50);
        pallete.colorA400 = shadeColor(color, 0.166);
        pallete.colorA700 = shadeColor(color, -0.25);
        return pallete;
    }

    /**
     * Blends each channel toward a base by the given fraction. The base is 255 for shade 0 or
     * above and 0 below, and each channel becomes channel plus round((base minus channel) times
     * the absolute shade). For "#336699" at 0.5, red 51 becomes 51 plus round(204 × 0.5), which is
     * 153, green 102 gives 179 and blue 153 gives 204. At -0.5, green 102 becomes 102 plus
     * round(-51), which is 51.
     */
    private static int shadeColor(String color, double shade) {
        // Skips the first character and parses the rest as hexadecimal.
        long num = Long.parseLong(color.substring(1), 16);
        long base = shade < 0 ? 0 : 255;
        shade = shade < 0 ? shade * -1 : shade * 1;
        // Red is everything above the low 16 bits, and green and blue are the two low bytes.
        long red = (num>>16);
        long green = (num>>8 & 0x00FF);
        long blue = (num & 0x0000FF);
        // Color.rgb packs the three channels with full alpha.
        int rgb = Color.rgb((int)(Math.round((base-red) * shade) + red),
                (int)(Math.round((base-green) * shade) + green),
                (int)(Math.round((base-blue) * shade) + blue));
        return rgb;
    }

    public Integer getColor50() {
        return this.color50;
    }

    public Integer getColor100() {
        return this.color100;
    }

    public Integer getColor200() {
        return this.color200;
    }

    public Integer getColor300() {
        return this.color300;
    }

    public Integer getColor400() {
        return this.color400;
    }

    public Integer getColor500() {
        return this.color500;
    }

    public Integer getColor600() {
        return this.color600;
    }

    public Integer getColor700() {
        return this.color700;
    }

    public Integer getColor800() {
        return this.color800;
    }

    public Integer getColor900() {
        return this.color900;
    }

    public Integer getColorA100() {
        return this.colorA100;
    }

    public Integer getColorA200() {
        return this.colorA200;
    }

    public Integer getColorA400() {
        return this.colorA400;
    }

    public Integer getColorA700() {
        return this.colorA700;
    }

    /**
     * Returns the base color itself, since step 500 uses shade 0.
     */
    public Integer getColor() {
        return getColor500();
    }

    /**
     * Returns the darkest step, halfway from the base color to black.
     */
    public Integer getColorDark() {
        return getColor900();
    }
}
