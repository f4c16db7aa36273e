/*
 * Holds one image load: its source, optional placeholder and error images as a resource id or a
 * drawable, and a cache-bypass flag.
 */
package com.dalnenia.nunchee.fx.core.views.image

import android.graphics.drawable.Drawable

data class ImageRequest(
    val resource: Resource,
    val placeholderResId: Int? = null,
    val placeholderDrawable: Drawable? = null,
    val errorResId: Int? = null,
    val errorDrawable: Drawable? = null,
    val skipCache: Boolean = false
) {
    sealed class Resource {
        data class Url(val url: String) : Resource()
        data class Local(val name: String) : Resource()
    }
}
