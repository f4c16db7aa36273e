/*
 * Orders pairs of a playlist item and its detail response by the item's order, ascending. The
 * initial-playlists observer sorts its loaded pairs with it once its response count reaches the
 * expected limit, before publishing them.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

import android.util.Pair
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem
import java.util.Comparator

class PlaylistPairComparator : Comparator<Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>> {
    override fun compare(
        o1: Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>,
        o2: Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>
    ): Int {
        val playlistItem1 = o1.first
        val playlistItem2 = o2.first
        // For example, orders 3 and 1 give a positive result, so the pair with order 1 moves
        // ahead.
        return compareValues(playlistItem1.order, playlistItem2.order)
    }
}
