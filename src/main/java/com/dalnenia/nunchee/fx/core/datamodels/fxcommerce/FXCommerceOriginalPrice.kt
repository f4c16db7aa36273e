/*
 * Holds a price's currency, amount and discount, and copies them to and from an Android Parcel by
 * hand. writeToParcel writes currency, then value, then the nested Discount's fields. Creator
 * reads them back in that same order, so both sides must change together. Discount puts its
 * NuncheeText into the parcel through Java serialization. Gson can fill Discount's name from
 * either JSON key.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

import java.io.Serializable

data class FXCommerceOriginalPrice(
        val currency: String,
        val value: Float,
        val discount: Discount
) : Parcelable, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(currency)
        parcel.writeFloat(value)
        // Discount is written inline with no presence marker, so discount must be non-null here,
        // and the reader calls Discount.CREATOR directly at this position.
        discount.writeToParcel(parcel, 0)
    }

    class Creator : Parcelable.Creator<FXCommerceOriginalPrice> {

        override fun createFromParcel(parcel: Parcel): FXCommerceOriginalPrice {
            return FXCommerceOriginalPrice(
                    currency = parcel.readString(),
                    value = parcel.readFloat(),
                    discount = Discount.CREATOR.createFromParcel(parcel)

            )
        }

        override fun newArray(size: Int): Array<FXCommerceOriginalPrice?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField val CREATOR = Creator()
    }

    data class Discount (
            @SerializedName(value = "nameLocalizable", alternate= ["name"])
            val name: NuncheeText
    ) : Parcelable, Serializable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(name)
        }

        class Creator : Parcelable.Creator<Discount> {
            override fun createFromParcel(parcel: Parcel): Discount {
                // The cast assumes the next serialized value is a NuncheeText; anything else there
                // throws a ClassCastException.
                return Discount(parcel.readSerializable() as NuncheeText)
            }

            override fun newArray(size: Int): Array<Discount?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR = Creator()
        }
    }
}
