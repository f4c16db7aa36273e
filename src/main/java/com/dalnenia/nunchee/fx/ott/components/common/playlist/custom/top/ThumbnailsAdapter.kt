/*
 * Shows a horizontal row of thumbnail cells for top playlist items and keeps track of which cell
 * is marked focused. The constructor wraps each item with a focused flag. updateCurrentFocusedItem
 * moves that flag and notifies both affected rows, and onBindViewHolder then rebinds them so the
 * holder shows or hides its selection overlay. Clicks go to the supplied listener as adapter
 * positions. Each cell is two thirds as wide as the parent.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.ott.components.common.helpers.load
import com.dalnenia.nunchee.fx.ott.contentdetails.R

internal class ThumbnailsAdapter(
    topPlaylistItems: List<TopPlaylistItem>,
    private val imageLoader: ImageLoader,
    private val onThumbnailClickedListener: OnThumbnailClickedListener
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Only index 0 starts focused, so three items give flags true, false, false, and an empty
     * input gives an empty list with nothing focused. The list is mutable because entries are
     * replaced with copies rather than changed in place.
     */
    private val thumbnailTopPlaylistItems = topPlaylistItems.mapIndexed { index, topPlaylistItem ->
        ThumbnailTopPlaylistItem(topPlaylistItem, if (index == 0) true else false)
    }.toMutableList()


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.layout_playlist_thumbnail_item, parent, false)

        // Width is computed once per created holder from the parent's measured width, for example
        // 900 px gives 600 px. Recycled holders keep the width they were created with.
        val itemWidth = calculateItemWidth(parent.measuredWidth)

        view.layoutParams = LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.MATCH_PARENT)

        return ThumbnailViewHolder(view)
    }

    private fun calculateItemWidth(parentWidth: Int): Int {
        return parentWidth * 2 / 3
    }

    /**
     * position must be within 0 until itemCount, otherwise the list lookup throws. The old flag is
     * cleared before the new one is set, so passing the already focused position leaves it
     * focused. Moving focus from 0 to 2 notifies row 0 and then row 2.
     */
    fun updateCurrentFocusedItem(position: Int) {
        val currentFocusedItem = thumbnailTopPlaylistItems.firstOrNull() { it.focused == true }
        currentFocusedItem?.let {
            // indexOf relies on data class equality. Only one entry should carry focused = true,
            // so the match is the entry just found.
            val indexOfItem = thumbnailTopPlaylistItems.indexOf(currentFocusedItem)
            thumbnailTopPlaylistItems[indexOfItem] = it.copy(focused = false)
            notifyItemChanged(indexOfItem)
        }
        val newFocusedItem = thumbnailTopPlaylistItems[position]
        thumbnailTopPlaylistItems[position] = newFocusedItem.copy(focused = true)
        notifyItemChanged(position)
    }

    override fun getItemCount(): Int = thumbnailTopPlaylistItems.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = thumbnailTopPlaylistItems[position]
        (holder as ThumbnailViewHolder).bind(item, imageLoader)
        // The lambda captures the position at bind time. It stays correct only because
        // updateCurrentFocusedItem rebinds changed rows and the list never grows or shrinks.
        holder.itemView.setOnClickListener { onThumbnailClickedListener.onThumbnailClicked(position) }
    }

    class ThumbnailViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val playlistSelectedOverlayFL =
            view.findViewById<View>(R.id.playlistSelectedOverlayFL)
        private val titleTV = view.findViewById<TextView>(R.id.thumbnailTitleTV)
        private val thumbnailIV = view.findViewById<ImageView>(R.id.thumbnailIV)

        fun bind(thumbnailTopPlaylistItem: ThumbnailTopPlaylistItem, imageLoader: ImageLoader) {
            val item = thumbnailTopPlaylistItem.topPlaylistItem
            titleTV.text = LocalizedString.getLocalizedString(item.title)
            imageLoader.load(thumbnailIV, item.images, "mediumH", R.drawable.medium4x3)
            // INVISIBLE rather than GONE keeps the overlay's space, so the cell layout does not
            // shift when focus moves.
            playlistSelectedOverlayFL.visibility = if (thumbnailTopPlaylistItem.focused) View.VISIBLE else View.INVISIBLE
        }
    }

    internal interface OnThumbnailClickedListener {
        fun onThumbnailClicked(position: Int)
    }

    /**
     * Being a data class provides the copy and equality that updateCurrentFocusedItem depends on.
     */
    data class ThumbnailTopPlaylistItem(
        val topPlaylistItem: TopPlaylistItem,
        val focused: Boolean = false
    )
}
