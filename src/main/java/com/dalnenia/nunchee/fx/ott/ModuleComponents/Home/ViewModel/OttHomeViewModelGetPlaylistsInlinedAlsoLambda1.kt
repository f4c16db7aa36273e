package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem
import com.dalnenia.nunchee.fx.ott.components.common.playlist.PlaylistCellType
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.PlaylistType
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * This class is responsible to observe playlist's updates.
 *
 * @property responseIndex keeps track of the number of received responses.
 * @property playListItem is a local FXOTTPlaylistItem object to be be added to the list.
 * @property initialPlaylist is a live list of pairs, each holding a FXOTTPlaylistItem object and its
 * FXResponse<OTTPlaylistDetailModel> object.
 * @property limit is the number of responses expected.
 * @property viewModel is OttHomeViewModel object.
 * @property configuration is a FXOTTConfiguration object.
 * @property fragment is a Fragment object.
 *
 * @constructor Creates a OttHomeViewModelGetPlaylistsInlinedAlsoLambda1 object
 */
internal class OttHomeViewModelGetPlaylistsInlinedAlsoLambda1(
    private val responseIndex: AtomicInteger,
    private val playListItem: FXOTTPlaylistItem,
    private val initialPlaylist: MutableLiveData<ArrayList<Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>>>,
    private val limit: AtomicReference<Int?>,
    private val viewModel: OttHomeViewModel,
    private val configuration: FXOTTConfiguration,
    private val fragment: Fragment
) :
    Observer<FXResponse<OTTPlaylistDetailModel>> {

    /**
     * When a response from a playlist detail is received and it is changed:
     * - responseIndex is incremented
     * - check if payload is successfully retrieved and not with an error
     * - check playlist type to decide if it is a top/carousel playlist or just a single Playlist
     * - When all playlists are fetched:
     * 1. Clear all playlists
     * 2. keep the configuration playlists that are neither the top/carousel playlist nor already loaded
     * 3. sort them and the loaded playlists accordingly with order
     * 4. publish the initial playlist data
     * 5. stop loading.
     *
     * @param playlistResponse is an object of type FXResponse<OTTPlaylistDetailModel> that observes changes to own value.
     */
    override fun onChanged(playlistResponse: FXResponse<OTTPlaylistDetailModel>?) {
        // This is counted before the success check, so failed and null responses still count
        // toward limit and the final step still runs.
        responseIndex.incrementAndGet()
        if (playlistResponse?.data != null && playlistResponse?.error == null) {
            // Carousel and top playlists are handled separately
            val type = PlaylistType.fromCellType(playListItem.cellType)
            // A null type means the cell type has no mapping, and such playlists are added like
            // ordinary rows.
            when (type) {
                null -> {
                    initialPlaylist.value?.apply {
                        add(Pair(playListItem, playlistResponse!!))
                    }
                }

                is PlaylistType.Legacy -> {
                    // Only a legacy Carrousel goes to the top slot. Other legacy types become
                    // ordinary rows.
                    if (type.playlistCellType == PlaylistCellType.Carrousel) {
                        viewModel.handleTopPlaylist(
                            playlistResponse!!.data!!,
                            type
                        )
                    } else {
                        initialPlaylist.value?.apply {
                            add(Pair(playListItem, playlistResponse!!))
                        }
                    }
                }

                is PlaylistType.Top -> {
                    viewModel.handleTopPlaylist(
                        playlistResponse!!.data!!,
                        type
                    )
                }
            }
        }
        // A null limit never matches, so nothing is published until limit is set.
        if (responseIndex.get() == limit.get()) {
            // This is rebuilt from scratch and afterwards holds only the configuration playlists
            // not yet shown, in order.
            viewModel.playlists.clear()
            // filter out configuration playlists shown as carousel/top playlist or already added to initialPlaylist
            val notInitialPlaylist =
                configuration.playlists.filter { item ->
                    val inCarousel = if (viewModel.carouselData.value != null) {
                        // carouselData takes precedence. The top playlist id is checked only when
                        // carouselData is null.
                        viewModel.carouselData.value?._id == item._id
                    } else viewModel.mutableTopPlaylistLiveData.value != null && viewModel.mutableTopPlaylistLiveData.value?.playlistId == item._id
                    // For example, with configuration ids A, B and C, A shown as carousel and B
                    // loaded, playlists becomes [C].
                    !inCarousel && !(initialPlaylist.value?.find {
                        it.first._id == item._id
                    } != null)
                }.sortedWith(PlaylistItemComparator())
            // adds the playlists not loaded yet to playlists list
            viewModel.playlists.addAll(notInitialPlaylist)
            // sort playlist
            initialPlaylist.value?.apply {
                if (size > 1) {
                    // The sort is stable, so loaded playlists with equal order keep the order
                    // their responses arrived in.
                    sortWith(PlaylistPairComparator())
                }
            }
            // Assigning value calls setValue, which LiveData only allows on the main thread.
            viewModel.initialPlaylist.value =
                viewModel.formData(initialPlaylist.value, configuration)
            // Loading is cleared only after the initial data is published.
            viewModel.isLoading.value = false
        }
    }

}
