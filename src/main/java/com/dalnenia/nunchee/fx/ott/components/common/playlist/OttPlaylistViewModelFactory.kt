/*
 * Builds the two playlist view models a ViewModelProvider may ask for, each backed by a paginate
 * use case bound to the given playlist's id and pagination. Each branch passes a mapper that turns
 * a raw page array into typed items, plus DefaultRxScheduler. Any other requested class throws.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel
import com.dalnenia.nunchee.fx.core.reactive.DefaultRxScheduler
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData
import com.dalnenia.nunchee.fx.ott.components.common.OttInjector
import com.dalnenia.nunchee.fx.ott.components.common.pagination.PaginatePlaylistUseCase
import com.dalnenia.nunchee.fx.ott.components.common.playlist.news.NewsPlaylistViewModel
import com.dalnenia.nunchee.fx.ott.components.common.playlist.ott.OttPlaylistViewModel

/**
 * Factory to configure how to create the playlist view models
 */
internal class OttPlaylistViewModelFactory(private val fxOttConfiguration: FXOTTConfiguration,
                                           private val ottPlaylist: PaginatedPlaylistData<*>) : ViewModelProvider.Factory {

    /**
     * The cast to T matches because each branch is picked by a class equal to the one it builds.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matching is by Class equality, so a subclass of either view model falls to the else
        // branch.
        return when (modelClass) {
            OttPlaylistViewModel::class.java ->
                OttPlaylistViewModel(
                        injectPaginatePlaylistUseCase {
                            // Serializes the Array<Any> to JSON and parses it back as a list of
                            // OTTPlaylistItemModel. Elements that arrive as generic parsed objects
                            // become typed models this way. The anonymous TypeToken keeps the
                            // generic list type at runtime.
                            with(Gson()) { fromJson(toJson(it), object : TypeToken<List<OTTPlaylistItemModel>>() {}.type) as List<OTTPlaylistItemModel> }
                        },
                        DefaultRxScheduler
                ) as T
            NewsPlaylistViewModel::class.java ->
                NewsPlaylistViewModel(
                        injectPaginatePlaylistUseCase {
                            // The same JSON round trip as above, typed as a NewsModel list.
                            with(Gson()) { fromJson(toJson(it), object : TypeToken<List<NewsModel>>() {}.type) as List<NewsModel> }
                        },
                        DefaultRxScheduler
                ) as T
            else -> throw IllegalStateException("Unsupported viewmodel type")
        }
    }

    /**
     * Shares the configuration, playlist id and pagination across both branches. Only the mapper
     * varies with the element type.
     */
    private fun <T> injectPaginatePlaylistUseCase(mapper: (Array<Any>) -> List<T>): PaginatePlaylistUseCase<T> =
            OttInjector.injectPaginatePlaylistUseCase(
                    fxOttConfiguration,
                    ottPlaylist.id,
                    ottPlaylist.pagination,
                    mapper)
}
