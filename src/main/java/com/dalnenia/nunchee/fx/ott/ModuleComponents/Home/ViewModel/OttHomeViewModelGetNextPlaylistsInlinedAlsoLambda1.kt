package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

/**
 * This class is responsible to observe next playlist's updates.
 *
 * @property initialPlaylist is a live list of pairs, each holding a FXOTTPlaylistItem object and its
 * FXResponse<OTTPlaylistDetailModel> object.
 * @property playListItem is a local FXOTTPlaylistItem object to be be added to the list.
 * @property responseIndex keeps track of the number of successful responses.
 * @property steps is the number of responses expected.
 * @property viewModel is OttHomeViewModel object.
 * @property configuration is a FXOTTConfiguration object.
 * @property fragment is a Fragment object.
 *
 * @constructor Creates a OttHomeViewModelGetNextPlaylistsInlinedAlsoLambda1 object
 */
internal class OttHomeViewModelGetNextPlaylistsInlinedAlsoLambda1(
    private val initialPlaylist: MutableLiveData<ArrayList<Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>>>,
    private val playListItem: FXOTTPlaylistItem,
    private val responseIndex: AtomicInteger,
    private val steps: AtomicReference<Int?>,
    private val viewModel: OttHomeViewModel,
    private val configuration: FXOTTConfiguration,
    private val fragment: Fragment
) :
    Observer<FXResponse<OTTPlaylistDetailModel>> {

    /**
     * When next playlist detail list is changed:
     * - if the response has data and no error, adds the Pair of playListItem and playlistResponse to the initialPlaylist
     * and increments responseIndex
     * - once responseIndex equals steps, the first steps playlists of the viewModel are removed,
     * initialPlaylist is sorted by order and the formed data is posted to playlistsToAdd.
     * - if the response has an error, errorLoadMore is set.
     *
     * @param playlistResponse is an object of type FXResponse<OTTPlaylistDetailModel> that observes changes to own value.
     */
    override fun onChanged(playlistResponse: FXResponse<OTTPlaylistDetailModel>?) {
        // A null response changes nothing. An error response sets errorLoadMore but is not
        // counted, so steps is never reached in that batch.
        if (playlistResponse?.data != null && playlistResponse?.error == null) {
            initialPlaylist.value?.apply {
                add(Pair(playListItem, playlistResponse))
            }
            responseIndex.incrementAndGet()
            // A null steps never equals the count, so the cast below only runs once steps is set.
            if (responseIndex.get() == steps.get()) {
                // drop the playlists that have now been loaded
                viewModel.playlists.subList(0, steps.get() as Int).clear()

                // sort again initialPlaylist
                initialPlaylist.value?.apply {
                    if (size > 1) {
                        // The sort is stable, so items with equal order keep the order their
                        // responses arrived in.
                        sortWith(NextPlaylistPairComparator())
                    }
                }
                // Only the data of formData is posted here, while the initial load publishes the
                // whole result.
                viewModel.playlistsToAdd.value =
                    viewModel.formData(initialPlaylist.value, configuration).data
            }
        } else if (playlistResponse?.error != null) {
            viewModel.errorLoadMore.value = true
        }
    }

}
