/*
 * Wraps the playlist-detail calls of an FXServiceManager.Ott service so that each returns a
 * RetrofitLiveDataCallback built around the service's result. Both methods pass their playlist ID,
 * filter, sort and field arguments through unchanged. They differ only in paginate, which is a
 * Boolean flag in one and an Int in the other, and in which service method they call.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Remote

import com.dalnenia.nunchee.fx.core.FXServiceManager
import com.dalnenia.nunchee.fx.core.NetworkCallback.RetrofitLiveDataCallback
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap

class OttApi(val organizationsService: FXServiceManager.Ott) {

    /**
     * Null filters, sortBy, sortByDesc or fields are passed on as null, since this method adds no
     * defaults of its own.
     */
    fun getPlaylistDetails(
        playlistID: String,
        filters: FilterHashMap?,
        sortBy: String?,
        sortByDesc: String?,
        fields: String?,
        paginate: Boolean
    ): RetrofitLiveDataCallback<OTTPlaylistDetailModel> {
        val api =
            organizationsService.getPlaylistDetails(
                playlistID,
                filters,
                sortBy,
                sortByDesc,
                fields,
                paginate
            )
        return RetrofitLiveDataCallback(api)
    }

    fun getPlaylistDetailsByPage(
        playlistID: String,
        filters: FilterHashMap?, sortBy: String?, sortByDesc: String?, fields: String?, paginate: Int
    ): RetrofitLiveDataCallback<OTTPlaylistDetailModel> {
        val api = organizationsService.getPlaylistDetailsByPage(
            playlistID,
            filters,
            sortBy,
            sortByDesc,
            fields,
            paginate
        )
        return RetrofitLiveDataCallback(api)
    }


}
