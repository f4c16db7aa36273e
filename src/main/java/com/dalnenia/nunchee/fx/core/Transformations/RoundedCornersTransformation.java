/*
 * A Glide bitmap transformation that paints the source into a bitmap of the same size as a rounded
 * rectangle, inset by the margin on each side; outWidth and outHeight are not used.
 */
package com.dalnenia.nunchee.fx.core.Transformations;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that rounds the corners of the image with a radius, leaving a margin around it
 * (both in pixels).
 */
public class RoundedCornersTransformation extends BitmapTransformation {

    /**
     * The corner radius and the inset, both in pixels.
     */
    private final int radius;
    private final int margin;

    public RoundedCornersTransformation(Context context, int radius, int margin) {
        super(context);
        this.radius = radius;
        this.margin = margin;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int width = source.getWidth();
        int height = source.getHeight();

        // A pooled bitmap of the source's size is used when the pool has one.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        // With a 200x100 source and margin 10 the rectangle spans 10,10 to 190,90. The shader is
        // not shifted, so the image keeps its position and only its edges are cut away.
        canvas.drawRoundRect(new RectF(margin, margin, width - margin, height - margin), radius, radius, paint);
        return result;
    }

    @Override
    public String getId() {
        // The id carries radius and margin, so instances with different settings are cached apart.
        return "RoundedCornersTransformation(radius=" + radius + ", margin=" + margin + ")";
    }
}
