package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

import java.io.Serializable

/**
 * Gateway-specific pricing, interval and trial data of a payment product.
 */
class PaymentProductGateway : Serializable {
    /**
     * Written whole through writeSerializable, so every field type here must itself be
     * Serializable.
     */
    var freeTrial: FXCommerceInterval? = null
    var interval: FXCommerceInterval? = null
    var periodLocalizable: NuncheeText? = null
    var price: Array<PaymentPrice>? = null
    var sku: String? = null
    var type: String? = null
}
