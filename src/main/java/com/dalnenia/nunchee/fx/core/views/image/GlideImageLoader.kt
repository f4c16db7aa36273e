/*
 * Loads images with Glide, either straight into an ImageView or as a Bitmap passed to callbacks.
 * Both paths build a Glide request from an ImageRequest, turning local names into drawable ids and
 * applying the placeholder, error and cache options. Each Bitmap load goes through a GlideTarget
 * held in the shared targets set until it finishes, fails or is cancelled. cancel cancels every
 * pending target. A local drawable whose file ends in .xml skips Glide and is set on the view
 * directly.
 */
package com.dalnenia.nunchee.fx.core.views.image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.bumptech.glide.DrawableTypeRequest
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.utils.logger.Logger

import java.lang.ref.WeakReference

import javax.inject.Inject

class GlideImageLoader @Inject constructor(
    private val context: Context,
    private val logger: Logger
) : ImageLoader {

    /**
     * One request manager, tied to the injected context, serves every load.
     */
    private val glide: RequestManager = Glide.with(context)
    /**
     * Holds pending bitmap targets so cancel can reach them. Each target removes itself on
     * success, failure or cancel.
     */
    private val targets = mutableSetOf<GlideTarget<*>>()

    override fun load(imageRequest: ImageRequest, imageView: ImageView) =
        handleRequest(imageRequest, imageView) { request -> request.into(imageView) }

    private fun handleRequest(imageRequest: ImageRequest, imageView: ImageView, glideRequestFn: (DrawableTypeRequest<*>) -> Unit) {
        // Wrapped in a lambda so the Glide request is built only on the branches that use it.
        val defaultRequestFn = { glideRequestFn(request(imageRequest)) }
        when (imageRequest.resource) {
            is ImageRequest.Resource.Local -> {
                val resId = getDrawableIdIfExists(imageRequest.resource.name)
                resId?.let {
                    // A drawable whose file ends in .xml is set directly through ContextCompat.
                    // Any other local file, and any URL, goes through Glide.
                    if (Utilities.getExtension(context, resId) == ".xml")
                        imageView.setImageDrawable(ContextCompat.getDrawable(context, resId))
                    else defaultRequestFn()
                } ?: defaultRequestFn()
            }
            else -> defaultRequestFn()
        }
    }

    override fun load(imageRequest: ImageRequest, onSuccess: (Bitmap) -> Unit, onFailure: (Drawable?) -> Unit) {
        // The callbacks are wrapped weakly, but GlideTarget also keeps a strong pair until cancel,
        // so they stay reachable while the load is pending.
        val target = GlideTarget(WeakReference(onSuccess), WeakReference(onFailure), targets, logger)
        // The target is registered before the load starts, so cancel can reach it even before
        // Glide answers.
        targets.add(target)
        request(imageRequest).asBitmap().into(target)
    }

    override fun cancel() {
        logger.log(TAG, "Cancelling ${targets.size} targets ")
        // Copy first: each target removes itself from the set when cancelled
        targets.toList().forEach { target -> target.cancel() }
    }

    override fun getDrawableIdIfExists(drawableName: String): Int? = getDrawableFromResources(drawableName)

    private fun request(imageRequest: ImageRequest) =
        when (val resource = imageRequest.resource) {
            is ImageRequest.Resource.Url -> glide.load(resource.url)
            is ImageRequest.Resource.Local -> glide.load(getDrawableFromResources(resource.name))
        }.apply {
            // Each option is applied only when it is set. Options that are not set keep Glide's
            // defaults.
            imageRequest.placeholderResId?.let { placeholder(it) }
            imageRequest.placeholderDrawable?.let { placeholder(it) }
            imageRequest.errorResId?.let { error(it) }
            imageRequest.errorDrawable?.let { error(it) }

            // skipCache turns off both disk and memory caching, so each such load fetches its
            // source again.
            if (imageRequest.skipCache) {
                diskCacheStrategy(DiskCacheStrategy.NONE)
                skipMemoryCache(true)
            }
        }

    /**
     * getIdentifier returns 0 when no drawable has this name.
     */
    private fun getDrawableFromResources(name: String): Int =
        context.resources.getIdentifier(name, "drawable", context.packageName)

    /**
     * Connects a Glide bitmap load to the two callbacks and removes itself from the shared set
     * once it is done.
     */
    class GlideTarget<T>(
        private val onSuccess: WeakReference<(T) -> Unit>,
        private val onFailure: WeakReference<(Drawable?) -> Unit>,
        private val targets: MutableSet<GlideTarget<*>>,
        private val logger: Logger
    ) : SimpleTarget<T>() {

        // Keeps the callbacks reachable until the target completes or is cancelled
        private var callbacks: Any? = onSuccess.get() to onFailure.get()

        // Clears the strong pair and both weak references, so a later Glide result invokes nothing
        // and is only logged.
        fun cancel() {
            callbacks = null
            onSuccess.clear()
            onFailure.clear()
            targets.remove(this)
            logger.log(NAME, "Cancelled target")
        }

        override fun onResourceReady(resource: T, glideAnimation: GlideAnimation<in T>?) {
            logger.log(NAME, "onResourceReady called")
            // Null here means cancel ran first, and the result is dropped.
            onSuccess.get() ?: logger.log(NAME, "onSuccess callback is already null")
            onSuccess.get()?.invoke(resource)
            targets.remove(this)
        }

        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
            logger.log(NAME, "onLoadFailed called")
            onFailure.get() ?: logger.log(NAME, "onFailure callback is already null")
            // As on success, a cancelled target only logs and then leaves the set.
            onFailure.get()?.invoke(errorDrawable)
            targets.remove(this)
        }
    }

    companion object {
        private const val NAME = "GlideTarget"
        private const val TAG = "GlideImageLoader"
    }
}
