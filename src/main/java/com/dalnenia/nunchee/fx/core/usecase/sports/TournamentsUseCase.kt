/*
 * Wraps the sports API tournaments request in an injectable use case, returning the response as a
 * Single for callers that build cards from each tournament's name and icon.
 */
package com.dalnenia.nunchee.fx.core.usecase.sports

import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel
import com.dalnenia.nunchee.fx.core.remote.api.SportsAPI

import io.reactivex.Single

import javax.inject.Inject

class TournamentsUseCase @Inject constructor(private val sportsAPI: SportsAPI) {
    /* Requests only the name and icon fields of the tournaments */
    fun getIconsForCards(): Single<FXResponse<FXDataObject<TournamentsModel>>> {
        return sportsAPI.tournaments("name,icon", false)
    }
}
