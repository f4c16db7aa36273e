/*
 * Renders playlist items in a paginated RecyclerView, passing the page-loading, retry and click
 * listeners straight to PaginatedAdapter, which calls back here to create and bind each item cell.
 * The cell type fixed at construction drives every choice: which layout to inflate (with tablet
 * variants for some types), which image type and placeholder to load, whether the gradient overlay
 * is applied and which color the title text contrasts against. Binding always hides the subtitle
 * and shows the play icon only for items that carry videos.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.ott

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.ott.components.common.adapter.PaginatedAdapter
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistCellType
import com.dalnenia.nunchee.fx.ott.contentdetails.R

class OttPlaylistAdapter(
    private val context: Context,
    private val playlistCellType: PlaylistCellType,
    recyclerView: RecyclerView,
    playlistItems: List<OTTPlaylistItemModel>,
    onNextPageListener: PaginatedAdapter.OnNextPageListener<OTTPlaylistItemModel>,
    onRetryNextPageListener: PaginatedAdapter.OnRetryNextPageListener,
    onItemClickListener: PaginatedAdapter.OnItemClickListener<OTTPlaylistItemModel>,
) :
    PaginatedAdapter<OTTPlaylistItemModel>(
        playlistItems,
        recyclerView,
        onNextPageListener,
        onRetryNextPageListener,
        onItemClickListener
    ) {
    /**
     * Read once at construction; title text color is derived from it for every cell type outside
     * the horizontal backdrop variants.
     */
    private val backgroundColor: Int = Utilities.getColor(20005)
    /**
     * Built lazily on the first bind of a horizontal backdrop cell, then the same instance is
     * assigned to every such cell; alpha rises from 0.1 at the top to 0.95 at the bottom.
     */
    private val overlayDrawable: GradientDrawable by lazy {
        GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            intArrayOf(
                Utilities.getColorWithAlpha(Utilities.getColor(20004), .1f),
                Utilities.getColorWithAlpha(Utilities.getColor(20004), .3f),
                Utilities.getColorWithAlpha(Utilities.getColor(20004), .5f),
                Utilities.getColorWithAlpha(Utilities.getColor(20004), .95f)
            )
        )
    }

    /**
     * The tablet check runs each time a holder is created, and the chosen layout id is passed to
     * the base class's inflate function.
     */
    override fun onCreateCustomViewHolder(inflateFn: (Int) -> View): RecyclerView.ViewHolder {
        val isTablet: Boolean = Utilities.isTablet(context)
        // For example, HorizontalBackdrop on a tablet gets the 16x9_h_tablet layout,
        // HorizontalBigBackdrop always gets the phone 16x9_h layout, and any unlisted type falls
        // back to 4x3_h.
        val nonPaginatedLayoutResource: Int = when (playlistCellType) {
            PlaylistCellType.VerticalBackdrop -> R.layout.item_ott_content_detail_playlist_16x9_v
            PlaylistCellType.HorizontalBackdrop -> if (isTablet) R.layout.item_ott_content_detail_playlist_16x9_h_tablet else R.layout.item_ott_content_detail_playlist_16x9_h
            PlaylistCellType.HorizontalBigBackdrop -> R.layout.item_ott_content_detail_playlist_16x9_h
            PlaylistCellType.HorizontalMediumH -> if (isTablet) R.layout.item_ott_content_detail_playlist_4x3_h_tablet else R.layout.item_ott_content_detail_playlist_4x3_h
            PlaylistCellType.HorizontalSmallMediumH -> R.layout.item_ott_content_detail_playlist_4x3_h
            PlaylistCellType.HorizontalPoster -> if (isTablet) R.layout.item_ott_content_detail_playlist_2x3_tablet else R.layout.item_ott_content_detail_playlist_2x3
            else -> R.layout.item_ott_content_detail_playlist_4x3_h
        }
        return OttPlaylistItemHolder(inflateFn(nonPaginatedLayoutResource))
    }

    /**
     * Title and play icon visibility are set both ways on every bind, so a recycled holder never
     * keeps the previous item's state; the overlay is only assigned for backdrop variants and
     * otherwise left as the layout defines it.
     */
    override fun onBindCustomViewHolder(viewHolder: RecyclerView.ViewHolder, item: OTTPlaylistItemModel) {
        (viewHolder as OttPlaylistItemHolder).apply {
            bindTitle(titleTV, item.title)
            subtitleTV?.visibility = View.GONE
            bindImage(imageIV, item.images)
            if (cellTypeIsHorizontalBackdropVariant()) {
                overlayV?.background = overlayDrawable
            }
            // Shown only when the item's videos list has at least one entry.
            playIV?.visibility = if (item.videos.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Binds the title of a playlist cell.
     *
     * @param titleTextView the TextView to display the title, cannot be `null`
     * @param title         a map representing the localized strings of the title, if `null` or empty title is hidden
     */
    private fun bindTitle(
        titleTextView: TextView, title: Map<*, *>?
    ) {
        // A null or empty title map hides the title view instead of showing blank text.
        if (title.isNullOrEmpty()) {
            titleTextView.visibility = View.GONE
        } else {
            titleTextView.visibility = View.VISIBLE
            // Backdrop variants contrast against color 20004, the same base color used by the
            // overlay gradient; all other types contrast against backgroundColor.
            titleTextView.setTextColor(
                NuncheeThemes.getTextColorByColor(
                    if (cellTypeIsHorizontalBackdropVariant()) Utilities.getColor(
                        20004
                    ) else backgroundColor
                )
            )
            titleTextView.text = LocalizedString.getLocalizedString(title as Map<String, String>)
        }
    }

    /**
     * Used to determine if [playlistCellType] is any of a list of checked values.
     *
     * @return `true` when playlist cell type is part of 'horizontal backdrop' variant
     */
    private fun cellTypeIsHorizontalBackdropVariant(): Boolean {
        // Only these two types count; VerticalBackdrop is not part of the variant.
        return playlistCellType == PlaylistCellType.HorizontalBackdrop
                || playlistCellType == PlaylistCellType.HorizontalBigBackdrop
    }

    /**
     * Finds an Image for the given CellType and loads it to the specified ImageView
     *
     * @param imageView   ImageView to set Image to
     * @param imageModels The Images from which to find the right Image
     */
    private fun bindImage(imageView: ImageView, imageModels: Array<FXImageModel>) {
        // For example, HorizontalPoster requests "poster" with the poster2x3 placeholder, while
        // any unlisted type requests "backdrop" with backdrop16x9.
        val imageType = getImageType(playlistCellType)
        val placeHolderDrawableId = getPlaceHolderDrawableId(playlistCellType)
        val image: FXImageModel = Utilities.findImage(imageModels, imageType, false)
        // Null id or type from the found image is replaced by an empty string before being handed
        // to loadImage.
        val imageId = image._id ?: ""
        val imageModelType = image.type ?: ""
        Utilities.loadImage(
            context,
            imageView,
            imageId,
            placeHolderDrawableId,
            imageModelType)
    }

    /**
     * Kept in step with getImageType so the placeholder shape matches the image type requested for
     * the same cell type.
     */
    private fun getPlaceHolderDrawableId(playlistCellType: PlaylistCellType): Int {
        return when (playlistCellType) {
            PlaylistCellType.HorizontalMediumH, PlaylistCellType.HorizontalSmallMediumH -> R.drawable.medium4x3
            PlaylistCellType.HorizontalPoster -> R.drawable.poster2x3
            else -> R.drawable.backdrop16x9
        }
    }

    /**
     * The returned string is the type Utilities.findImage searches for among the item's images.
     */
    private fun getImageType(playlistCellType: PlaylistCellType): String {
        return when (playlistCellType) {
            PlaylistCellType.HorizontalMediumH, PlaylistCellType.HorizontalSmallMediumH -> "mediumh"
            PlaylistCellType.HorizontalPoster -> "poster"
            else -> "backdrop"
        }
    }
}
