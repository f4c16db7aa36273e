/*
 * Shows top playlist items in a horizontally paged ViewPager2 and, for the ThumbnailsFullFeatured
 * cell type, adds a thumbnail strip below it. build rebuilds all children on each call and always
 * puts the pager at child 0. After the first layout, the pager is made square and, when there is
 * more than one item, started deep inside a huge position range. The adapter's realPosition maps
 * pager positions to item indices, and taps and page changes are translated through it in both
 * directions.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader
import com.dalnenia.nunchee.fx.ott.components.common.helpers.enableAutoscroll
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.ThumbnailsAdapter
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistAdapter
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistItem
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistViewData
import com.dalnenia.nunchee.fx.ott.contentdetails.R

import io.reactivex.disposables.Disposable

import kotlin.math.abs

/**
 * A LinearLayout with a viewpager as the child and if needed the thumbnails as the second child.
 */
class TopPlaylistView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    init {
        orientation = VERTICAL
    }

    /**
     * This is null before build has run, so enableAutoScroll then returns null.
     */
    private val viewPager
        get() = getChildAt(0) as? ViewPager2

    fun build(
        topPlaylistViewData: TopPlaylistViewData,
        onPlaylistItemClicked: OnPlaylistItemClicked,
        imageLoader: ImageLoader
    ) {
        // Clears the children of an earlier build so the new pager lands at index 0 again.
        removeAllViews()
        setupViewPager(topPlaylistViewData, onPlaylistItemClicked, imageLoader)
        if (topPlaylistViewData.topCellType == PlaylistType.Top.CellType.ThumbnailsFullFeatured) {
            setupThumbnails(topPlaylistViewData, imageLoader)
        }
    }

    private fun setupThumbnails(
        topPlaylistViewData: TopPlaylistViewData,
        imageLoader: ImageLoader
    ) {
        // The cast relies on setupViewPager, which runs just before, having installed a
        // TopPlaylistAdapter.
        viewPager?.let { pager ->
            val adapter = pager.adapter as TopPlaylistAdapter
            val view = buildThumbnailsRecyclerView(
                topPlaylistViewData.topPlaylistItems,
                imageLoader,
                object : ThumbnailsAdapter.OnThumbnailClickedListener {
                    override fun onThumbnailClicked(position: Int) {
                        val pagerPosition = pager.currentItem
                        val realPosition = adapter.realPosition(pagerPosition)
                        // Moves the pager by the distance between the shown item and the tapped
                        // one instead of jumping to the raw index, which keeps the large pager
                        // position. For example, if pager 1000 maps to item 2, tapping item 5
                        // gives a move of 3 and pager position 1003.
                        val move = abs(realPosition - position)
                        pager.currentItem = if (position > realPosition) {
                            pager.currentItem + move
                        } else {
                            pager.currentItem - move
                        }
                    }
                }
            )
            viewPager?.let { pager ->
                LinearSnapHelper().attachToRecyclerView(view)
                // Keeps the thumbnail strip in step with paging, so the focused thumbnail and its
                // scroll target follow each selected page's item index.
                pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                    override fun onPageSelected(position: Int) {
                        val realPosition = adapter.realPosition(position)
                        (view.adapter as ThumbnailsAdapter).updateCurrentFocusedItem(realPosition)
                        view.smoothScrollToPosition(realPosition)
                    }
                })
            }
        }
    }

    private fun buildThumbnailsRecyclerView(
        topPlaylistItems: List<TopPlaylistItem>,
        imageLoader: ImageLoader,
        onThumbnailClickedListener: ThumbnailsAdapter.OnThumbnailClickedListener
    ): RecyclerView {
        return RecyclerView(context).apply {
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                Utilities.convertDpToPixel(150f, context).toInt()
            )
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
            addItemDecoration(
                DividerItemDecoration(
                    context,
                    RecyclerView.HORIZONTAL
                ).apply {
                    // The !! throws if the divider drawable cannot be loaded.
                    setDrawable(
                        ContextCompat.getDrawable(context, R.drawable.shape_horizontal_divider)!!
                    )
                }
            )
            adapter = ThumbnailsAdapter(
                topPlaylistItems,
                imageLoader,
                onThumbnailClickedListener
            )
            setBackgroundColor(Color.TRANSPARENT)
        }.also {
            // Added after the pager, so the thumbnails sit below it in this vertical layout.
            addView(it)
        }
    }

    /**
     * The caller must keep the returned Disposable to stop the autoscroll started on the pager.
     */
    fun enableAutoScroll(interval: Long): Disposable? {
        return viewPager?.enableAutoscroll(interval)
    }

    private fun setupViewPager(
        topPlaylistViewData: TopPlaylistViewData,
        onPlaylistItemClicked: OnPlaylistItemClicked,
        imageLoader: ImageLoader
    ) {
        val topPlaylistAdapter = TopPlaylistAdapter(topPlaylistViewData, onPlaylistItemClicked, imageLoader)
        val pager = ViewPager2(context).also {
            addView(it)
            it.adapter = topPlaylistAdapter
        }
        // Waits for the first layout pass because measuredWidth is zero until then; the listener
        // removes itself so it runs only once.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                pager.layoutParams.height = measuredWidth
                if (topPlaylistViewData.topPlaylistItems.size > 1) {
                    // Starts near Int.MAX_VALUE / 2 so the user can page far in both directions,
                    // with no animation, offset back to a page aligned with item 0. For example,
                    // with 4 items and realPosition as a modulo, 1073741823 % 4 = 3, so paging
                    // starts at 1073741820; a single item stays at 0.
                    val pageNumber = topPlaylistAdapter.realPosition(Int.MAX_VALUE / 2)
                    pager.setCurrentItem(Int.MAX_VALUE / 2 - pageNumber, false)
                }
            }
        })
    }
}
