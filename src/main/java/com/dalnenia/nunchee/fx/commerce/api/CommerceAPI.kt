/*
 * Retrofit endpoint that fetches commerce orders and passes sortByDesc as a query parameter. It
 * returns an RxJava Single that emits the wrapped response once.
 */
package com.dalnenia.nunchee.fx.commerce.api

import com.dalnenia.nunchee.fx.commerce.api.response.OrdersResponse
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse

import io.reactivex.Single

import retrofit2.http.GET
import retrofit2.http.Query

interface CommerceAPI {
    @GET("commerce/orders")
    fun getOrders(@Query("sortByDesc") sortByDesc: String): Single<FXResponse<OrdersResponse>>
}
