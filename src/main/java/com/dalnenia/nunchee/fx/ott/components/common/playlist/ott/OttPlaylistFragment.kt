/*
 * Shows one OTT playlist page by page and turns item clicks into navigation. onCreate reads the
 * configuration, the playlist holder and an actor id from the arguments. onViewCreated then gets
 * an activity-scoped OttPlaylistViewModel keyed by the playlist id and subscribes to it. The
 * adapter's page requests go to the view model, and the results come back through the callbacks
 * stored by fetchNextPage. Click events from the view model become a detail broadcast, a video
 * selection dialog or a player request.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.ott

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView

import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel
import com.dalnenia.nunchee.fx.core.utils.LocalizedString
import com.dalnenia.nunchee.fx.core.viewmodel.nonNullObserve
import com.dalnenia.nunchee.fx.core.viewmodel.observeSingleShotEvent
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.OttPlaylist
import com.dalnenia.nunchee.fx.ott.components.common.adapter.PaginatedAdapter
import com.dalnenia.nunchee.fx.ott.components.common.playlist.OttPlaylistViewModelFactory
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PaginatedPlaylistHolder
import com.dalnenia.nunchee.fx.ott.components.common.viewpager.PlaylistFragment
import com.dalnenia.nunchee.fx.ott.components.common.viewpager.safeContext

class OttPlaylistFragment : PlaylistFragment(), PaginatedAdapter.OnNextPageListener<OTTPlaylistItemModel>,
													PaginatedAdapter.OnItemClickListener<OTTPlaylistItemModel>, PaginatedAdapter.OnRetryNextPageListener {

	private lateinit var configuration: FXOTTConfiguration
	/**
	 * Set by fetchNextPage and replaced on every call; page results that arrive while it is null
	 * are dropped.
	 */
	private var onNextPageListener: ((List<OTTPlaylistItemModel>) -> Unit)? = null
	/**
	 * Counterpart of onNextPageListener for failed page loads, set and replaced the same way.
	 */
	private var onErrorListener: (() -> Unit)? = null
	private lateinit var ottPlaylistViewModel: OttPlaylistViewModel
	private lateinit var paginatedPlaylistHolder: PaginatedPlaylistHolder<OttPlaylist>
	private lateinit var ottPlaylistAdapter: OttPlaylistAdapter
	/**
	 * Sent as the actorSender extra of every detail broadcast.
	 */
	private lateinit var actorId:String

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Must run before onViewCreated, which reads configuration and paginatedPlaylistHolder to
		// build the view model factory.
		assignArguments()
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		val viewModelFactory = OttPlaylistViewModelFactory(configuration, paginatedPlaylistHolder.playlist)
		// Scoping to the activity with the playlist id as key gives each playlist its own
		// instance, and a recreated fragment for the same playlist gets the existing instance
		// back.
		ottPlaylistViewModel = ViewModelProviders.of(
							activity!!,
							viewModelFactory
						).get(paginatedPlaylistHolder.playlist.id, OttPlaylistViewModel::class.java)
		bindToViewModel()
	}

	private fun assignArguments() {
		// All three keys are required; a missing value fails here through the null assertions
		// rather than later.
		val args = arguments ?: throw IllegalStateException("you need to pass the arguments for this fragment")
		configuration = args.getParcelable("CONFIGURATION_KEY")!!
		paginatedPlaylistHolder = args.getParcelable("PLAYLIST_HOLDER_KEY")!!
		actorId = args.getString("ACTOR_ID_KEY")!!
	}

	private fun bindToViewModel() {
		// Assumes buildPlaylistAdapter has already assigned ottPlaylistAdapter; restored items are
		// appended first and the saved list position is reapplied after.
		ottPlaylistViewModel.restoredStateLiveData.nonNullObserve(viewLifecycleOwner) {
			ottPlaylistAdapter.addItems(it)
			restoreListLayoutPosition()
		}
		ottPlaylistViewModel.ottPlaylistItemModelLiveData.nonNullObserve(viewLifecycleOwner) {
			onNextPageListener?.invoke(it)
		}
		ottPlaylistViewModel.errorLiveData.nonNullObserve(viewLifecycleOwner) {
			onErrorListener?.invoke()
		}
		ottPlaylistViewModel.requestDetailTransition.observeSingleShotEvent(viewLifecycleOwner) {
			requestDetailTransition(it)
		}
		ottPlaylistViewModel.requestVideoSelectionTransition.observeSingleShotEvent(viewLifecycleOwner) {
			requestVideoSelectionTransition(it)
		}
		ottPlaylistViewModel.requestVideoPlayerTransition.observeSingleShotEvent(viewLifecycleOwner) {
			requestVideoPlayerTransition(it)
		}
		// Runs on every onViewCreated, including when the activity-scoped view model already
		// existed.
		ottPlaylistViewModel.initialize()
	}

	override fun buildPlaylistAdapter(recyclerView: RecyclerView): RecyclerView.Adapter<*> {
		// The fragment is passed three times, as next-page, item-click and retry listener,
		// matching the three adapter interfaces it implements; the adapter starts from the
		// playlist's already-loaded items.
		ottPlaylistAdapter = OttPlaylistAdapter(
			safeContext,
			paginatedPlaylistHolder.playlistCellType,
			recyclerView,
			paginatedPlaylistHolder.playlist.items,
			this,
			this,
			this
		)
		return ottPlaylistAdapter
	}

	/**
	 * The callbacks are stored before the request, so a result emitted on
	 * ottPlaylistItemModelLiveData or errorLiveData reaches this caller.
	 */
	override fun fetchNextPage(onNextPage: (ottPlaylistItems: List<OTTPlaylistItemModel>) -> Unit, onError: () -> Unit) {
		onNextPageListener = onNextPage
		onErrorListener = onError
		ottPlaylistViewModel.fetchNextPage()
	}

	/**
	 * Reuses the callbacks stored by the last fetchNextPage call, because it does not replace
	 * them.
	 */
	override fun onRetryNextPageClick() {
		ottPlaylistViewModel.fetchNextPage()
	}

	/**
	 * The view model picks the transition, and the observers in bindToViewModel carry it out.
	 */
	override fun onItemClick(item: OTTPlaylistItemModel) {
		ottPlaylistViewModel.playlistItemClicked(item)
	}

	private fun requestDetailTransition(ottPlaylistItemModel: OTTPlaylistItemModel) {
		// Broadcast the selected item's id together with the sender actor
		val intent = Intent("com.dalnenia.nunchee.fx.ott.ContentSelected")
		intent.putExtra("extras", ottPlaylistItemModel._id)
		intent.putExtra("actorSender", actorId)
		// A local broadcast reaches only receivers registered inside this app's process.
		LocalBroadcastManager.getInstance(safeContext).sendBroadcast(intent)
	}

	private fun requestVideoSelectionTransition(item: OTTPlaylistItemModel) {
		val options = item.videos
		// A null title becomes an empty map, so the dialog still gets a localized string.
		val title = (item.title ?: HashMap<String, String>()) as HashMap<String, String>
		FXVideoSelectionDialogFragment.newInstance(options, LocalizedString.getLocalizedString(title))
				.show(requireFragmentManager(),"BSDialog")
	}

	private fun requestVideoPlayerTransition(item: OTTPlaylistItemModel) {
		// The player event is posted only when the item has exactly one video, so the first entry
		// is that video.
		val video = item.videos.get(0)
		val id = video.id
		EventsHandler.dispatchVideoPlayRequest(context, id)
	}
}
