package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce

import java.io.Serializable

/**
 * A price of a payment product in one country.
 */
class PaymentPrice : Serializable {
    var currency: String? = null
    var amount: String? = null
    var value: Float? = null
    var country: String? = null
    var taxes: Int? = null
    var offer: FXCommerceOffer? = null
}
