/*
 * Represents a payment option and lets it pass between Android components as a Parcel or through
 * Java serialization. writeToParcel and Creator.createFromParcel must handle the fields in exactly
 * the same order. The companion's CREATOR is the static field Android uses to rebuild instances.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce

import android.os.Parcel
import android.os.Parcelable

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

import java.io.Serializable

data class PaymentGateway(
        val type: String?,
        val sku: String?,
        val freeTrial: FXCommerceInterval?,
        val interval: FXCommerceInterval?,
        val price: PaymentPrice?,
        val originalPrice: FXCommerceOriginalPrice?,
        val periodLocalizable: NuncheeText?,
        val vendor: String?
) : Parcelable, Serializable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
        parcel.writeString(sku)
        parcel.writeParcelable(freeTrial, flags)
        parcel.writeParcelable(interval, flags)
        // writeSerializable requires PaymentPrice to be Serializable; the reader casts the result
        // back to the nullable type.
        parcel.writeSerializable(price)
        // The 1/0 flag tells the reader whether originalPrice's fields follow; without it a null
        // value would shift every later read.
        if (originalPrice != null) {
            parcel.writeInt(1)
            originalPrice.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeSerializable(periodLocalizable)
        parcel.writeString(vendor)
    }

    class Creator : Parcelable.Creator<PaymentGateway> {

        override fun createFromParcel(parcel: Parcel): PaymentGateway {
            // Reads mirror writeToParcel. For example, a flag of 0 yields a null originalPrice,
            // and the next read is periodLocalizable.
            return PaymentGateway(
                    type = parcel.readString(),
                    sku = parcel.readString(),
                    freeTrial = parcel.readParcelable<FXCommerceInterval>(PaymentGateway::class.java.classLoader),
                    interval = parcel.readParcelable<FXCommerceInterval>(PaymentGateway::class.java.classLoader),
                    price = parcel.readSerializable() as PaymentPrice?,
                    originalPrice = if (parcel.readInt() != 0) FXCommerceOriginalPrice.CREATOR.createFromParcel(parcel) else null,
                    periodLocalizable = parcel.readSerializable() as NuncheeText?,
                    vendor = parcel.readString()
            )
        }

        /**
         * Returns an array of the requested size filled with nulls.
         */
        override fun newArray(size: Int): Array<PaymentGateway?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField val CREATOR = Creator()
    }
}
