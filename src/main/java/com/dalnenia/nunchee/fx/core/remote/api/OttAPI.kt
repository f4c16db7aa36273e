/*
 * Declares the Retrofit calls for playlists and content: paged playlist details with filters,
 * sorting and field selection, content details, and the items of one content relation.
 */
package com.dalnenia.nunchee.fx.core.remote.api

import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.ott.ContentDetails
import com.dalnenia.nunchee.fx.core.remote.response.ContentRelationItems

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Interface that comunicates with the Api enpoints for OTT module
 *
 */
interface OttAPI {

    /**
     * Each filter map entry becomes its own query parameter. Every parameter marked encoded is
     * sent exactly as given, so the caller must percent-encode values itself. Retrofit drops any
     * query whose value is null; for example, passing null for page omits it.
     */
    @GET("generic/playlists/{playlistsID}/details/")
    fun getPlaylistDetails(
        @Path("playlistsID") playlistID: String,
        @QueryMap(encoded = true) filters: HashMap<String, String>,
        @Query(encoded = true, value = "sortBy") sortBy: String?,
        @Query(encoded = true, value = "sortByDesc") sortByDesc: String?,
        @Query(encoded = true, value = "fields") fields: String?,
        @Query(encoded = true, value = "paginate") paginate: Boolean,
        @Query(encoded = true, value = "page") page: Int?
    ): Single<FXResponse<OTTPlaylistDetailModel>>

    /**
     * Uses the same path as getPlaylistDetails, but its Int argument named paginate is sent as the
     * page query value, and no paginate parameter is sent at all.
     */
    @GET("generic/playlists/{playlistsID}/details/")
    @Deprecated("Use getPlaylistDetails")
    fun playlistDetailsByPageOnce(
        @Path("playlistsID") playlistsID: String,
        @QueryMap(encoded = true) filters: HashMap<String, String>,
        @Query(encoded = true, value = "sortBy") sortBy: String?,
        @Query(encoded = true, value = "sortByDesc") sortByDesc: String?,
        @Query(encoded = true, value = "fields") fields: String?,
        @Query(encoded = true, value = "page") paginate: Int
    ): Single<FXResponse<OTTPlaylistDetailModel>>


    /**
     * Unlike the playlist calls, these query map entries are not marked encoded, so Retrofit
     * percent-encodes them.
     */
    @GET("ott/contents/{contentId}/details/")
    fun getContentDetails(
        @Path("contentId") contentId: String,
        @Query("limitItems") limitItems: Int,
        @QueryMap queryParams: Map<String, String>
    ): Single<FXResponse<ContentDetails>>

    @GET("ott/contents/{contentId}/details/relation/{relationId}/")
    fun getContentRelationItems(
        @Path("contentId") contentId: String,
        @Path("relationId") relationId: String,
        @Query("page") page: Int
    ): Single<FXResponse<ContentRelationItems>>

}
