/*
 * Describes one What's New page with an optional image, a required title and an optional
 * description, and makes it Parcelable. The image uses the Parcelable path, while both texts are
 * written as Serializable objects. The Parcel constructor reads image, title, then description,
 * mirroring writeToParcel.
 */
package com.dalnenia.nunchee.fx.core.datamodels

import android.os.Parcel
import android.os.Parcelable
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

data class NuncheeWhatsNewPage(val image: FXImageModel?,
                               val title: NuncheeText,
                               val description: NuncheeText?) : Parcelable {

    constructor(parcel: Parcel) : this(
            parcel.readParcelable<FXImageModel>(NuncheeWhatsNewPage::class.java.classLoader),
            parcel.readSerializable() as NuncheeText,
            parcel.readSerializable() as NuncheeText?
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(image, flags)
        parcel.writeSerializable(title)
        parcel.writeSerializable(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<NuncheeWhatsNewPage> {
            override fun createFromParcel(parcel: Parcel): NuncheeWhatsNewPage {
                return NuncheeWhatsNewPage(parcel)
            }

            override fun newArray(size: Int): Array<NuncheeWhatsNewPage?> {
                return arrayOfNulls(size)
            }
        }
    }
}
