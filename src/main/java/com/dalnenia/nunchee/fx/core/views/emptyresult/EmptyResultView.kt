/*
 * Shows an image above a line of text in a vertical layout inflated from view_empty_result.
 * Construction sets the text colour from the theme. After that, with fills the image and the
 * localized text from an EmptyResultViewData and may replace the colour. In the layout editor,
 * fixed sample content appears instead. show fades the view in from fully transparent.
 */
package com.dalnenia.nunchee.fx.core.views.emptyresult

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.dalnenia.nunchee.fx.core.R
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities

class EmptyResultView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_empty_result, this)
        // This gives the text the theme colour even when with is never called or its data has no
        // colour.
        findViewById<TextView>(R.id.emptyResultTV).setTextColor(
            NuncheeThemes.getTextColorByNuncheeColor(
                20005
            )
        )
        updateViewIfInEditMode()
    }

    private fun updateViewIfInEditMode() {
        // isInEditMode is true only in a layout preview, so views at runtime keep what with sets.
        if (isInEditMode) {
            findViewById<ImageView>(R.id.emptyResultIV).setImageResource(R.drawable.poster2x3)
            findViewById<TextView>(R.id.emptyResultTV).text = "Empty text in edit mode."
        }
    }

    fun with(emptyResultViewData: EmptyResultViewData) {
        // A null image leaves the ImageView as it was inflated.
        emptyResultViewData.emptyImage?.let { img ->
            Utilities.loadImage(
                context, findViewById(R.id.emptyResultIV), img._id, R.drawable.square1x1, img.type, img.mode
            )
        }

        findViewById<TextView>(R.id.emptyResultTV).text =
            LocalizedString.getLocalizedString(emptyResultViewData.emptyText)
        emptyResultViewData.emptyTextColor?.let { color ->
            findViewById<TextView>(R.id.emptyResultTV).setTextColor(
                color
            )
        }
    }

    fun show() {
        // Alpha is reset first, so the fade starts at zero even on a repeated call.
        alpha = 0f
        visibility = VISIBLE
        animate().alpha(1f).start()
    }
}
