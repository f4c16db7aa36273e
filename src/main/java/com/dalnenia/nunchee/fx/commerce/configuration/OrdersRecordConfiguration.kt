/*
 * Holds the texts and optional empty-state icon used to present an orders record, and implements
 * Parcelable so it can travel in Android Bundles or Intents. writeToParcel and createFromParcel
 * must stay in lockstep. The seven NuncheeText fields are written as Serializable in declaration
 * order, followed by the icon as a Parcelable. The creator reads them back in exactly that order.
 */
package com.dalnenia.nunchee.fx.commerce.configuration

import android.os.Parcel
import android.os.Parcelable

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

data class OrdersRecordConfiguration(
        val payDateText: NuncheeText,
        val payTypeText: NuncheeText,
        val titleText: NuncheeText,
        val userNameText: NuncheeText,
        val userIdText: NuncheeText,
        val productCodeText: NuncheeText,
        val emptyText: NuncheeText,
        val emptyIcon: GenericImage?
) : Parcelable {
    /**
     * Zero means the written contents include no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(payDateText)
        parcel.writeSerializable(payTypeText)
        parcel.writeSerializable(titleText)
        parcel.writeSerializable(userNameText)
        parcel.writeSerializable(userIdText)
        parcel.writeSerializable(productCodeText)
        parcel.writeSerializable(emptyText)
        // writeParcelable accepts null and records that, so readParcelable gives back null and a
        // missing emptyIcon survives the round trip.
        parcel.writeParcelable(emptyIcon, flags)
    }

    companion object CREATOR : Parcelable.Creator<OrdersRecordConfiguration> {
        override fun createFromParcel(parcel: Parcel): OrdersRecordConfiguration {
            // Reads must follow the write order exactly. If the stream is out of order, a
            // non-NuncheeText value fails its cast with ClassCastException.
            return OrdersRecordConfiguration(
                    parcel.readSerializable() as NuncheeText,
                    parcel.readSerializable() as NuncheeText,
                    parcel.readSerializable() as NuncheeText,
                    parcel.readSerializable() as NuncheeText,
                    parcel.readSerializable() as NuncheeText,
                    parcel.readSerializable() as NuncheeText,
                    parcel.readSerializable() as NuncheeText,
                    parcel.readParcelable(OrdersRecordConfiguration::class.java.classLoader)
            )
        }

        /**
         * Called by the framework to allocate typed arrays, and every entry starts as null.
         */
        override fun newArray(size: Int): Array<OrdersRecordConfiguration?> {
            return arrayOfNulls(size)
        }
    }

}
