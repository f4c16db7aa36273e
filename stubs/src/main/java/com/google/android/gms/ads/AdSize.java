// Stand-in for Google Mobile Ads (play-services-ads 17-19, com.google.android.gms.ads; not served by any registry): the size of a banner in dp
// (SMART_BANNER: full width, height by screen height).
package com.google.android.gms.ads;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Only BANNER and SMART_BANNER are defined here, while the library also offers LARGE_BANNER,
 * MEDIUM_RECTANGLE, FLUID and other sizes that this stub lacks.
 */
public final class AdSize {
    public static final int FULL_WIDTH = -1;
    public static final int AUTO_HEIGHT = -2;

    public static final AdSize BANNER = new AdSize(320, 50, "320x50_mb");
    public static final AdSize SMART_BANNER = new AdSize(FULL_WIDTH, AUTO_HEIGHT, "smart_banner");

    private final int width;
    private final int height;
    private final String name;

    public AdSize(int width, int height) {
        this(width, height, (width == FULL_WIDTH ? "FULL" : String.valueOf(width)) + "x"
                + (height == AUTO_HEIGHT ? "AUTO" : String.valueOf(height)) + "_as");
    }

    private AdSize(int width, int height, String name) {
        if (width < 0 && width != FULL_WIDTH) {
            throw new IllegalArgumentException("Invalid width for AdSize: " + width);
        }
        if (height < 0 && height != AUTO_HEIGHT) {
            throw new IllegalArgumentException("Invalid height for AdSize: " + height);
        }
        this.width = width;
        this.height = height;
        this.name = name;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return width == FULL_WIDTH ? metrics.widthPixels : Math.round(width * metrics.density);
    }

    public int getHeightInPixels(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (height != AUTO_HEIGHT) {
            return Math.round(height * metrics.density);
        }
        float screenHeightDp = metrics.heightPixels / metrics.density;
        int dp = screenHeightDp <= 400 ? 32 : screenHeightDp <= 720 ? 50 : 90;
        return Math.round(dp * metrics.density);
    }

    @Override
    public String toString() {
        return name;
    }
}
