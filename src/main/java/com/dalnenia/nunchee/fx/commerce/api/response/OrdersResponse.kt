package com.dalnenia.nunchee.fx.commerce.api.response

import com.dalnenia.nunchee.fx.commerce.models.Order

internal data class OrdersResponse(
        val items: List<Order>
)
