/*
 * Holds the texts and the two button setups for a forgot-password screen, and moves them through
 * an Android Parcel. The outer writeToParcel writes the four texts as Serializable values, then
 * hands each button to ButtonConfiguration.writeToParcel. createFromParcel reads the same fields
 * back in the same order. Field order is the only framing, so any added or reordered field must be
 * changed on both sides together.
 */
package com.dalnenia.nunchee.fx.core.components.forgot.config

import android.os.Parcel
import android.os.Parcelable
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

data class ForgotPasswordConfiguration(val titleText: NuncheeText?,
                                       var userPlaceholder: NuncheeText,
                                       var successTitle: NuncheeText,
                                       var successMessage: NuncheeText,
                                       var recoverButton: ButtonConfiguration,
                                       var okButton: ButtonConfiguration) : Parcelable {

    /**
     * Describes how a single button looks; roundCorners and stroke default to false when they are
     * left out.
     */
    data class ButtonConfiguration(val text: NuncheeText,
                                   val color: String,
                                   val textColor: NuncheeHexColor,
                                   val icon: FXImageModel?,
                                   val roundCorners: Boolean = false,
                                   val stroke: Boolean = false) : Parcelable {

        companion object CREATOR : Parcelable.Creator<ButtonConfiguration> {
            override fun createFromParcel(parcel: Parcel): ButtonConfiguration {
                // Reads the fields in exactly the order writeToParcel wrote them. The !! on color
                // and textColor throws if either was written as null, while icon may come back as
                // null.
                return ButtonConfiguration(
                        parcel.readSerializable() as NuncheeText,
                        parcel.readString()!!,
                        parcel.readParcelable<NuncheeHexColor>(ButtonConfiguration::class.java.classLoader)!!,
                        parcel.readParcelable(ButtonConfiguration::class.java.classLoader),
                        parcel.readInt() != 0,
                        parcel.readInt() != 0
                )
            }

            override fun newArray(size: Int): Array<ButtonConfiguration?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(text)
            parcel.writeString(color)
            parcel.writeParcelable(textColor, flags)
            parcel.writeParcelable(icon, flags)
            // Booleans are stored as 1 or 0, and the reader treats any nonzero int as true.
            parcel.writeInt(if (roundCorners) 1 else 0)
            parcel.writeInt(if (stroke) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<ForgotPasswordConfiguration> {
        override fun createFromParcel(parcel: Parcel): ForgotPasswordConfiguration {
            // Only titleText may be null; a null in any of the next three text slots makes its
            // non-null cast throw.
            return ForgotPasswordConfiguration(
                    parcel.readSerializable() as NuncheeText?,
                    parcel.readSerializable() as NuncheeText,
                    parcel.readSerializable() as NuncheeText,
                    parcel.readSerializable() as NuncheeText,
                    ButtonConfiguration.CREATOR.createFromParcel(parcel),
                    ButtonConfiguration.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<ForgotPasswordConfiguration?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeSerializable(titleText)
        parcel.writeSerializable(userPlaceholder)
        parcel.writeSerializable(successTitle)
        parcel.writeSerializable(successMessage)
        // Buttons are written inline without a class header, so createFromParcel must read them
        // through ButtonConfiguration.CREATOR directly. recoverButton must come before okButton.
        recoverButton.writeToParcel(parcel, 0)
        okButton.writeToParcel(parcel, 0)
    }
}
