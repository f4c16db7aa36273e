/*
 * Common contract for playlists that carry pagination state, an id, a cell type, a title and a
 * typed item list.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models

import android.os.Parcelable
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

/**
 * Extending Parcelable lets any implementer be placed in a Bundle or Intent.
 */
interface PaginatedPlaylistData<T>: Parcelable{
    val pagination:FXPagination
    val id:String
    val cellType:String
    val title: NuncheeText
    val items:List<T>
}
