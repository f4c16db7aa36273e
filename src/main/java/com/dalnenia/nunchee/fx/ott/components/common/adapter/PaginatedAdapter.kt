package com.dalnenia.nunchee.fx.ott.components.common.adapter

import android.graphics.PorterDuff
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes
import com.dalnenia.nunchee.fx.core.views.NuncheeButton
import com.dalnenia.nunchee.fx.ott.contentdetails.R

/**
 * A paginated version of [SimpleAdapter], [PaginatedAdapter] shows an additional item at the end of
 * the list that is reserved for displaying different states like: loading progress
 * or Load more error when the [OnNextPageListener] finished with an error.
 *
 */
abstract class PaginatedAdapter<T>(
    items: List<T>,
    private val recyclerView: RecyclerView,
    private val onNextPageListener: OnNextPageListener<T>,
    private val onRetryNextPageListener: OnRetryNextPageListener,
    private val onItemClickListener: OnItemClickListener<T>?
) : SimpleAdapter<T>(items) {

    init {
        attachScrollListener()
    }

    /**
     * Observe the scrolling of the RecyclerView and make a request for the next page when the
     * scrolling has reach the end of the list.
     */
    private fun attachScrollListener() {
        val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val orientation = linearLayoutManager.orientation
                val itemCount = linearLayoutManager.itemCount
                val lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
                val currentListState = currentListState

                if (currentListState is ListState.Normal &&
                    !currentListState.ended && itemCount == lastVisibleItemPosition + 1) {
                    when (orientation) {
                        LinearLayoutManager.VERTICAL -> {
                            if (dy > 0) {
                                recyclerView.post { requestNextPage() }
                            }
                        }
                        LinearLayoutManager.HORIZONTAL -> {
                            if (dx > 0) {
                                recyclerView.post { requestNextPage() }
                            }
                        }
                    }
                }
            }
        })
    }

    internal fun requestNextPage() {
        // Displays a loading progress at the end of the list
        showCurrentStateItem(ListState.Loading)

        onNextPageListener.fetchNextPage(
            { nextPage ->
                val ended = nextPage.isEmpty()
                // Overrides the current state with an ended [ListState.Normal] when there is no more items
                // to paginate, otherwise overrides it with a standard [ListState.Normal]
                hideCurrentStateItem(ListState.Normal(ended = ended))

                if (!ended) {
                    // Adds the next page items to the current one
                    addItems(nextPage)
                }
            },
            {
                // Display a Load more error when fetching the next page fails
                showCurrentStateItem(ListState.Error)
            }
        )
    }

    /**
     * Adds a new item view to the list, or replaces the one already shown, and overrides the current list state.
     */
    private fun showCurrentStateItem(listState: ListState) {
        val shown = getExtraItemForStateIfNeeded() == 1
        currentListState = listState
        if (shown) notifyItemChanged(itemCount - 1) else notifyItemInserted(itemCount - 1)
    }

    /**
     * Hides the last item view and overrides the current list state by [listState].
     */
    private fun hideCurrentStateItem(
        listState: ListState
    ) {
        currentListState = listState
        notifyItemRemoved(itemCount)
    }

    /**
     * [currentListState] holds the current state of the list, which decides whether an extra
     * [ProgressHolder] or [ErrorHolder] item is shown after the adapter items.
     *
     * @property associatedViewType the integer value corresponding to the current state
     */
    @Suppress("EXPERIMENTAL_API_USAGE")
    private sealed class ListState(val associatedViewType: Int) {

        object Loading : ListState(LOADING_PROGRESS_ITEM_VIEW_TYPE)

        object Error : ListState(ERROR_ITEM_VIEW_TYPE)

        /**
         * @property ended [onNextPageListener] has sent back an empty page.
         */
        data class Normal(val ended: Boolean = false) : ListState(CUSTOM_VIEW_TYPE)
    }

    private var currentListState: ListState = ListState.Normal(false)

    /**
     * Custom [ViewHolder] that displays a progress item in the already inflated [itemView].
     */
    class ProgressHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            val bar = itemView.findViewById<ProgressBar>(R.id.item_ott_progress)
            bar.indeterminateDrawable.setColorFilter(NuncheeThemes.getColor(20002), PorterDuff.Mode.SRC_IN)
            val layoutParams = itemView.layoutParams
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Custom [ViewHolder] that displays a retry button in the already inflated [itemView].
     */
    class ErrorHolder(itemView: View, private val onRetryNextPageListener: OnRetryNextPageListener) :
        RecyclerView.ViewHolder(itemView) {

        init {
            val errorButton = itemView.findViewById<NuncheeButton>(R.id.item_ott_error)
            errorButton.setText(itemView.context.getString(R.string.retry))
            errorButton.setButtonColor("clear")
            errorButton.setTextColor(
                NuncheeThemes.getTextColorByNuncheeColor(20005)
            )
            errorButton.setOnClickListener { onRetryNextPageListener.onRetryNextPageClick() }
            val layoutParams = itemView.layoutParams
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Called for every view type other than the loading and error ones. It must return a [ViewHolder] that
     * has a [View] inflated using [inflateFn].
     */
    abstract fun onCreateCustomViewHolder(
        inflateFn: (layoutResId: Int) -> View
    ): ViewHolder

    override fun onCreateViewHolder(container: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(container.context)

        // Inflates the given layout for [container] without attaching it
        fun inflate(layoutResId: Int): View = inflater.inflate(layoutResId, container, false)

        return when (viewType) {
            LOADING_PROGRESS_ITEM_VIEW_TYPE -> ProgressHolder(
                inflate(R.layout.item_progress)
            )

            ERROR_ITEM_VIEW_TYPE -> ErrorHolder(
                inflate(R.layout.item_error),
                object :
                    OnRetryNextPageListener {
                    override fun onRetryNextPageClick() {
                        showCurrentStateItem(ListState.Loading)
                        onRetryNextPageListener.onRetryNextPageClick()
                    }

                })
            else -> onCreateCustomViewHolder(::inflate)
        }
    }

    override fun getItemCount(): Int {
        return adapterItems.size + getExtraItemForStateIfNeeded()
    }

    /**
     * Adds holder to have the [currentListState] displayed
     */
    private fun getExtraItemForStateIfNeeded(): Int {
        return if (currentListState == ListState.Loading ||
            currentListState == ListState.Error
        ) {
            // Add an extra view type to the adapter to display either the loading progress
            // view or an error view
            1
        } else {
            0
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Binds the viewHolder of type CustomViewHolder with the item at [position]
        // unless it is the loading or error row
        if (position < adapterItems.size) {
            val item = adapterItems[position]
            viewHolder.itemView.setOnClickListener { onItemClickListener?.onItemClick(item) }

            onBindCustomViewHolder(viewHolder, item)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position < adapterItems.size) {
            CUSTOM_VIEW_TYPE
        } else {
            currentListState.associatedViewType
        }
    }

    /**
     * Called when the list state is [ListState.Normal]. It must bind the [viewHolder]
     * with the given [item] from [adapterItems].
     */
    abstract fun onBindCustomViewHolder(viewHolder: ViewHolder, item: T)

    interface OnItemClickListener<T> {
        fun onItemClick(item: T)
    }

    /**
     * Are called every time the [RecyclerView] scrolling has reach the end of the list to allow
     * getting the next page
     */
    interface OnNextPageListener<T> {
        /**
         * Called every time the recycler view is reaching the end of the list and requires
         * new items.
         *
         * @param onNextPage function should be called when new items are
         * successfully fetched and contains the list for the next page.
         * @param onError should be called when fetching the next page fails.
         */
        fun fetchNextPage(onNextPage: (List<T>) -> Unit, onError: () -> Unit)
    }

    interface OnRetryNextPageListener {
        /**
         * Called when the retry button of the error item is clicked.
         */
        fun onRetryNextPageClick()
    }

    companion object {
        private const val LOADING_PROGRESS_ITEM_VIEW_TYPE = 1
        private const val ERROR_ITEM_VIEW_TYPE = 2
        private const val CUSTOM_VIEW_TYPE = 3
    }
}
