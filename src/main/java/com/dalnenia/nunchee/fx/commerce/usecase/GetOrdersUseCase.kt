/*
 * Fetches orders from the commerce API as an Rx Single and unwraps the response envelope down to
 * its list of items.
 */
package com.dalnenia.nunchee.fx.commerce.usecase

import com.dalnenia.nunchee.fx.commerce.api.CommerceAPI
import com.dalnenia.nunchee.fx.commerce.models.Order
import io.reactivex.Single
import javax.inject.Inject

class GetOrdersUseCase @Inject constructor(private val commerceAPI: CommerceAPI) {

    operator fun invoke(): Single<List<Order>> = commerceAPI.getOrders("_createDate").map {
        it.data.items
    }
}
