/*
 * Loads the playlists that an OTT home configuration lists and publishes them to the screen
 * through LiveData. fetchPlaylists checks the network and then requests details for the first
 * batch of configured playlists, and getNextPlaylists does the same over the playlists field. Each
 * request comes from getSinglePlaylistDetail, which builds filters and sort strings from the
 * configuration, and each result is observed with the fragment as lifecycle owner. The observer
 * objects share a loaded counter, a clamped total and a temporary result list. formData turns the
 * collected (item, response) pairs into a flat adapter list and picks a layout, and
 * handleTopPlaylist routes a top playlist to either the legacy carousel or the typed top-playlist
 * view data.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

import android.util.Pair
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.dalnenia.nunchee.fx.core.FXCoreApplication
import com.dalnenia.nunchee.fx.core.NetworkCallback.RetrofitLiveDataCallback
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistDetailModel
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection
import com.dalnenia.nunchee.fx.core.utils.Utilities
import com.dalnenia.nunchee.fx.ott.Adapters.FXCollapsiblePlaylistAdapter
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.Module.FXOTTPlaylistItem
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.NewsPlaylist
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.OttPlaylist
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Remote.OttRemoteInstance
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.PlaylistType
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistItem
import com.dalnenia.nunchee.fx.ott.components.common.playlist.custom.top.TopPlaylistViewData
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

class OttHomeViewModel: ViewModel() {

    internal val mutableTopPlaylistLiveData = MutableLiveData<TopPlaylistViewData>()
    internal val initialPlaylist = MutableLiveData<PlaylistHolder>()
    var playlists = arrayListOf<FXOTTPlaylistItem>()
    var isLoading = MutableLiveData<Boolean>()
    var noInternetConnection = MutableLiveData<Boolean>()
    var playlistsToAdd = MutableLiveData<ArrayList<Any>>()
    var errorLoadMore = MutableLiveData<Boolean?>()
    var carouselData = MutableLiveData<OTTPlaylistDetailModel?>()
    var viewpager = MutableLiveData<Boolean>()

    /**
     * Read-only views of the two internal mutable holders, so that observers outside the module
     * cannot post values.
     */
    val playlist: LiveData<PlaylistHolder> = initialPlaylist
    val topPlaylistLiveData: LiveData<TopPlaylistViewData> = mutableTopPlaylistLiveData

    /**
     * Requires a fragment because each playlist request is observed with it as the lifecycle
     * owner.
     */
    fun fetchPlaylists(configuration: FXOTTConfiguration?, fragment: Fragment) {
        val network = NetworkConnection(FXCoreApplication.getInstance())
        if (!network.isNetworkOnline) noInternetConnection.value =
            false else {
            // Only when the device is online is loading flagged and the first batch requested.
            isLoading.value = true
            getPlaylists(configuration, fragment)
        }
    }

    /**
     * Preconditions: configuration and its playlists must be non-null, or the !! operators throw
     * NullPointerException.
     */
    private fun getPlaylists(configuration: FXOTTConfiguration?, fragment: Fragment) {
        val playlistsItems = configuration?.playlists
        val size = playlistsItems?.size ?: 0
        val tempPlaylists = MutableLiveData<ArrayList<Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>>>()
        tempPlaylists.value = ArrayList()
        // Shared with the observers: loaded count and how many playlists to request
        val loadedCount = AtomicInteger(0)
        // The batch size is initialPlaylistToLoad when lazy loading is on (3 if unset), otherwise
        // every configured playlist. For example, with five playlists and no
        // initialPlaylistToLoad, the total is 3.
        val total = AtomicReference<Int?>(
            if (configuration!!.isEnableLazyLoader)
                configuration.initialPlaylistToLoad ?: 3
            else
                playlistsItems!!.size
        )
        // Clamps the total to the list size, so a batch of 3 over two playlists requests only two.
        if (total.get()!! > playlistsItems!!.size)
            total.set(playlistsItems.size)
        // Only the first total entries are requested. Each response goes to its own observer,
        // which receives the shared counter, total and temporary list so that results can be
        // gathered across requests.
        for ((index, item) in playlistsItems.withIndex())
            if (index < total.get()!!)
                getSinglePlaylistDetail(item._id, configuration).observe(
                    fragment,
                    OttHomeViewModelGetPlaylistsInlinedAlsoLambda1(
                        loadedCount,
                        item,
                        tempPlaylists,
                        total,
                        this,
                        configuration,
                        fragment
                    )
                )
    }

    /**
     * The unchecked cast is for the title, which must be a HashMap<String, String> or a
     * ClassCastException is thrown.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun handleTopPlaylist(
        topPlaylistModel: OTTPlaylistDetailModel,
        playlistType: PlaylistType,
    ) {
        // Legacy playlists go unchanged to carouselData. Top playlists are converted for
        // topPlaylistLiveData. Any other PlaylistType publishes nothing.
        if (playlistType is PlaylistType.Legacy) {
            carouselData.value = topPlaylistModel
        } else if (playlistType is PlaylistType.Top) {
            // Round-trips the untyped items through Gson JSON to get them as OTTPlaylistItemModel,
            // using the type token from the helper class.
            val gson = Gson()
            val json = gson.toJson(topPlaylistModel.items)
            val list = gson.fromJson<Iterable<OTTPlaylistItemModel>>(
                json,
                OttHomeViewModelHandleTopPlaylistInlinedValueFromClosure().type
            )

            // Copies each model into a TopPlaylistItem, turning images and videos into lists and
            // wrapping the title map in NuncheeText.
            val topList = list.map {
                TopPlaylistItem(
                    it._id,
                    NuncheeText(it.title as HashMap<String, String>),
                    it.description,
                    it.images.toList(),
                    it.videos.toList(),
                    it._model,
                    it.isDisplayDetail
                )
            }.toList()

            // The view data carries the playlist id and the cell type from the Top variant, so
            // observers can render it without the original model.
            mutableTopPlaylistLiveData.value = TopPlaylistViewData(
                topPlaylistModel._id,
                playlistType.cellType,
                topList
            )
        }
    }

    /**
     * Mirrors getPlaylists, but walks the playlists field and sizes the batch with
     * nextPlaylistToLoad (3 if unset), or the whole field when lazy loading is off. The
     * configuration must be non-null.
     */
    fun getNextPlaylists(configuration: FXOTTConfiguration?, fragment: Fragment) {
        val playlistsItems = playlists
        val size = playlists.size
        val tempPlaylists = MutableLiveData<ArrayList<Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>>>()
        tempPlaylists.value = ArrayList()
        // Shared with the observers: loaded count and how many playlists to request
        val loadedCount = AtomicInteger(0)
        val total = AtomicReference<Int?>(
            if (configuration!!.isEnableLazyLoader)
                configuration.nextPlaylistToLoad ?: 3
            else
                playlistsItems.size
        )
        // The same clamping applies: a batch of 3 over one stored playlist requests one.
        if (total.get()!! > playlistsItems.size)
            total.set(playlistsItems.size)
        for ((index, item) in playlistsItems.withIndex())
            if (index < total.get()!!)
                getSinglePlaylistDetail(item._id, configuration).observe(
                    fragment,
                    OttHomeViewModelGetNextPlaylistsInlinedAlsoLambda1(
                        tempPlaylists,
                        item,
                        loadedCount,
                        total,
                        this,
                        configuration,
                        fragment
                    )
                )
    }

    /**
     * Builds one playlist-detail request and returns it unobserved. The callers attach observers
     * to the returned callback.
     */
    fun getSinglePlaylistDetail(id: String, configuration: FXOTTConfiguration?): RetrofitLiveDataCallback<OTTPlaylistDetailModel> {
        val map = setFilters(configuration)

        var arraySort: Array<String>? = null;
        // Never filled; the last sort argument is always sent as null
        val defaultSortFields: ArrayList<String>? = null

        // Sort fields are used only when the configuration and its sortFields are present.
        if (configuration != null && configuration.sortFields != null) {
            arraySort = configuration?.sortFields
            arraySort?.size ?: 0
        }

        val addSort = configuration?.isSortDesc

        var sortFieldsDesc: ArrayList<String>? = null
        var sortFieldsAsc: ArrayList<String>? = null

        // isSortDesc true sends the fields as the descending list, false sends them as ascending,
        // and null sends neither.
        if (addSort == true) {
            sortFieldsDesc = if (arraySort != null) ArrayList(listOf(*arraySort)) else null
        } else if (addSort == false) {
            sortFieldsAsc = if (arraySort != null) ArrayList(listOf(*arraySort)) else null
        }

        val fxApiInterface = OttRemoteInstance().ottApiInstance

        // Both sort lists are passed as joined strings via Utilities.generateStringFromArrayList,
        // alongside the filters.
        return fxApiInterface.getPlaylistDetails(
            id,
            map,
            Utilities.generateStringFromArrayList(sortFieldsAsc),
            Utilities.generateStringFromArrayList(sortFieldsDesc),
            Utilities.generateStringFromArrayList(defaultSortFields),
            true
        )
    }

    /**
     * The unchecked cast treats ArrayList filter values as lists of strings.
     */
    @Suppress("UNCHECKED_CAST")
    private fun setFilters(config: FXOTTConfiguration?): FilterHashMap {
        val filterHashMap = FilterHashMap()
        if (config != null && config.extraFilters != null) {
            // Each extra filter keeps its key. A String value is stored as is, an ArrayList value
            // is stored joined into one string, and any other value type is dropped.
            for (filter in config.extraFilters!!) {
                val key = filter.key as String
                val value: Any? = filter.value.getValueFrom(1)
                if (value is String) {
                    filterHashMap[key] = value
                } else if (value is ArrayList<*>) {
                    filterHashMap[key] =
                        Utilities.generateStringFromArrayList(value as ArrayList<String>)
                }
            }
        }
        return filterHashMap
    }

    /**
     * With a null configuration, null data or empty data, the result is an empty holder with the
     * Other layout.
     */
    internal fun formData(
        initialData: ArrayList<Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>>?,
        configuration: FXOTTConfiguration?,
    ): PlaylistHolder {
        if (configuration != null && initialData != null && initialData.isNotEmpty()) {
            val vertical = hasVerticalPlaylist(configuration)
            // Vertical cell types take precedence over the sections setting. They give
            // VerticalList only when exactly one playlist is configured, otherwise ViewPager. For
            // example, a single "vsquare" playlist gives VerticalList with no retyping.
            return if (configuration.isViewpager || vertical) {
                val layoutType =
                    if (vertical)
                        if (configuration.playlists.size == 1)
                            PlaylistLayout.VerticalList
                        else
                            PlaylistLayout.ViewPager
                    else
                        PlaylistLayout.ViewPager
                // Horizontal cells are retyped only in the ViewPager layout.
                PlaylistHolder(
                    formDataWithoutSections(
                        initialData,
                        layoutType == PlaylistLayout.ViewPager
                    ), layoutType
                )
            } else if (configuration.isUseSections) {
                // Sections apply only when neither the view pager nor a vertical cell type is in
                // play.
                PlaylistHolder(formDataWithSections(initialData), PlaylistLayout.Other)
            } else {
                PlaylistHolder(formDataWithoutSections(initialData, false), PlaylistLayout.Other)
            }

        } else {
            return PlaylistHolder(arrayListOf(), PlaylistLayout.Other)
        }

    }

    /**
     * Throws if the configuration or its playlists are null. An empty list gives false.
     */
    private fun hasVerticalPlaylist(configuration: FXOTTConfiguration?): Boolean {
        val playlistItems = configuration?.playlists
        playlistItems?.isEmpty()
        // Matches four cell types ignoring case. The non-short-circuit or checks all four but
        // gives the same result.
        return playlistItems!!.any {
            it.cellType.equals("vbackdrop", true) or
                    it.cellType.equals("vmediumh", true) or
                    it.cellType.equals("vmediumh_custom", true) or
                    it.cellType.equals("vsquare", true)
        }
    }

    /**
     * Emits one Pair of cell type and paginated data per playlist, skipping responses with no data
     * or no items.
     */
    private fun formDataWithoutSections(
        initialData: ArrayList<Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>>?,
        viewPager: Boolean,
    ): ArrayList<Any> {
        val data = ArrayList<Any>()
        initialData!!.forEach { item ->
            val response = item.second
            val playlistDetail = response.data
            playlistDetail?.let {
                if (playlistDetail.items.isNotEmpty()) {
                    var type = item.first.cellType
                    // In view-pager mode, horizontal cell types are relabelled "vbackdrop". For
                    // example, a horizontal cell type with viewPager true is emitted as
                    // "vbackdrop".
                    if (
                        FXCollapsiblePlaylistAdapter.isHorizontal(item.first.cellType) and viewPager
                    )
                        type = "vbackdrop"

                    data.add(
                        Pair(
                            type,
                            buildPaginatedPlaylistData(playlistDetail)
                        )
                    )
                }
            }
        }
        return data
    }

    /**
     * Produces a flat list in which each SectionModel header is followed by the rows it counts in
     * numberOfElements.
     */
    private fun formDataWithSections(
        initialData: ArrayList<Pair<FXOTTPlaylistItem, FXResponse<OTTPlaylistDetailModel>>>?,
    ): ArrayList<Any> {
        val data = ArrayList<Any>()
        // Counts every input entry, including skipped ones, so a section's index is its position
        // in the input. If entry 0 is empty and entry 1 is not, the first emitted section has
        // index 1.
        var count = 0
        for (response in initialData!!) {
            val response1 = response.second
            val playlistDetail = response1.data
            playlistDetail?.let {
                if (playlistDetail.items.isNotEmpty()) {
                    val section = SectionModel()
                    section.index = count
                    section.title = playlistDetail.title
                    section.backgroundColor = playlistDetail.color
                    val paginatedData = buildPaginatedPlaylistData(playlistDetail)
                    // A horizontal playlist is one row that holds the whole paginated data.
                    if (FXCollapsiblePlaylistAdapter.isHorizontal(response.first.cellType)) {
                        section.numberOfElements = 1
                        data.add(section)
                        data.add(Pair(response.first.cellType, paginatedData))
                    } else {
                        // A non-horizontal playlist gets one row per converted item, and the
                        // header counts the raw items.
                        section.numberOfElements = playlistDetail.items.size
                        data.add(section)
                        for (any in paginatedData.items)
                            data.add(Pair(response.first.cellType, any))
                    }
                }
            }
            count++
        }
        return data
    }

    /**
     * Throws ClassCastException if the title is not a HashMap<String, String>.
     */
    @Suppress("UNCHECKED_CAST")
    private fun buildPaginatedPlaylistData(playlistDetail: OTTPlaylistDetailModel): PaginatedPlaylistData<*> {
        val gson = Gson()
        // A childrens list containing "news" selects NewsPlaylist, otherwise OttPlaylist. Each
        // gets its items converted by a Gson JSON round-trip with its own type token.
        return if (playlistDetail.childrens?.contains("news") == true) {

            val newsItems = playlistDetail.items
            // The items must be an array. Anything else, including null, raises the
            // TypeCastException below.
            if (newsItems is Array<*>) {
                NewsPlaylist(
                    playlistDetail.pagination,
                    playlistDetail._id,
                    "",
                    NuncheeText(playlistDetail.title as HashMap<String, String>),
                    gson.fromJson(
                        gson.toJson(playlistDetail.items),
                        OttHomeViewModelBuildPaginatedPlaylistDataInlinedValueFromClosure2().type
                    )
                )
            } else {
                throw TypeCastException("null cannot be cast to non-null type kotlin.Array<kotlin.Any>")
            }
        } else {
            val catalogueItems = playlistDetail.items
            if (catalogueItems is Array<*>) {
                OttPlaylist(
                    playlistDetail.pagination,
                    playlistDetail._id,
                    "",
                    NuncheeText(playlistDetail.title as HashMap<String, String>),
                    gson.fromJson(
                        gson.toJson(playlistDetail.items),
                        OttHomeViewModelBuildPaginatedPlaylistDataInlinedValueFromClosure().type
                    )
                )
            } else {
                throw TypeCastException("null cannot be cast to non-null type kotlin.Array<kotlin.Any>")
            }
        }

    }
}
