/*
 * Holds one top playlist's id, the cell type for its items, and the items to show.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top

import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.PlaylistType

data class TopPlaylistViewData(
    val playlistId: String,
    val topCellType: PlaylistType.Top.CellType,
    val topPlaylistItems: List<TopPlaylistItem>
)
