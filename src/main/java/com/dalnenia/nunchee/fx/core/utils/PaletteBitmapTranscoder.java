/*
 * Glide transcoder that pairs each decoded bitmap with a Palette generated from it, and wraps the
 * pair in PaletteBitmapResource. The resource reports the bitmap's byte size for Glide's memory
 * accounting. On recycle it returns the bitmap to the BitmapPool taken from Glide at construction,
 * and recycles the bitmap directly only when the pool refuses it.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.palette.graphics.Palette;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.util.Util;
import com.dalnenia.nunchee.fx.ott.Adapters.PaletteBitmap;

/**
 * Glide transcoder that hands the loaded bitmap together with its colour palette, so a screen can
 * tint itself after the image.
 */
public class PaletteBitmapTranscoder implements ResourceTranscoder<Bitmap, PaletteBitmap> {

    private final BitmapPool bitmapPool;

    public PaletteBitmapTranscoder(Context context) {
        this.bitmapPool = Glide.get(context).getBitmapPool();
    }

    @Override
    public Resource<PaletteBitmap> transcode(Resource<Bitmap> toTranscode) {
        Bitmap bitmap = toTranscode.get();
        // The palette is generated synchronously inside transcode, so its cost, which grows with
        // the bitmap's size, falls on the thread Glide calls this from.
        Palette palette = new Palette.Builder(bitmap).generate();
        return new PaletteBitmapResource(new PaletteBitmap(bitmap, palette), bitmapPool);
    }

    @Override
    public String getId() {
        // A fixed class name, so every instance reports the same id.
        return PaletteBitmapTranscoder.class.getName();
    }

    static class PaletteBitmapResource implements Resource<PaletteBitmap> {
        private final PaletteBitmap paletteBitmap;
        private final BitmapPool bitmapPool;

        PaletteBitmapResource(PaletteBitmap paletteBitmap, BitmapPool bitmapPool) {
            this.paletteBitmap = paletteBitmap;
            this.bitmapPool = bitmapPool;
        }

        @Override
        public PaletteBitmap get() {
            return paletteBitmap;
        }

        @Override
        public int getSize() {
            return Util.getBitmapByteSize(paletteBitmap.bitmap);
        }

        @Override
        public void recycle() {
            // put returns false when the pool will not keep the bitmap; the bitmap is then
            // recycled at once so its memory is freed.
            if (!bitmapPool.put(paletteBitmap.bitmap)) {
                paletteBitmap.bitmap.recycle();
            }
        }
    }
}
