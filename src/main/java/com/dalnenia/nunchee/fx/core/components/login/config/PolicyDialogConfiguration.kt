/*
 * Holds five NuncheeText values for a policy dialog and makes them Parcelable. writeToParcel
 * writes each as a Serializable in declaration order, and the private constructor reads them back
 * in that same order, so both must change together.
 */
package com.dalnenia.nunchee.fx.core.components.login.config

import android.os.Parcel
import android.os.Parcelable

import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

data class PolicyDialogConfiguration(
        val policyTitle: NuncheeText,
        val policyDescription: NuncheeText,
        val policyLink: NuncheeText,
        val policyLinkText: NuncheeText,
        val policyButton: NuncheeText
) : Parcelable {
    /**
     * The casts fail on a null or non-NuncheeText entry, so the parcel must come from
     * writeToParcel.
     */
    private constructor(parcel: Parcel) : this(
            parcel.readSerializable() as NuncheeText,
            parcel.readSerializable() as NuncheeText,
            parcel.readSerializable() as NuncheeText,
            parcel.readSerializable() as NuncheeText,
            parcel.readSerializable() as NuncheeText) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(policyTitle)
        parcel.writeSerializable(policyDescription)
        parcel.writeSerializable(policyLink)
        parcel.writeSerializable(policyLinkText)
        parcel.writeSerializable(policyButton)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Named CREATOR so Android's Parcelable machinery finds it to rebuild instances and
     * null-filled arrays.
     */
    companion object CREATOR : Parcelable.Creator<PolicyDialogConfiguration> {
        override fun createFromParcel(parcel: Parcel): PolicyDialogConfiguration {
            return PolicyDialogConfiguration(parcel)
        }

        override fun newArray(size: Int): Array<PolicyDialogConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
