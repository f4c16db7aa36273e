/*
 * Declares one Retrofit call that lists tournaments, with a field selection and a paginate flag
 * sent as query parameters.
 */
package com.dalnenia.nunchee.fx.core.remote.api

import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface SportsAPI {

    /**
     * The fields value is sent unencoded, so a list such as "id,name" keeps its comma literal.
     */
    @GET("sport/tournaments")
    fun tournaments(
        @Query(value = "fields", encoded = true) fields: String,
        @Query(value = "paginate", encoded = true) paginate: Boolean
    ): Single<FXResponse<FXDataObject<TournamentsModel>>>

}
