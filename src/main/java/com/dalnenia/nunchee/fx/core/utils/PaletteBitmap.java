package com.dalnenia.nunchee.fx.core.utils;

import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

// a bitmap paired with a palette
public class PaletteBitmap {
    public final Bitmap bitmap;
    public final Palette palette;

    public PaletteBitmap(Bitmap bitmap, Palette palette) {
        this.bitmap = bitmap;
        this.palette = palette;
    }
}
