/*
 * Holds one payment product and moves it across an Android Parcel, along with an ObservableBoolean
 * selection flag that data-binding layouts can watch. writeToParcel writes the fields in
 * constructor order, and Creator.createFromParcel reads them back in that same order. Any field
 * change must therefore be made on both sides.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce

import android.os.Parcel
import android.os.Parcelable

import androidx.databinding.ObservableBoolean

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

/**
 * Parcelable payment product with its gateways, images and selection state.
 */
data class PaymentProduct(val _id: String?,
                          val name: NuncheeText?,
                          val gateways: PaymentGateway?,
                          val tags: List<String>?,
                          val available: FXCommerceAvailable?,
                          val description: FXDescription?,
                          val _createDate: String?,
                          val gatewaysProduct: PaymentProductGateway?,
                          val images: List<FXImageModel>?,
                          val selected : ObservableBoolean = ObservableBoolean(false)): Parcelable {


    /**
     * Zero means no field carries a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(_id)
        // name and gatewaysProduct go through Java serialization, so their classes must stay
        // Serializable and compatible between writer and reader.
        parcel.writeSerializable(name)
        // Presence flag first, then the gateway itself
        if (gateways != null) {
            parcel.writeInt(1)
            // No class name is written before the gateway, so the reader must call
            // PaymentGateway.CREATOR directly rather than readParcelable.
            gateways.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(tags)
        parcel.writeParcelable(available, flags)
        parcel.writeParcelable(description, flags)
        parcel.writeString(_createDate)
        parcel.writeSerializable(gatewaysProduct)
        // Presence flag, size, then each image
        if (images != null) {
            // A null list writes only 0 and reads back as null, while an empty list writes 1, 0
            // and reads back empty; two images write 1, 2, then two parcelables.
            parcel.writeInt(1)
            parcel.writeInt(images.size)
            images.forEach { parcel.writeParcelable(it, flags) }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeParcelable(selected, flags)
    }

    companion object {

        // Constant Values
        var TELEFONICA_CL_CB = "telefonica_cb"
            /**
             * Readable from anywhere, assignable only inside the companion.
             */
            private set

        /**
         * Android finds this static CREATOR field by name to rebuild instances.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PaymentProduct> = Creator()
    }

    class Creator : Parcelable.Creator<PaymentProduct> {

        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): PaymentProduct {
            // Arguments are read positionally, so the takeIf calls turn a 0 presence flag into
            // null and read nothing more for that field.
            return PaymentProduct(
                    parcel.readString(),
                    parcel.readSerializable() as NuncheeText?,
                    parcel.readInt().takeIf { it != 0 }?.run { PaymentGateway.CREATOR.createFromParcel(parcel) },
                    parcel.createStringArrayList(),
                    parcel.readParcelable(PaymentProduct::class.java.classLoader),
                    parcel.readParcelable(PaymentProduct::class.java.classLoader),
                    parcel.readString(),
                    parcel.readSerializable() as PaymentProductGateway?,
                    parcel.readInt().takeIf { it != 0 }?.let {
                        val size = parcel.readInt()
                        val images = ArrayList<FXImageModel?>(size)
                        for (i in 0 until size)
                            images.add(parcel.readParcelable<FXImageModel>(PaymentProduct::class.java.classLoader))
                        // Entries are read as nullable, then the list is cast to the non-null
                        // element type.
                        images as List<FXImageModel>
                    },
                    parcel.readParcelable<ObservableBoolean>(PaymentProduct::class.java.classLoader)!!
            )
        }

        override fun newArray(size: Int): Array<PaymentProduct?> {
            return arrayOfNulls(size)
        }
    }
}
