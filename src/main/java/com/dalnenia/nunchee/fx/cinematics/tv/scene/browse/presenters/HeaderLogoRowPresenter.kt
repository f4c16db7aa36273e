/*
 * Builds the logo row shown at the top of the browse headers. onCreateViewHolder creates a
 * HeaderRowView, which is a FrameLayout holding one center-cropped logo image, and wraps it in a
 * RowHeaderPresenter.ViewHolder. Binding and unbinding do nothing, because the view's content is
 * fixed when it is constructed and carries no per-item data.
 */
package com.dalnenia.nunchee.fx.cinematics.tv.scene.browse.presenters

import android.content.Context
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.RowHeaderPresenter
import com.dalnenia.nunchee.fx.cinematics.R

class HeaderLogoRowPresenter : Presenter() {
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        val context = parent.context
        val view = HeaderRowView(context).apply {
            // Not focusable, so D-pad focus moves past the logo instead of landing on it.
            isFocusable = false
        }

        return RowHeaderPresenter.ViewHolder(view)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {

    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {}

    class HeaderRowView(context: Context) : FrameLayout(context) {
        init {
            val logo = ImageView(context).apply {
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.logo_sbtv))
                scaleType = ImageView.ScaleType.CENTER_CROP
            }

            /**
             * Padding:
             *  -   start and end: match the leanback browse start padding.
             */
            setPadding(
                    context.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start),
                    context.resources.getDimensionPixelSize(R.dimen.core_spacing_large),
                    context.resources.getDimensionPixelSize(R.dimen.lb_browse_padding_start),
                    context.resources.getDimensionPixelSize(R.dimen.core_spacing_extra_large_double))

            addView(logo)
            // The logo fills the width inside the padding and takes a fixed height from
            // main_browse_logo_height. With CENTER_CROP, an image whose aspect ratio differs from
            // that box is cropped rather than letterboxed.
            logo.layoutParams = FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                    context.resources.getDimensionPixelSize(R.dimen.main_browse_logo_height))
        }
    }
}
