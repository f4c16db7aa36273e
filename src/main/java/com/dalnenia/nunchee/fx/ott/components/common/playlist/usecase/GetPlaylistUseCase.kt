/*
 * Loads one page of a playlist for the current user and turns it into a typed paginated result.
 * The configured sort fields go into either the ascending or the descending parameter, never both.
 * The user profile is read from the repository first, because the extra filters are built from its
 * values. The API response data is then passed, together with the cell type, to the injected
 * mapper.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.usecase

import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.remote.api.OttAPI
import com.dalnenia.nunchee.fx.core.repository.FxRepository
import com.dalnenia.nunchee.fx.core.repository.getValue
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap
import com.dalnenia.nunchee.fx.core.utils.formattedSortFields
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData
import io.reactivex.Single
import javax.inject.Inject

class GetPlaylistUseCase<V, T : PaginatedPlaylistData<V>>
@Inject
constructor(
        private val userProfileRepository: FxRepository<UserProfile>,
        val ottApi: OttAPI,
        val paginatedPlaylistMapper: PaginatedPlaylistMapper<V, T>
) {

    /**
     * A null pagination sends paginate=false and no page; otherwise the request asks for the page
     * given by pagination.next as an Int.
     */
    fun getPlaylistItems(
            playlistId: String,
            cellType: String,
            configuration: FXOTTConfiguration,
            pagination: FXPagination?,
    ): Single<T> {
        // If isSortDesc is false, sortFields fills only sortBy; if it is true, the same fields
        // fill only sortByDesc. A null sortFields leaves both parameters null.
        val sortBy =
                if (configuration.isSortDesc) null
                else configuration.sortFields?.toList()?.let {
                    it.formattedSortFields()
                }
        val sortByDesc =
                if (configuration.isSortDesc)
                        configuration.sortFields?.toList()?.let {
                            it.formattedSortFields()
                        }
                else null
        // The API request only starts once the profile Single succeeds, and an error from either
        // call ends the returned Single.
        return userProfileRepository
                .getValue()
                .flatMap { userProfile ->
                    ottApi
                            .getPlaylistDetails(
                                    playlistID = playlistId,
                                    filters = buildFilters(configuration, userProfile),
                                    sortBy = sortBy,
                                    sortByDesc = sortByDesc,
                                    fields = null,
                                    paginate = pagination != null,
                                    page = pagination?.next?.toInt()
                            )
                            .map { paginatedPlaylistMapper.from(cellType, it.data) }
                }
    }

    /**
     * Each extra filter value is resolved against the profile; a String is stored as is, and a
     * List is joined with the same formatter used for sort fields.
     */
    internal fun buildFilters(
            configuration: FXOTTConfiguration,
            userProfile: UserProfile
    ): FilterHashMap {
        return FilterHashMap().apply {
            // Entries whose resolved value is neither a String nor a List, including null, add no
            // filter.
            configuration.extraFilters?.forEach { (key, value) ->
                when (val currentVal = value.getValueFrom(userProfile)) {
                    is String -> {
                        put(key.toString(), currentVal)
                    }
                    is List<*> -> {
                        // The cast assumes the list holds strings, since the formatter takes a
                        // List<String>.
                        @Suppress("UNCHECKED_CAST")
                        put(key.toString(), (currentVal as List<String>).formattedSortFields())
                    }
                }
            }
        }
    }
}
