/*
 * Adds click routing for OTT items to the shared paginated playlist view model.
 * playlistItemClicked picks one of three transitions and posts it as a SingleShotEvent.
 * OttPlaylistFragment observes these events to broadcast a detail request, show a video selection
 * dialog or start playback.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.ott

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler
import com.dalnenia.nunchee.fx.core.viewmodel.SingleShotEvent
import com.dalnenia.nunchee.fx.ott.components.common.pagination.PaginatePlaylistUseCase
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistViewModel

class OttPlaylistViewModel(
	paginatePlaylistUseCase: PaginatePlaylistUseCase<OTTPlaylistItemModel>,
	scheduler: RxScheduler
) : PlaylistViewModel<OTTPlaylistItemModel>(
	paginatePlaylistUseCase,
	scheduler) {

	val requestDetailTransition: LiveData<SingleShotEvent<OTTPlaylistItemModel>>
		get() = _requestDetailTransition
	/**
	 * The mutable backing fields stay private, so callers see only the read-only LiveData above.
	 */
	private val _requestDetailTransition  = MutableLiveData<SingleShotEvent<OTTPlaylistItemModel>>()

	val requestVideoSelectionTransition: LiveData<SingleShotEvent<OTTPlaylistItemModel>>
		get() = _requestVideoSelectionTransition
	private val _requestVideoSelectionTransition  = MutableLiveData<SingleShotEvent<OTTPlaylistItemModel>>()

	val requestVideoPlayerTransition: LiveData<SingleShotEvent<OTTPlaylistItemModel>>
		get() = _requestVideoPlayerTransition
	private val _requestVideoPlayerTransition  = MutableLiveData<SingleShotEvent<OTTPlaylistItemModel>>()

	/**
	 * Detail display takes precedence over the video count. Otherwise, 3 videos open the selection
	 * dialog, 1 video goes straight to the player, and 0 videos posts nothing. Assigning value is
	 * a LiveData setValue call, which must happen on the main thread.
	 */
	fun playlistItemClicked(item: OTTPlaylistItemModel) {
		if(item.isDisplayDetail) {
			_requestDetailTransition.value = SingleShotEvent(item)
		} else {
			val video = item.videos
			if(video.size > 1) {
				_requestVideoSelectionTransition.value = SingleShotEvent(item)
			} else if(video.size == 1) {
				_requestVideoPlayerTransition.value = SingleShotEvent(item)
			}
		}
	}
}
