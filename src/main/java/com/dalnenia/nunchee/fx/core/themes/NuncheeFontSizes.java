/*
 * Maps named font size levels, from XH1 down to H7, to fixed integer sizes held in one static map.
 * A name is resolved to its size, with H1 as the fallback.
 */
package com.dalnenia.nunchee.fx.core.themes;

import androidx.annotation.StringDef;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NuncheeFontSizes {

    /**
     * Sizes per level run from 36 for XH1 down to 10 for H7. The unit is not set here.
     */
    private static final int SIZE_XH1 = 36;
    private static final int SIZE_XH2 = 30;
    private static final int SIZE_H1 = 24;
    private static final int SIZE_H2 = 20;
    private static final int SIZE_H3 = 18;
    private static final int SIZE_H4 = 16;
    private static final int SIZE_H5 = 14;
    private static final int  SIZE_H6 = 12;
    private static final int  SIZE_H7 = 10;

    public static final String XH1 = "XH1";
    public static final String XH2 = "XH2";
    public static final String H1 = "H1";
    public static final String H2 = "H2";
    public static final String H3 = "H3";
    public static final String H4 = "H4";
    public static final String H5 = "H5";
    public static final String H6 = "H6";
    public static final String H7 = "H7";

    /**
     * Lets lint limit FontSize-annotated parameters to the nine level names.
     */
    @StringDef({XH1, XH2, H1, H2, H3, H4, H5, H6, H7})
    @Retention(RetentionPolicy.SOURCE)
    public @interface FontSize {}

    /**
     * Shared lookup table, filled once through an anonymous subclass initializer. getSize may add
     * more entries later.
     */
    private static HashMap<String, Integer> sizes = new HashMap<String, Integer>() {{
        put(XH1, SIZE_XH1);
        put(XH2, SIZE_XH2);
        put(H1, SIZE_H1);
        put(H2, SIZE_H2);
        put(H3, SIZE_H3);
        put(H4, SIZE_H4);
        put(H5, SIZE_H5);
        put(H6, SIZE_H6);
        put(H7, SIZE_H7);

    }};

    /**
     * Returns the size for a level name. An unknown name such as "H9" gets the H1 size of 24. That
     * value is also put into the map under the unknown name, so the next call finds it directly.
     */
    protected static Integer getSize(@FontSize String type) {
        Integer fontSize = sizes.get(type);
        if (fontSize == null) {
            try {
                fontSize = sizes.get(H1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            sizes.put(type, fontSize);
        }
        return fontSize;
    }
}
