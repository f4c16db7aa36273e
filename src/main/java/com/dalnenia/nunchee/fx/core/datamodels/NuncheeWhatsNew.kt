/*
 * Holds a What's New screen's two indicator colour strings and its ordered pages, and flattens
 * them into an Android Parcel. writeToParcel writes both colours, the page count, then each page
 * inline. The Parcel constructor reads back in that same order, so the two must change together.
 * CREATOR hands that constructor to the Android framework.
 */
package com.dalnenia.nunchee.fx.core.datamodels

import android.os.Parcel
import android.os.Parcelable

data class NuncheeWhatsNew(val indicatorSelectedColor: String?,
                           val indicatorUnselectedColor: String?,
                           val pages: List<NuncheeWhatsNewPage>) : Parcelable {

    /**
     * The count read first sizes the list, and each lambda call reads the next page from the same
     * parcel, so a count of 2 consumes two pages in sequence.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            List(parcel.readInt()) { NuncheeWhatsNewPage.CREATOR.createFromParcel(parcel) })

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(indicatorSelectedColor)
        parcel.writeString(indicatorUnselectedColor)
        // Page count followed by each page written in place
        parcel.writeInt(pages.size)
        for (page in pages) {
            // No class name is written here, which is why the constructor reads pages through
            // NuncheeWhatsNewPage.CREATOR directly.
            page.writeToParcel(parcel, 0)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<NuncheeWhatsNew> {
            override fun createFromParcel(parcel: Parcel): NuncheeWhatsNew {
                return NuncheeWhatsNew(parcel)
            }

            override fun newArray(size: Int): Array<NuncheeWhatsNew?> {
                return arrayOfNulls(size)
            }
        }
    }
}
