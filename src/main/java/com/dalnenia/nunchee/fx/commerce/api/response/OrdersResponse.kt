/*
 * Response body holding the list of orders returned by the orders endpoint.
 */
package com.dalnenia.nunchee.fx.commerce.api.response

import com.dalnenia.nunchee.fx.commerce.models.Order

data class OrdersResponse(
        val items: List<Order>
)
