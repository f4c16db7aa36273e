/*
 * Describes a video to play, with its URL, ad settings, live flag and subtitles, and passes it
 * between Android components as a Parcel. writeToParcel and the Parcel constructor must handle the
 * fields in the same order. Subtitle uses the same pattern and is written inside its parent's
 * parcel.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class FXVideoJsonModel(
    val BootAddress: String?,
    val CompanyName: String?,
    val url: String,
    val admode: String?,
    val ads: FXAdsModel?,
    val jwplayerMediaId: String?,
    @SerializedName("live") val isLive: Boolean?,
    val subtitles: List<Subtitle>?,
    val assetId: String?,
    val assetTitle: String?,
    val videoId:String?
    ) : Parcelable {
    /**
     * Reads the fields in the order writeToParcel wrote them. url is forced non-null, so a parcel
     * holding null there throws NullPointerException. ads is loaded with this class's class
     * loader.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString(),
        parcel.readParcelable(FXVideoJsonModel::class.java.classLoader),
        parcel.readString(),
        // nullable values are preceded by a presence flag
        if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
        if (parcel.readInt() != 0) List(parcel.readInt()) { Subtitle.createFromParcel(parcel) } else null,
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(BootAddress)
        parcel.writeString(CompanyName)
        parcel.writeString(url)
        parcel.writeString(admode)
        parcel.writeParcelable(ads, flags)
        parcel.writeString(jwplayerMediaId)
        // For isLive, flag 1 is followed by the value: true writes 1,1, false writes 1,0, and null
        // writes only 0.
        if (isLive != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (isLive) 1 else 0)
        } else {
            parcel.writeInt(0)
        }
        // Subtitles are written as a flag, then the count, then each item. For two subtitles that
        // is 1, 2, then two url/label pairs, and the reader rebuilds the list from that count.
        if (subtitles != null) {
            parcel.writeInt(1)
            parcel.writeInt(subtitles.size)
            for (subtitle in subtitles) {
                subtitle.writeToParcel(parcel, 0)
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(assetId)
        parcel.writeString(assetTitle)
        parcel.writeString(videoId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FXVideoJsonModel> {
        override fun createFromParcel(parcel: Parcel): FXVideoJsonModel {
            return FXVideoJsonModel(parcel)
        }

        override fun newArray(size: Int): Array<FXVideoJsonModel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * One subtitle track. The label is written with writeSerializable, so it is read back by
     * casting to NuncheeText.
     */
    data class Subtitle(
        val url: String,
        val label: NuncheeText
    ) : Parcelable {
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readSerializable() as NuncheeText
        ) {
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(url)
            parcel.writeSerializable(label)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Subtitle> {
            override fun createFromParcel(parcel: Parcel): Subtitle {
                return Subtitle(parcel)
            }

            override fun newArray(size: Int): Array<Subtitle?> {
                return arrayOfNulls(size)
            }
        }

    }
}
