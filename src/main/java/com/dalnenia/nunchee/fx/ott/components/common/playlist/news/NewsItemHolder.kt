/*
 * Holds the views of one news card (play icon, backdrop image, title, date text and date icon),
 * each looked up once from the inflated item view. It also gives the title, date text and date
 * icon their fonts and colours when it is constructed. The adapter fills the four public views
 * with item data, while the private date icon is only styled here.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.news

import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView
import com.dalnenia.nunchee.fx.core.views.FXTextView
import com.dalnenia.nunchee.fx.ott.contentdetails.R

class NewsItemHolder(
    view: View
): RecyclerView.ViewHolder(view) {

    /**
     * Each lookup runs once per holder, so the layout must contain all five ids, or findViewById
     * returns null and the non-null property fails at construction.
     */
    val playIV: ImageView = itemView.findViewById(R.id.image_play)
    val backgroundImage: FXAspectRatioImageView = itemView.findViewById(R.id.news_card_backgroundImage)
    val titleTV: FXTextView = itemView.findViewById(R.id.news_card_title)
    val dateTV: FXTextView = itemView.findViewById(R.id.textview_date)
    private val dateIcon: ImageView = itemView.findViewById(R.id.date_icon)


    init {
        // Theme colour id shared by the texts and the date icon tint
        val textColor = NuncheeThemes.getTextColorByNuncheeColor(20004)
        // The title gets the semibold font at size key "H5", and the date below gets the regular
        // font at the smaller "H6" key.
        NuncheeThemes.applyStyle(titleTV, "FONT_REGULAR_SEMIBOLD", "H5")
        titleTV.setTextColor(textColor)
        NuncheeThemes.applyStyle(dateTV, "FONT_REGULAR", "H6")
        dateTV.setTextColor(textColor)
        // The tint is applied twice, first to the view and then to its drawable, and both use
        // SRC_IN, so only the icon's colour changes and its shape stays. The second call needs the
        // layout to give the icon a drawable.
        dateIcon.setColorFilter(NuncheeThemes.getTextColorByNuncheeColor(20004), PorterDuff.Mode.SRC_IN)
        dateIcon.drawable.setColorFilter(NuncheeThemes.getTextColorByColor(Utilities.getColor(20004)), PorterDuff.Mode.SRC_IN)
    }
}
