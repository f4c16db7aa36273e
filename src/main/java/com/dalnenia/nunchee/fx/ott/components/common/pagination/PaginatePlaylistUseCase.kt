/*
 * Pages through a playlist's items, one page per getNextPlaylistItems call. Each call reads the
 * current user profile, requests the page named by the stored pagination's next value, applies
 * filters and sorting from the configuration, and stores the pagination returned. The mapper then
 * turns the raw items into T. Which page a call fetches depends on the pagination saved by the
 * previous successful call.
 */
package com.dalnenia.nunchee.fx.ott.components.common.pagination

import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile
import com.dalnenia.nunchee.fx.core.remote.api.OttAPI
import com.dalnenia.nunchee.fx.core.repository.getValue
import com.dalnenia.nunchee.fx.core.repository.FxRepository
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap
import com.dalnenia.nunchee.fx.core.utils.formattedSortFields
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration

import io.reactivex.Single

class PaginatePlaylistUseCase<T>(
  private val userProfileRepository: FxRepository<UserProfile>,
  private val ottApi: OttAPI,
  private val fxOttConfiguration: FXOTTConfiguration,
  private val playlistId: String,
  private val playlistMapper: (Array<Any>) -> List<T>,
  startingPagination: FXPagination
) {
  private var currentPagination: FXPagination = startingPagination

  fun getNextPlaylistItems(): Single<List<T>> {
    // Once there is no next page, each call returns an empty list without a request.
    if(currentPagination.next == null) {
      return Single.just(emptyList())
    }

    // Exactly one of sortBy and sortByDesc gets the fields, chosen by isSortDesc; with no
    // sortFields both are null.
    val sortBy = fxOttConfiguration
      .sortFields
      ?.takeUnless {
          fxOttConfiguration.isSortDesc
      }
      ?.toList()
      ?.formattedSortFields()

    val sortByDesc = fxOttConfiguration
      .sortFields
      ?.takeIf {
          fxOttConfiguration.isSortDesc
      }?.toList()?.formattedSortFields()

    return userProfileRepository.getValue().flatMap { userProfile ->
      ottApi.playlistDetailsByPageOnce(
        playlistsID = playlistId,
        filters = buildFilters(userProfile),
        sortBy = sortBy,
        sortByDesc = sortByDesc,
        fields = null,
        paginate = currentPagination.next.toInt()
      )
        .map{ it.data }
        .doOnSuccess {
          // Saved only on success; after a failure, the next call requests the same page again.
          currentPagination = it.pagination
        }
        .map { playlistMapper(it.items as Array<Any>) }
    }
  }

  val currentPage
    get() = currentPagination

  private fun buildFilters(userProfile: UserProfile): FilterHashMap {
    val filtersHashMap = FilterHashMap()
    fxOttConfiguration.extraFilters?.forEach {
      val resultValue = it.value.getValueFrom(userProfile)
      // Only String and List results become filters, with lists formatted as sort fields; any
      // other value, including null, is dropped.
      when (resultValue) {
        is String -> filtersHashMap[it.key.toString()] = resultValue
        is List<*> -> filtersHashMap[it.key.toString()] = (resultValue as List<String>).formattedSortFields()
      }
    }
    return filtersHashMap
  }
}
