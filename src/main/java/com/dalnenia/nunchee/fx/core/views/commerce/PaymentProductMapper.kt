/*
 * Turns FX commerce products into PaymentProducts, one per gateway plan. The list transform
 * spreads each product across its plans. The two-argument transform copies the product's fields
 * around a single converted plan. The plan conversion rebuilds only the price as a PaymentPrice
 * and passes the other plan fields through.
 */
package com.dalnenia.nunchee.fx.core.views.commerce

import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceGatewayPlan
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommercePrice
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.FXCommerceProducts
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentGateway
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentPrice
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentProduct

object PaymentProductMapper {

    @JvmStatic
    fun transform(products: List<FXCommerceProducts>): List<PaymentProduct> =
        products.map { commerceProduct ->
            commerceProduct.gateways.map { plan ->
                transform(commerceProduct, plan)
            }
        }.flatten()

    /**
     * gatewaysProduct is always null, and tags and images are copied into new lists; null images
     * stay null, which makes the view load its placeholder.
     */
    @JvmStatic
    fun transform(
        commerceProduct: FXCommerceProducts,
        gateway: FXCommerceGatewayPlan
    ): PaymentProduct =
        PaymentProduct(
            _id = commerceProduct._id,
            name = commerceProduct.name,
            gateways = transformCommerceGatewaysPlan(gateway),
            tags = commerceProduct.tags.toList(),
            available = commerceProduct.available,
            description = commerceProduct.description,
            _createDate = commerceProduct._createDate,
            gatewaysProduct = null,
            images = commerceProduct.images?.toList(),
        )

    /**
     * Arguments are passed by position in this order; originalPrice is reused as it is, while
     * price is converted.
     */
    @JvmStatic
    fun transformCommerceGatewaysPlan(gateway: FXCommerceGatewayPlan): PaymentGateway =
        PaymentGateway(
            gateway.type,
            gateway.sku,
            gateway.freeTrial,
            gateway.interval,
            transformCommercePrice(gateway.price),
            gateway.originalPrice,
            gateway.periodLocalizable,
            gateway.vendor
        )

    /* transform CommercePrice */
    private fun transformCommercePrice(fxCommercePrice: FXCommercePrice): PaymentPrice =
        PaymentPrice().apply {
            currency = fxCommercePrice.currency
            amount = fxCommercePrice.amount
            value = fxCommercePrice.value
            country = fxCommercePrice.country
            taxes = fxCommercePrice.taxes
            offer = fxCommercePrice.offer
        }
}
