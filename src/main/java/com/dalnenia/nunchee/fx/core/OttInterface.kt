/*
 * Retrofit definition of the playlist-details endpoint, which returns a coroutine Deferred holding
 * the wrapped response.
 */
package com.dalnenia.nunchee.fx.core

import com.dalnenia.nunchee.fx.core.NetworkCallback.RetrofitLiveData
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import kotlinx.coroutines.experimental.Deferred
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface OttInterface {
    /**
     * The playlist id fills the path segment and the filter map adds one query parameter per
     * entry. Every parameter marked encoded = true is sent without Retrofit percent-encoding it,
     * so callers must pass text that is already encoded.
     */
    @GET("generic/playlists/{playlistsID}/details/")
    fun getPlaylistDetails(
            @Path("playlistsID") playlistsID: String,
            @QueryMap(encoded = true) filters: java.util.HashMap<String, String>,
            @Query(value = "sortBy", encoded = true) sortBy: String,
            @Query(value = "sortByDesc", encoded = true) sortByDesc: String,
            @Query(value = "fields", encoded = true) fields: String,
            @Query(value = "paginate", encoded = true) paginate: Boolean
    ) : Deferred<RetrofitLiveData<FXResponse<OTTPlaylistDetailModel>>>

}
