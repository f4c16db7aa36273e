/*
 * Fetches one page of items for a content relation from OttAPI. The page number comes from the
 * given pagination's next value, and the result is the response's data field.
 */
package com.dalnenia.nunchee.fx.ott.components.common.content.usecase

import com.dalnenia.nunchee.fx.core.datamodels.FXPagination
import com.dalnenia.nunchee.fx.core.remote.api.OttAPI
import com.dalnenia.nunchee.fx.core.remote.response.ContentRelationItems

import io.reactivex.Single

import javax.inject.Inject

class GetContentRelationItemsUseCase @Inject constructor (private val ottAPI: OttAPI) {
  fun getContentRelationItems (
      contentId: String,
      relationId: String,
      pagination: FXPagination,
    ) : Single<ContentRelationItems> {
      // With no next page the request is never made, and the Single fails with
      // NoNextPageIsAvailable.
      return if(pagination.next == null)
        Single.error(NoNextPageIsAvailable)
      else ottAPI
        .getContentRelationItems(contentId = contentId, relationId = relationId, page = pagination.next.toInt())
        .map { it.data }
    }

    /**
     * A single shared instance, so callers can match it by identity in error handling.
     */
    object NoNextPageIsAvailable : IllegalStateException()
}
