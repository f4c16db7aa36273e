/*
 * Plain Java-serializable holder for a payment product, keeping gateways and tags as arrays; every
 * field stays null until assigned.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

import java.io.Serializable

/**
 * Serializable payment product model.
 */
class PaymentProductModel : Serializable {
    var _id: String? = null
    var name: NuncheeText? = null
    var gateways: Array<PaymentGateway>? = null
    var tags: Array<String>? = null
    var available: FXCommerceAvailable? = null
    var description: FXDescription? = null
    var _createDate: String? = null
    /**
     * This is the same type that PaymentProduct serializes into its parcel.
     */
    var gatewaysProduct: PaymentProductGateway? = null
}
