/*
 * Shows one news playlist as a paged list and reports a tapped item as a local broadcast. onCreate
 * reads the configuration, the playlist holder and the actor id from the arguments. onViewCreated
 * then gets the view model, attaches its observers and calls initialize. fetchNextPage stores the
 * caller's callbacks and asks the view model for a page, and each page that arrives on
 * ottPlaylistItemModelLiveData is passed to the stored callback. A click goes to the view model,
 * which sends a single-shot event back, and requestDetailTransition turns that event into the
 * broadcast.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.news

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel
import com.dalnenia.nunchee.fx.core.viewmodel.nonNullObserve
import com.dalnenia.nunchee.fx.core.viewmodel.observeSingleShotEvent
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.NewsPlaylist
import com.dalnenia.nunchee.fx.ott.components.common.adapter.PaginatedAdapter
import com.dalnenia.nunchee.fx.ott.components.common.playlist.OttPlaylistViewModelFactory
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PaginatedPlaylistHolder
import com.dalnenia.nunchee.fx.ott.components.common.viewpager.PlaylistFragment
import com.dalnenia.nunchee.fx.ott.components.common.viewpager.safeContext

class NewsPlaylistFragment : PlaylistFragment(), PaginatedAdapter.OnNextPageListener<NewsModel>,
    PaginatedAdapter.OnRetryNextPageListener, PaginatedAdapter.OnItemClickListener<NewsModel> {

    private lateinit var paginatedPlaylistHolder: PaginatedPlaylistHolder<NewsPlaylist>
    private lateinit var configuration: FXOTTConfiguration
    private lateinit var actorId: String

    private lateinit var newsPlaylistAdapter: NewsPlaylistAdapter

    private lateinit var newsPlaylistViewModel: NewsPlaylistViewModel

    /**
     * These hold the callbacks from the latest fetchNextPage call. They stay null until the first
     * fetch, so a page or error emitted before then reaches no one.
     */
    private var onNextPageListener: ((newItems: List<NewsModel>) -> Unit)? = null
    private var onErrorListener: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        assignArguments()
    }

    private fun assignArguments() {
        // Each of the three keys must be present: a missing one fails here with a
        // NullPointerException from the !! operator.
        val args = arguments ?: throw IllegalStateException("you need to pass the arguments for this fragment")
        configuration = args.getParcelable("CONFIGURATION_KEY")!!
        paginatedPlaylistHolder = args.getParcelable("PLAYLIST_HOLDER_KEY")!!
        actorId = args.getString("ACTOR_ID_KEY")!!
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to the activity and keyed by the playlist id, so each playlist
        // gets its own instance that outlives this fragment's view.
        newsPlaylistViewModel = ViewModelProviders
            .of(
                activity!!,
                OttPlaylistViewModelFactory(configuration, paginatedPlaylistHolder.playlist)
            )
            .get(paginatedPlaylistHolder.playlist.id, NewsPlaylistViewModel::class.java)
        bindToViewModel()
    }

    private fun bindToViewModel() = newsPlaylistViewModel.run {
        restoredStateLiveData.nonNullObserve(
            owner = viewLifecycleOwner
        ) { restoredNewsList ->
            newsPlaylistAdapter.addItems(restoredNewsList)
            // This runs after addItems, so the list already holds the restored rows when the saved
            // position is applied.
            restoreListLayoutPosition()
        }
        ottPlaylistItemModelLiveData.nonNullObserve(
            owner = viewLifecycleOwner
        ) { newsModelList ->
            onNextPageListener?.invoke(newsModelList)
        }
        errorLiveData.nonNullObserve(
            owner = viewLifecycleOwner
        ) {
            onErrorListener?.invoke()
        }
        requestDetailTransition.observeSingleShotEvent(
            viewLifecycleOwner,
            this@NewsPlaylistFragment::requestDetailTransition
        )
        // Called only after every observer above is attached.
        newsPlaylistViewModel.initialize()
    }

    private fun requestDetailTransition(newsModel: NewsModel) {
        Intent("com.dalnenia.nunchee.fx.news.FXNewsListItemSelected").run {
            // The receiver gets the news item's _id under "extras" and this fragment's actor id
            // under "actorSender".
            putExtra("extras", newsModel._id)
            putExtra("actorSender", actorId)
            LocalBroadcastManager.getInstance(safeContext).sendBroadcast(this)
        }
    }

    override fun buildPlaylistAdapter(recyclerView: RecyclerView): RecyclerView.Adapter<*> {
        // The adapter starts with the holder's current playlist items and uses this fragment as
        // its next-page, retry and click listener. The restored-state observer calls addItems on
        // this adapter, so it must exist before that LiveData emits.
        newsPlaylistAdapter = NewsPlaylistAdapter(
            recyclerView,
            paginatedPlaylistHolder.playlist.items,
            this, this, this
        )
        return newsPlaylistAdapter
    }

    override fun fetchNextPage(onNextPage: (List<NewsModel>) -> Unit, onError: () -> Unit) {
        // Each call replaces the previous callbacks, so only the latest caller is told about the
        // result.
        onNextPageListener = onNextPage
        onErrorListener = onError
        newsPlaylistViewModel.fetchNextPage()
    }

    override fun onItemClick(item: NewsModel) {
        newsPlaylistViewModel.playlistItemClicked(item)
    }

    override fun onRetryNextPageClick() {
        // A retry sets no new callbacks, so its result goes to the ones stored by the last
        // fetchNextPage.
        newsPlaylistViewModel.fetchNextPage()
    }

}
