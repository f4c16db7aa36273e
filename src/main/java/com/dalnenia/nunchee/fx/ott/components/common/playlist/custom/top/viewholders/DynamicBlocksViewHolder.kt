/*
 * Binds one top playlist item into a dynamic-block cell. The base bind loads the background image
 * into the view with the id given here and wires the play and show-more buttons by their ids.
 * Afterwards this holder sets the title text from the item's localized title.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.viewholders

import android.view.View
import android.widget.TextView

import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.OnPlaylistItemClicked
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistItem
import com.dalnenia.nunchee.fx.ott.contentdetails.R

class DynamicBlocksViewHolder(view: View) : TopPlaylistViewHolder(view) {

    /**
     * Looked up once when the holder is built and reused each time a recycled view is bound again.
     */
    private val titleTV: TextView = view.findViewById(R.id.titleTV)

    override val backgroundIvId: Int = R.id.dynamicBlockIV
    override val playBtId: Int = R.id.playImageWrapperFL
    override val showMoreBtId: Int = R.id.showMoreImageWrapperFL

    override fun bind(
        topPlaylistItem: TopPlaylistItem,
        onPlaylistItemClicked: OnPlaylistItemClicked,
        imageLoader: ImageLoader
    ) {
        super.bind(topPlaylistItem, onPlaylistItemClicked, imageLoader)
        titleTV.text = LocalizedString.getLocalizedString(topPlaylistItem.title)
    }
}
