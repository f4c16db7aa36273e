/*
 * Base RecyclerView holder for top playlist cells. Subclasses supply view ids, and bind uses them
 * to load the item's images, show or hide the play and show-more buttons, and attach click
 * callbacks. Subclasses that override bind call this version first and then fill their own views.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.viewholders

import android.view.View
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.ott.components.common.helpers.load
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.OnPlaylistItemClicked
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistItem

abstract class TopPlaylistViewHolder(view: View) : RecyclerView.ViewHolder(view) {

    // -1 means the cell has no such button
    open val playBtId = -1
    open val showMoreBtId = -1

    /**
     * Every subclass must name an image view, because the image is loaded into it without a null
     * check.
     */
    abstract val backgroundIvId: Int

    open fun bind(
        topPlaylistItem: TopPlaylistItem,
        onPlaylistItemClicked: OnPlaylistItemClicked,
        imageLoader: ImageLoader
    ) {
        // The views are found here, not in the constructor, because subclass overrides of these
        // ids are only set after this base constructor has run.
        val playBt = if (playBtId != -1) itemView.findViewById<View>(playBtId) else null
        val showMoreBt = if (showMoreBtId != -1) itemView.findViewById<View>(showMoreBtId) else null
        val backgroundIV = itemView.findViewById<ImageView>(backgroundIvId)
        imageLoader.load(backgroundIV, topPlaylistItem.images)

        // Visibility is set both ways on every bind, so a recycled view never keeps the previous
        // item's button state.
        when (topPlaylistItem.desiredVideoTransition) {
            null -> playBt?.isVisible = false
            else -> playBt?.isVisible = true
        }
        when (topPlaylistItem.desiredShowMoreTransition) {
            null -> showMoreBt?.isVisible = false
            else -> showMoreBt?.isVisible = true
        }

        // Listeners are attached even to hidden buttons and replaced on each bind, so each one
        // refers to the current item.
        playBt?.setOnClickListener { onPlaylistItemClicked.onPlayPlaylistItemClicked(topPlaylistItem) }
        showMoreBt?.setOnClickListener { onPlaylistItemClicked.onShowMorePlaylistItemClicked(topPlaylistItem) }
    }
}
