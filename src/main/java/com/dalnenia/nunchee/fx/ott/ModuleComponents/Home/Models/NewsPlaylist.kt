/*
 * Parcelable, paginated playlist whose items are NewsModel, shaped by PaginatedPlaylistData.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models

import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and CREATOR from the five constructor properties, and the
 * data class derives equality, hashCode and copy from the same five.
 */
@Parcelize
data class NewsPlaylist(override val pagination: FXPagination,
                             override val id: String,
                             override val cellType: String,
                             override val title: NuncheeText,
                             override val items: List<NewsModel>):PaginatedPlaylistData<NewsModel>
