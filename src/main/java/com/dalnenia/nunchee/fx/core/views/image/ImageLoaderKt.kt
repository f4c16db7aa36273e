/*
 * Picks the first image of the wanted type from a list and loads its URL into an ImageView. A
 * drawable chosen from the image's mode, or the default when there is no mode, serves as both
 * placeholder and error image.
 */
@file:JvmName("ImageLoaderKt")

package com.dalnenia.nunchee.fx.core.views.image

import android.widget.ImageView

import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.utils.Utilities

fun ImageLoader.load(imageView: ImageView, images: List<FXImageModel>, imageType: String = "square", defaultDrawable: Int = R.drawable.square1x1) {
    val image = Utilities.findImage(images.toTypedArray(), imageType, false)
    val uri = image?.let {
        Utilities.buildImageUrl(image._id, image.type, 100L)
    } ?: ""
    val mode =
        if (image?.mode != null) Utilities.getDrawable(image) else defaultDrawable
    this.load(ImageRequest(ImageRequest.Resource.Url(uri), placeholderResId = mode, errorResId = mode), imageView)
}
