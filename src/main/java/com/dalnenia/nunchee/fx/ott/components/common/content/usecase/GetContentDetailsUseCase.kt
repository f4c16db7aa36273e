/*
 * Fetches one content item's details from OttAPI as an Rx Single. It sends the content id, a fixed
 * item limit and the configuration's extra params mapped to query parameters, then unwraps the
 * response's data field.
 */
package com.dalnenia.nunchee.fx.ott.components.common.content.usecase

import com.dalnenia.nunchee.fx.core.datamodels.ott.ContentDetails
import com.dalnenia.nunchee.fx.core.remote.api.OttAPI
import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.Module.mapQueryParams

import io.reactivex.Single

import javax.inject.Inject

class GetContentDetailsUseCase @Inject constructor(private val ottAPI: OttAPI) {
  fun getContentDetails(
    contentId: String,
    configuration: FXOTTConfiguration
  ) : Single<ContentDetails> {
    return ottAPI.getContentDetails(
      contentId,
      defaultLimitItems,
      configuration.extraParams.mapQueryParams()
    )
      .map { it.data }
  }

  companion object{
    /**
     * Sent as the limit argument with every details request; callers cannot override it.
     */
    const val defaultLimitItems = 10
  }
}
