/*
 * Defines how views load images: into an ImageView, or as a Bitmap given to success and failure
 * callbacks. It also offers cancellation and lookup of drawables by name.
 */
package com.dalnenia.nunchee.fx.core.views.image

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

interface ImageLoader {
    fun load(imageRequest: ImageRequest, imageView: ImageView)

    fun load(
        imageRequest: ImageRequest,
        onSuccess: (Bitmap) -> Unit,
        onFailure: (Drawable?) -> Unit
    )

    fun cancel()

    fun getDrawableIdIfExists(drawableName: String): Int?
}
