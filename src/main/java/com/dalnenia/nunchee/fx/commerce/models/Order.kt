/*
 * Holds one order record, with Gson filling createDate from the "_createDate" field and product
 * and invoice nested.
 */
package com.dalnenia.nunchee.fx.commerce.models

import com.google.gson.annotations.SerializedName
import com.dalnenia.nunchee.fx.core.datamodels.fxcommerce.PaymentProductModel

data class Order(@SerializedName("_createDate") val createDate: String, val product: PaymentProductModel, val invoice: Invoice)
