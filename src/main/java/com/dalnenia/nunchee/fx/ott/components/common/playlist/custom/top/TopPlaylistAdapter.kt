/*
 * Feeds top playlist items to a RecyclerView, picking one of three cell layouts from the
 * playlist's cell type. When there is more than one item, it reports Integer.MAX_VALUE positions
 * so the list can scroll without end, and realPosition folds any position back to an item index
 * with modulo before binding. The view type depends only on topCellType, so every position uses
 * the same holder class. Binding goes to holders implementing TopPlaylistViewHolder, along with
 * the click callback and image loader.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.ott.components.common.adapter.SimpleAdapter
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.OnPlaylistItemClicked
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.PlaylistType
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.viewholders.DynamicBlocksViewHolder
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.viewholders.FullFeaturedViewHolder
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.viewholders.ThumbnailsFullFeaturedViewHolder
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.viewholders.TopPlaylistViewHolder
import com.dalnenia.nunchee.fx.ott.contentdetails.R

internal class TopPlaylistAdapter(
    private val topPlaylistViewData: TopPlaylistViewData,
    private val onPlaylistItemClicked: OnPlaylistItemClicked,
    private val imageLoader: ImageLoader
) : SimpleAdapter<TopPlaylistItem>(topPlaylistViewData.topPlaylistItems) {

    private val topPlaylistItems = topPlaylistViewData.topPlaylistItems

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        // attachToRoot is false because RecyclerView attaches holder views itself.
        fun inflate(layout: Int) = inflater.inflate(layout, parent, false)

        return when (viewType) {
            FULL_FEATURED_TYPE -> FullFeaturedViewHolder(inflate(R.layout.layout_top_full_featured_playlist_item))
            DYNAMIC_BLOCKS_TYPE -> DynamicBlocksViewHolder(
                inflate(R.layout.layout_top_dynamic_blocks_playlist_item)
            )
            THUMBNAILS_FULL_FEATURED_TYPE -> ThumbnailsFullFeaturedViewHolder(
                inflate(
                    R.layout.layout_top_thumbnails_full_featured
                )
            )
            else -> throw IllegalArgumentException()
        }
    }

    // More than one item makes the list endless; positions wrap via realPosition
    override fun getItemCount(): Int {
        // An empty list reports 0 rows and a single item reports 1, so neither case loops.
        return if (topPlaylistItems.size > 1) Integer.MAX_VALUE else topPlaylistItems.size
    }

    override fun getItemViewType(position: Int): Int {
        // Any cell type other than the three listed throws, which stops the list from being built.
        return when (topPlaylistViewData.topCellType) {
            PlaylistType.Top.CellType.FullFeatured -> FULL_FEATURED_TYPE
            PlaylistType.Top.CellType.DynamicBlocks -> DYNAMIC_BLOCKS_TYPE
            PlaylistType.Top.CellType.ThumbnailsFullFeatured -> THUMBNAILS_FULL_FEATURED_TYPE
            else -> throw IllegalArgumentException()
        }
    }

    /**
     * For example, with 3 items, position 7 maps to 7 % 3 = 1. When itemCount is not
     * Integer.MAX_VALUE, the position passes through unchanged.
     */
    fun realPosition(position: Int): Int {
        return when (itemCount) {
            Integer.MAX_VALUE -> position % topPlaylistViewData.topPlaylistItems.size
            else -> position
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // If the holder does not implement TopPlaylistViewHolder, the as? cast gives null and
        // nothing is bound.
        val item = adapterItems[realPosition(position)]
        (holder as? TopPlaylistViewHolder)?.bind(item, onPlaylistItemClicked, imageLoader)
    }

    /**
     * These ids are returned by getItemViewType and matched in onCreateViewHolder, so they must
     * stay distinct.
     */
    companion object {
        private const val FULL_FEATURED_TYPE = 0
        private const val DYNAMIC_BLOCKS_TYPE = 1
        private const val THUMBNAILS_FULL_FEATURED_TYPE = 2
    }
}
