/*
 * Builds a PaginatePlaylistUseCase for one playlist. It takes the user profile repository from
 * FxRepositoryProvider and an OttAPI service from the shared HttpClientHolder client, and passes
 * through the caller's configuration, starting pagination and mapper.
 */
package com.dalnenia.nunchee.fx.ott.components.common

import com.dalnenia.nunchee.fx.core.HttpClientHolder
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.remote.api.OttAPI
import com.dalnenia.nunchee.fx.core.repository.FxRepositoryProvider
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.components.common.pagination.PaginatePlaylistUseCase

object OttInjector {

    /**
     * T is fixed by playlistMapper, which converts a raw Array<Any> into the List<T> handled by
     * the use case.
     */
    fun <T> injectPaginatePlaylistUseCase(
        fxOttConfiguration: FXOTTConfiguration,
        playlistId: String,
        startingPagination: FXPagination,
        playlistMapper: (Array<Any>) -> List<T>
    ): PaginatePlaylistUseCase<T> {
        return PaginatePlaylistUseCase(
            userProfileRepository = FxRepositoryProvider.provideUserProfileRepository(),
            ottApi = HttpClientHolder.injectHttpClient().createService(OttAPI::class.java),
            fxOttConfiguration = fxOttConfiguration,
            playlistId = playlistId,
            playlistMapper = playlistMapper,
            startingPagination = startingPagination
        )
    }

}
