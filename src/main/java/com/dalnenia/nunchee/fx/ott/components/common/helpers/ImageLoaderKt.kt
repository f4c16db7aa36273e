/*
 * Loads the first image of the given type from a list into an ImageView. It picks a fallback
 * drawable and passes both into one ImageRequest.
 */
package com.dalnenia.nunchee.fx.ott.components.common.helpers

import android.widget.ImageView

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.core.views.image.ImageRequest
import com.dalnenia.nunchee.fx.ott.contentdetails.R

fun ImageLoader.load(
  imageView: ImageView,
  images: List<FXImageModel>,
  imageType: String = "square",
  defaultDrawable: Int = R.drawable.square1x1
){
  val model = Utilities.findImage(images.toTypedArray(), imageType, false)
  // Builds the URL from the matched image's id and type; with no match the URL is an empty string.
  val imageUrl = model?.let { Utilities.buildImageUrl(it._id, it.type, 100L) } ?: ""
  // Uses the image's own drawable only when its mode is set, otherwise the given default; the
  // result fills both drawable slots of the request.
  val drawable = if(model?.mode != null) Utilities.getDrawable(model) else defaultDrawable

  val request = ImageRequest(
    ImageRequest.Resource.Url(imageUrl),
    drawable,
    null,
    drawable,
    null,
    false
  )

  load(request, imageView)
}
