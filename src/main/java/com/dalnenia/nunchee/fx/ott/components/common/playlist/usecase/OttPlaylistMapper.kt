/*
 * Converts a playlist detail model into an OttPlaylist, copying its pagination and id and
 * attaching the caller's cell type. The raw title map is wrapped in NuncheeText. The loosely typed
 * items array is serialized to JSON and parsed back as a list of item models.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.usecase

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.OttPlaylist
import javax.inject.Inject

class OttPlaylistMapper @Inject constructor() :
        PaginatedPlaylistMapper<OTTPlaylistItemModel, OttPlaylist> {

    override fun from(
            cellType: String,
            ottPlaylistDetailModel: OTTPlaylistDetailModel
    ): OttPlaylist {
        return OttPlaylist(
                pagination = ottPlaylistDetailModel.pagination,
                id = ottPlaylistDetailModel._id,
                cellType = cellType,
                title = NuncheeText(ottPlaylistDetailModel.title as HashMap<String, String>),
                items =
                        Gson().run {
                            // The JSON round trip rebuilds each untyped array element as an
                            // OTTPlaylistItemModel. The TypeToken keeps the element type, which
                            // would otherwise be lost to generic erasure.
                            fromJson(
                                    toJson(ottPlaylistDetailModel.items as Array<Any>),
                                    object : TypeToken<List<OTTPlaylistItemModel>>() {}.type
                            )
                        }
        )
    }
}
