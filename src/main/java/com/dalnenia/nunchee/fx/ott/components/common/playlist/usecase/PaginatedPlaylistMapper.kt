package com.dalnenia.nunchee.fx.ott.components.common.playlist.usecase

import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData

/**
 * Maps a playlist detail response to the paginated playlist shown for the given cell type.
 */
interface PaginatedPlaylistMapper<V, T : PaginatedPlaylistData<V>> {
    fun from(
            cellType: String,
            ottPlaylistDetailModel: OTTPlaylistDetailModel
    ): T
}
