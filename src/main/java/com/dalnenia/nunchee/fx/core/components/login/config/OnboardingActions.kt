/*
 * Carries the settings for five optional onboarding actions (anonymous, login, sign-in, register,
 * forgot password) and two shared style flags through an Android Parcel. The outer class writes a
 * 1 or 0 presence marker before each action and hands present ones to the nested Configuration,
 * whose own writer and reader handle one button's text, colors, icon and flags. Reading must
 * consume values in exactly the order writing produced them, so any field added or moved has to
 * change both sides together.
 */
package com.dalnenia.nunchee.fx.core.components.login.config

import android.os.Parcel
import android.os.Parcelable
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

data class OnboardingActions(
    val anonymous: Configuration?,
    val login: Configuration?,
    val signIn: Configuration?,
    val register: Configuration?,
    val forgotPassword: Configuration?,
    val roundCorners: Boolean = false,
    val allCaps: Boolean = false
) : Parcelable {

    /**
     * Reads in the same order writeToParcel wrote, so a 0 marker means no further data for that
     * action and the next int belongs to the following slot; one out-of-step read would misalign
     * every later value.
     */
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() != 0)
            Configuration.CREATOR.createFromParcel(parcel)
        else
            null,
        if (parcel.readInt() != 0)
            Configuration.CREATOR.createFromParcel(parcel)
        else
            null,
        if (parcel.readInt() != 0)
            Configuration.CREATOR.createFromParcel(parcel)
        else
            null,
        if (parcel.readInt() != 0)
            Configuration.CREATOR.createFromParcel(parcel)
        else
            null,
        if (parcel.readInt() != 0)
            Configuration.CREATOR.createFromParcel(parcel)
        else
            null,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    /**
     * A present action becomes marker 1 followed by its own fields, and an absent one is a lone 0;
     * nested writes always pass 0 rather than the incoming flags.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (anonymous != null) {
            parcel.writeInt(1)
            anonymous.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (login != null) {
            parcel.writeInt(1)
            login.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (signIn != null) {
            parcel.writeInt(1)
            signIn.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (register != null) {
            parcel.writeInt(1)
            register.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (forgotPassword != null) {
            parcel.writeInt(1)
            forgotPassword.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        // These two go last to match the final two readInt calls, which treat any nonzero value as
        // true.
        parcel.writeInt(if (roundCorners) 1 else 0)
        parcel.writeInt(if (allCaps) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android's parceling finds the creator through a field named CREATOR, which naming the
     * companion this way supplies.
     */
    companion object CREATOR : Parcelable.Creator<OnboardingActions> {

        override fun createFromParcel(parcel: Parcel): OnboardingActions {
            return OnboardingActions(parcel)
        }

        override fun newArray(size: Int): Array<OnboardingActions?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Style for one action button: color is a plain String, while textColor uses NuncheeHexColor.
     */
    data class Configuration(
        val text: NuncheeText,
        val color: String,
        val textColor: NuncheeHexColor,
        val icon: FXImageModel?,
        val roundCorners: Boolean = false,
        val stroke: Boolean = false
    ) : Parcelable {

        /**
         * color and textColor are forced non-null with !!, so a parcel lacking either throws here,
         * whereas icon may come back null.
         */
        private constructor(parcel: Parcel) : this(
            parcel.readSerializable() as NuncheeText,
            parcel.readString()!!,
            parcel.readParcelable<NuncheeHexColor>(Configuration::class.java.classLoader)!!,
            parcel.readParcelable<FXImageModel>(Configuration::class.java.classLoader),
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )

        /**
         * Order must mirror the private constructor: text, color, textColor, icon, then
         * roundCorners and stroke as 1 or 0.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeSerializable(text)
            parcel.writeString(color)
            parcel.writeParcelable(textColor, flags)
            parcel.writeParcelable(icon, flags)
            parcel.writeInt(if (roundCorners) 1 else 0)
            parcel.writeInt(if (stroke) 1 else 0)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Configuration> {

            override fun createFromParcel(parcel: Parcel): Configuration {
                return Configuration(parcel)
            }

            override fun newArray(size: Int): Array<Configuration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
