/*
 * Binds one top playlist item into a full-featured cell. The base bind loads the background image
 * into the view with the id given here. This holder then fills in the title and a description, and
 * makes the whole image wrapper open the item. No button ids are overridden, so both stay -1 and
 * the base bind skips the play and show-more buttons.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.viewholders

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.OnPlaylistItemClicked
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistItem
import com.dalnenia.nunchee.fx.ott.contentdetails.R

class FullFeaturedViewHolder(view: View) : TopPlaylistViewHolder(view) {

    /**
     * The frame around the background image doubles as the cell's main tap target.
     */
    private val backgroundWrapperFL: FrameLayout =
        view.findViewById(R.id.fullFeaturedImageWrapperFL)
    private val titleTV: TextView = view.findViewById(R.id.fullFeaturedTitleTV)
    private val descriptionTV: TextView = view.findViewById(R.id.fullFeaturedDescriptionTV)

    override val backgroundIvId: Int = R.id.fullFeaturedIV

    override fun bind(
        topPlaylistItem: TopPlaylistItem,
        onPlaylistItemClicked: OnPlaylistItemClicked,
        imageLoader: ImageLoader
    ) {
        super.bind(topPlaylistItem, onPlaylistItemClicked, imageLoader)
        titleTV.text = LocalizedString.getLocalizedString(topPlaylistItem.title)
        // Prefer the short description, fall back to the plain one
        descriptionTV.text =
            topPlaylistItem.description?.let { topPlaylistItemDescription ->
                when {
                    topPlaylistItemDescription.shortDescription != null -> LocalizedString.getLocalizedString(topPlaylistItemDescription.shortDescription)
                    topPlaylistItemDescription.plainDescription != null -> LocalizedString.getLocalizedString(topPlaylistItemDescription.plainDescription)
                    else -> ""
                }
            }
        // The listener is set again on every bind, so a recycled cell opens the item it shows now.
        backgroundWrapperFL.setOnClickListener { onPlaylistItemClicked.onPlaylistItemClicked(topPlaylistItem) }
    }
}
