/*
 * Shows NewsModel items as news cards in a paginated RecyclerView, leaving paging, retry and click
 * handling to the PaginatedAdapter base. The base calls onCreateCustomViewHolder to inflate a card
 * into a NewsItemHolder and onBindCustomViewHolder for each item. Binding is split into title,
 * backdrop, date and play-icon steps, and each step writes one view of the holder.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.news

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.utils.DateFormatter
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView
import com.dalnenia.nunchee.fx.ott.components.common.adapter.PaginatedAdapter
import com.dalnenia.nunchee.fx.ott.contentdetails.R

import java.util.HashMap

import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter

class NewsPlaylistAdapter(
    recyclerView: RecyclerView,
    playlistItems: List<NewsModel>,
    onNextPageListener: PaginatedAdapter.OnNextPageListener<NewsModel>,
    onRetryNextPageListener: PaginatedAdapter.OnRetryNextPageListener,
    onItemClickListener: PaginatedAdapter.OnItemClickListener<NewsModel>
) : PaginatedAdapter<NewsModel>(
    playlistItems,
    recyclerView,
    onNextPageListener,
    onRetryNextPageListener,
    onItemClickListener
) {

    /**
     * The formatter is created lazily on first use and then shared by every bind. It ignores the
     * format it is passed and always parses with the pattern "dd-MMMM-yyyy" through
     * Utilities.parseDateToWords.
     */
    private val dateFormatter: DateFormatter by lazy {
        object : DateFormatter {
            override fun dateFormatter(
                context: Context,
                date: String,
                format: DateTimeFormatter?
            ): String? {
                return Utilities.parseDateToWords(date, DateTimeFormat.forPattern("dd-MMMM-yyyy"), context)
            }
        }
    }

    override fun onCreateCustomViewHolder(inflateFn: (layoutI:Int) -> View): RecyclerView.ViewHolder {
        return NewsItemHolder(inflateFn(R.layout.news_card_ott_v))
    }

    override fun onBindCustomViewHolder(viewHolder: RecyclerView.ViewHolder, item: NewsModel) {
        // The cast holds only for holders made by onCreateCustomViewHolder; any other holder type
        // throws ClassCastException.
        val newsViewHolder = viewHolder as NewsItemHolder

        bindTitle(newsViewHolder.titleTV, item.title as Map<Any, Any>?)
        bindBackground(newsViewHolder.backgroundImage, item.images)
        bindDate(newsViewHolder.dateTV, item)
        bindPlayVisibility(newsViewHolder.playIV, item.videosList.size)
    }

    private fun bindTitle(titleTextView: TextView, title: Map<Any, Any>?) {
        // A null or empty title map sets the text view to GONE, so the card takes no space for it.
        // Any other map is passed to LocalizedString as a String-to-String map.
        if (!title.isNullOrEmpty()) {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = LocalizedString.getLocalizedString(title as Map<String, String>)
        } else {
            titleTextView.visibility = View.GONE
        }
    }

    private fun bindBackground(backgroundView: FXAspectRatioImageView, images: Array<FXImageModel>?) {
        // Nothing is loaded when the images array is null.
        images?.let {
            val image = Utilities.findImage(images, "backdrop", false)
            // If no "backdrop" image is found, an empty id and an empty type are passed, together
            // with R.drawable.backdrop16x9.
            Utilities.loadImage(backgroundView, image?._id ?: "", R.drawable.backdrop16x9, image?.type ?: "")
        }
    }

    private fun bindDate(dateTV: TextView, item: NewsModel) {
        val context = dateTV.context
        // The availability start date wins over the publish and creation dates
        val date = if (item.available != null && item.available.containsKey("from")) item.available["from"]!! as String
        else if (item.publishDate != null) item.publishDate else if (item.createDate != null) item.createDate
        else ""
        // A null format is passed because the lazy formatter uses its own fixed pattern.
        dateTV.text = dateFormatter.dateFormatter(context, date, null)
    }

    private fun bindPlayVisibility(playView: View, videosCount: Int) {
        // A news item with 2 videos shows the play icon; one with 0 videos sets it to GONE.
        playView.visibility = if (videosCount > 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

}
