/*
 * Carries a login screen's settings (colors, placeholder and button texts, user mask and regex,
 * input type, feature flags) and lets Android pass them between components as a Parcelable.
 * writeToParcel writes the fields in declaration order, and the parcel constructor, reached
 * through CREATOR.createFromParcel, reads them back in that same order, so both sides must change
 * together. NuncheeText values travel as Serializable, and booleans travel as ints.
 */
package com.dalnenia.nunchee.fx.core.components.login.config

import android.os.Parcel
import android.os.Parcelable

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

data class LoginConfiguration(
    val buttonColor: String,
    val userPlaceholder: NuncheeText,
    val passwordPlaceholder: NuncheeText,
    val userMask: String,
    val isRestorePasswordAvailable: Boolean,
    val buttonText: NuncheeText,
    val buttonTextColor: String?,
    val textColor: String?,
    val inputColors: String?,
    val titleText: NuncheeText?,
    val userRegex: String?,
    val userInputType: String?,
    val togglePasswordVisibility: Boolean = true,
) : Parcelable {
    /**
     * Each read consumes the next value written by writeToParcel, so swapping two reads or writes
     * shifts every later field.
     */
    constructor(parcel: android.os.Parcel) : this(
        parcel.readString()!!,
        parcel.readSerializable() as NuncheeText,
        parcel.readSerializable() as NuncheeText,
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readSerializable() as NuncheeText,
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readSerializable() as NuncheeText?,
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(buttonColor)
            writeSerializable(userPlaceholder)
            writeSerializable(passwordPlaceholder)
            writeString(userMask)
            // Writes 1 for true and 0 for false; the constructor treats any non-zero int as true.
            writeInt(if (isRestorePasswordAvailable) 1 else 0)
            writeSerializable(buttonText)
            writeString(buttonTextColor)
            writeString(textColor)
            writeString(inputColors)
            // titleText may be null, which is why the constructor casts it to the nullable
            // NuncheeText? rather than NuncheeText.
            writeSerializable(titleText)
            writeString(userRegex)
            writeString(userInputType)
            writeInt(if (togglePasswordVisibility) 1 else 0)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR puts a static CREATOR field on the class, which is where
     * Android looks for a Parcelable's creator.
     */
    companion object CREATOR : Parcelable.Creator<LoginConfiguration> {
        override fun createFromParcel(parcel: android.os.Parcel): LoginConfiguration =
            LoginConfiguration(parcel)

        /**
         * arrayOfNulls returns slots that all start as null, hence the nullable element type.
         */
        override fun newArray(size: Int): Array<LoginConfiguration?> = arrayOfNulls(size)
    }
}
