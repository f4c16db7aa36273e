package com.dalnenia.nunchee.fx.core.utils

import android.graphics.PorterDuff
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.BindingAdapter
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt

import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.material.snackbar.Snackbar
import com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword.NuncheeStyleText
import com.dalnenia.nunchee.fx.core.Transformations.RoundedCornersTransformation
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.themes.NuncheeStyle
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment
import com.dalnenia.nunchee.fx.core.views.NuncheeButton
import com.dalnenia.nunchee.fx.core.views.NuncheeEditTextView
import com.dalnenia.nunchee.fx.core.views.NuncheePinInput
import com.dalnenia.nunchee.fx.core.views.NuncheeTextView

/**
 * This is the singleton class that is used when there are changes detected on data bindings
 * in order to update the views dynamically according to what has been changed on the binding.
 * **/
object BindingAdapters {

    /**
     * Sets the dynamic width of the view according to width constant that is retrieved.
     *
     * @param view The view that needs to adopt the width provided
     * @param dpHeight The width of the view
     */
    @BindingAdapter("dynamicWidth")
    @JvmStatic
    fun setDynamicWidth(view: View, dpHeight: ObservableInt) {
        // A null layoutParams fails the type check and reaches the exception, so this must not run
        // before the view has layout params.
        val height = dpHeight.get()
        when (view.layoutParams) {
            is ViewGroup.LayoutParams -> {
                // Assigning layoutParams back, rather than only changing the width, makes the view
                // request a new layout so the width takes effect.
                view.layoutParams = view.layoutParams.also { it.width = height }
            }
            else -> throw RuntimeException("No such view type in 'dynamicWidth' binding adapter")
        }
    }

    /**
     * Sets the animation of the visibility of a view according to the state
     * that is set to be visible or not.
     *
     * @param view The view that needs to adopt the visibility state
     * @param visible The state of the view, true or false
     * @param animate If there is a need to play an animation
     */
    @BindingAdapter("nuncheeMutableVisibility", "animate", requireAll = false)
    @JvmStatic
    fun setNuncheeMutableVisibility(view: View, visible: ObservableBoolean?, animate: Boolean?) {
        // A null state leaves the view as it is.
        visible?.let {
            if (it.get()) {
                // Showing passes 500 ms with alpha 0 to 1, while hiding passes 0 ms with alpha 1
                // to 0, so the view hides at once without a visible fade.
                Utilities.startAlphaAnimation(view, 500L, true, 0F, 1F)
            } else {
                Utilities.startAlphaAnimation(view, 0L, true, 1F, 0F)
            }
        }
    }

    /**
     * Sets the visibility of a view according to the state that is set to be visible or gone
     * **/
    @BindingAdapter("goneVisibility", "mAnimate", requireAll = false)
    @JvmStatic
    fun setGoneVisibility(view: View, visible: ObservableBoolean?, mAnimate: Boolean?) {
        // A null state leaves visibility unchanged; GONE also frees the view's layout space,
        // unlike INVISIBLE.
        visible?.let {
            if (it.get()) {
                view.visibility = View.VISIBLE
            } else {
                view.visibility = View.GONE
            }
        }
    }

    /**
     * Parse the json string after deserialization and apply to text view the
     * style that is attached
     *
     * @param textView the view on which a style needs to be applied
     * @param stringStyle the style to be applied
     * */
    @BindingAdapter("nuncheeStyle")
    @JvmStatic
    fun setNuncheeStyle(textView: TextView, stringStyle: String) {
        val style = NuncheeStyle(stringStyle)
        NuncheeThemes.applyStyle(textView, style.fontType, style.fontSizes)
    }

    /**
     * Parse the json string after deserialization and apply to text view the
     * right text color, or to the pin input the right text and border color
     *
     * @param view the view on which a color for the text or border needs to be applied
     * @param stringStyle the style to be applied
     * */
    @BindingAdapter("nuncheeTextColor")
    @JvmStatic
    fun setNuncheeTextColor(view: View, stringStyle: String) {
        // The pin input is tested first so it gets both its text and border color; views that are
        // neither type are left unchanged.
        if (view is NuncheePinInput) {
            val color = NuncheeHexColor(stringStyle)
            view.setTextColor(color.colorInt)
            view.setColor(color)
        } else if (view is TextView) {
            val color = NuncheeHexColor(stringStyle).colorInt
            view.setTextColor(color)
        }
    }

    /**
     * Copies the NuncheeText object and applies its text to the button that is attached
     *
     * @param button the view on which a set text needs to be applied
     * @param stringStyle  the style to be applied
     * */
    @BindingAdapter("nuncheeButtonText")
    @JvmStatic
    fun setNuncheeButtonText(button: NuncheeButton, stringStyle: NuncheeText?) {
        // A null value falls back to a default NuncheeText, so the button text is still set.
        val text = NuncheeText(stringStyle ?: NuncheeText())
        button.setText(text.getText())
    }

    /**
     * Parse the json string after deserialization and apply to view the
     * right background color
     *
     * @param view the view on which a color for the background needs to be applied
     * @param stringStyle the style to be applied
     * */
    @BindingAdapter("nuncheeBackgroundColor")
    @JvmStatic
    fun setNuncheeBackgroundColor(view: View, stringStyle: String) {
        val color = NuncheeHexColor(stringStyle)
        if (view is NuncheeButton) {
            view.setButtonColor(color.colorInt)
        } else if (view is ProgressBar) {
            // The spinner is tinted rather than given a background; SRC_IN keeps the drawable's
            // shape and replaces its color.
            view.indeterminateDrawable.setColorFilter(color.colorInt, PorterDuff.Mode.SRC_IN)
        } else if (view is ConstraintLayout) {
            view.setBackgroundColor(color.colorInt)
        } else {
            view.setBackgroundColor(color.colorInt)
        }
    }

    /**
     * Data binding uses the adapter whose view type matches most closely, so ConstraintLayout
     * views are bound here instead of by the View version.
     */
    @BindingAdapter("nuncheeBackgroundColor")
    @JvmStatic
    fun setNuncheeBackgroundColor(view: ConstraintLayout, stringStyle: String) {
        view.setBackgroundColor(NuncheeHexColor(stringStyle).colorInt)
    }

    /**
     * Sets the text color of a specific text view by taking as parameter the view
     * that should match, in colors.
     *
     * @param textView the view to which its text color needs to change.
     * @param view the parent view which its background color needs to match.
     */
    @BindingAdapter("textColorByView")
    @JvmStatic
    fun setTextColorByView(textView: TextView, view: View?) {
        // Without a reference view the text color stays as it is.
        view?.let {
            NuncheeThemes.setTextColorByParentViewBackgroundColor(textView, it)
        }
    }

    /**
     * Sets the text color of a specific text view from a hex color string.
     *
     * @param textView the view to which its text color needs to change.
     * @param colorValue the hex color to apply.
     */
    @BindingAdapter("textColorByNuncheeColor")
    @JvmStatic
    fun setTextColorByNuncheeColor(textView: TextView, colorValue: String) {
        val color = NuncheeHexColor(colorValue).colorInt
        NuncheeTextView.setTextColorByIntColor(textView, color)
    }

    /**
     * Disables editing of the given edit text view if its state is false
     *
     * @param editText the editText view on which the state should apply
     * @param editable the state of the edit text, whether to be editable or not
     */
    @BindingAdapter("editable")
    @JvmStatic
    fun isEditable(editText: NuncheeEditTextView, editable: Boolean?) {
        editable?.let {
            // Only false acts here; true or null never re-enables a view already disabled.
            if (!it) {
                editText.getTextView().isEnabled = false
                // The background is set to a fully transparent color.
                editText.getTextView().setBackgroundColor(NuncheeHexColor("#00000000").colorInt)
            }
        }
    }

    /**
     * Sets the right style by accepting NuncheeStyleText object
     *
     * @param view the instance of the object that needs to change its style.
     * @param stringStyle the object carrying all the necessary parameters for the view
     */
    @BindingAdapter("applyStyle")
    @JvmStatic
    fun setApplyStyle(view: View, stringStyle: NuncheeStyleText?) {
        // With a null style nothing is applied, and each property is applied only when it is
        // non-null.
        if (view is NuncheeEditTextView) {
            stringStyle?.let {
                stringStyle.placeholder?.getText()?.let { placeholder ->
                    view.setHintText(placeholder)
                }
                stringStyle.textColor?.let {
                    view.setTextColor(it.colorInt)
                }
                stringStyle.text?.let {
                    view.getTextView().setText(it.getText())
                }
            }
        } else if (view is NuncheeButton) {
            stringStyle?.let {
                it.color?.let {
                    view.setButtonColor(it.colorInt)
                }
                it.textColor?.let {
                    view.setTextColor(it.colorInt)
                }
                it.textStyle?.let {
                    NuncheeThemes.applyStyle(view.getTextView(), it.fontType, it.fontSizes)
                }
                // Rounded corners are always set from the flag, but stroke-only mode below is only
                // ever switched on, never off.
                view.makeRoundCorners(it.isRoundCorners)
                it.text?.getText()?.let {
                    view.setText(it)
                }
                if (it.isShowStrokeOnly) {
                    view.showStrokeOnly(true)
                }
            }
        } else if (view is TextView) {
            stringStyle?.let {
                it.text?.getText()?.let {
                    view.text = it
                }

                it.textColor?.colorInt?.let {
                    view.setTextColor(it)
                }

                it.textColor?.colorInt?.let {
                    view.setTextColor(it)
                }
                it.textStyle?.let {
                    NuncheeThemes.applyStyle(view, it.fontType, it.fontSizes)
                }
            }
        }
    }

    /**
     * Loads the image model into the view, or the video thumbnail when an id is given,
     * falling back to the image model if the thumbnail fails to load.
     */
    @BindingAdapter("nuncheeImage", "videoThumbnailID", requireAll = false)
    @JvmStatic
    fun setNuncheeImage(view: ImageView, stringStyle: FXImageModel?, videoThumbnailID: String? = null) {
        // With no thumbnail id, the image model is loaded directly.
        if (videoThumbnailID.isNullOrEmpty()) {
            stringStyle?.let {
                Utilities.loadImage(view, it, 0)
            }
        } else {
            // Non-null here because of the empty check above.
            val url = Utilities.thumbnailUrlGenerator(videoThumbnailID!!, "25")
            val imageView = view
            Glide.with(view.context)
                    .load(url)
                    .listener(object : RequestListenerNunchee() {
                        // Returning true tells Glide the result was handled, so the drawable is
                        // set here by hand.
                        override fun onResourceReady(resource: GlideDrawable?, model: GlideUrl?, target: Target<GlideDrawable>?, isFromMemoryCache: Boolean, isFirstResource: Boolean): Boolean {
                            imageView.setImageDrawable(resource)
                            return true
                        }

                        // On failure the image model is loaded instead; returning true keeps Glide
                        // from handling the error itself.
                        override fun onException(e: Exception?, model: GlideUrl?, target: Target<GlideDrawable>?, isFirstResource: Boolean): Boolean {
                            stringStyle?.let{
                                Utilities.loadImage(view, it, 0)
                            }
                            return true
                        }
                    })
                    .skipMemoryCache(true)
                    .bitmapTransform(RoundedCornersTransformation(view.context, 15, 0))
                    .crossFade()
                    .into(view)
        }
    }

    /**
     * This gives the anonymous listener a named type with the GlideUrl and GlideDrawable arguments
     * fixed.
     */
    abstract class RequestListenerNunchee : RequestListener<GlideUrl, GlideDrawable>


    /**
     *  This method is for calling snack bar using nuncheeText model
     *
     * */
    @JvmStatic
    fun showSnackBar(fragment: NuncheeBaseFragment, stringStyle: NuncheeText?) {
        /**
         * Nothing is shown when the text or its value is null. The fragment's view must exist, or
         * the non-null assertion throws.
         */
        stringStyle?.let {
                it.getText()?.let { it1 ->
                    Snackbar.make(fragment.view!!,it1, Snackbar.LENGTH_LONG)
                            .show()
                }
        }
    }

    @BindingAdapter("doneListener")
    @JvmStatic
    fun setDoneListener(pinInput: NuncheePinInput, stringStyle: NuncheePinInput.DoneListener?) {
        // A null listener throws here, so the binding must always supply one.
        pinInput.addOnDoneListener(stringStyle!!)
    }

}
