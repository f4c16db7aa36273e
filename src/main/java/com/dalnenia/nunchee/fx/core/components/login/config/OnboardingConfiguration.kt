/*
 * Holds the onboarding screen settings, read from JSON by Gson using the serialized names, and
 * passes them between Android components as a Parcelable. writeToParcel and the Parcel constructor
 * must handle the fields in the same order, because a Parcel stores no field names. CREATOR calls
 * that constructor when Android rebuilds the object. Nullable nested objects get a leading int
 * flag, while the three required nested configurations are written without one.
 * getExternalAuthProviderList turns the raw provider strings into known enum values.
 */
package com.dalnenia.nunchee.fx.core.components.login.config

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName
import com.dalnenia.nunchee.fx.core.components.forgot.config.ForgotPasswordConfiguration
import com.dalnenia.nunchee.fx.core.datamodels.ExternalAuthProvider
import com.dalnenia.nunchee.fx.core.datamodels.NuncheeWhatsNew
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText

data class OnboardingConfiguration(
    val placeholderGif: FXImageModel?,
    val loginReferrer: List<String>?,
    val backgroundColor: String?,
    val backgroundImage: FXImageModel?,
    val logoImage: FXImageModel?,
    val whatsNew: NuncheeWhatsNew?,
    val policyDialog: PolicyDialogConfiguration?,
    val authProviders: List<String>?,
    val welcomeText: NuncheeText?,
    val welcomeTextColor: String?,
    @SerializedName("loginOptionsTypeConfig")
    val onboardingActions: OnboardingActions,
    @SerializedName("loginElements")
    val loginConfiguration: LoginConfiguration,
    @SerializedName("forgotPasswordElements")
    val forgotPasswordConfiguration: ForgotPasswordConfiguration,
    val allowRegister: Boolean = false,
    val autologin: Boolean = false,
    val hasToShowPolicyDialog: Boolean = false,
    val useOverlay: Boolean = true
) : Parcelable {


    fun getExternalAuthProviderList(): List<ExternalAuthProvider> {
        // Each string is compared with the stringRepresentation of every ExternalAuthProvider, and
        // strings with no match are dropped. For example, two strings where only one matches give
        // a one-element list, and a null authProviders gives an empty list.
        return authProviders?.mapNotNull { provider ->
            ExternalAuthProvider.values().find { it.stringRepresentation == provider }
        } ?: listOf()
    }

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(OnboardingConfiguration::class.java.classLoader),
        parcel.createStringArrayList(),
        parcel.readString(),
        parcel.readParcelable(OnboardingConfiguration::class.java.classLoader),
        parcel.readParcelable(OnboardingConfiguration::class.java.classLoader),
        if (parcel.readInt() != 0) NuncheeWhatsNew.CREATOR.createFromParcel(parcel) else null,
        if (parcel.readInt() != 0) PolicyDialogConfiguration.CREATOR.createFromParcel(parcel) else null,
        parcel.createStringArrayList(),
        parcel.readSerializable() as NuncheeText?,
        parcel.readString(),
        OnboardingActions.CREATOR.createFromParcel(parcel),
        LoginConfiguration.CREATOR.createFromParcel(parcel),
        ForgotPasswordConfiguration.CREATOR.createFromParcel(parcel),
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0,
        parcel.readInt() != 0
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(placeholderGif, flags)
        parcel.writeStringList(loginReferrer)
        parcel.writeString(backgroundColor)
        parcel.writeParcelable(backgroundImage, flags)
        parcel.writeParcelable(logoImage, flags)
        // Writes 1 and then the object, or 0 alone, so the reader knows whether to parse an object
        // next.
        if (whatsNew != null) {
            parcel.writeInt(1)
            whatsNew.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        if (policyDialog != null) {
            parcel.writeInt(1)
            policyDialog.writeToParcel(parcel, 0)
        } else {
            parcel.writeInt(0)
        }
        parcel.writeStringList(authProviders)
        parcel.writeSerializable(welcomeText)
        parcel.writeString(welcomeTextColor)
        // These fields are non-null, so no presence flag comes before them.
        onboardingActions.writeToParcel(parcel, 0)
        loginConfiguration.writeToParcel(parcel, 0)
        forgotPasswordConfiguration.writeToParcel(parcel, 0)
        parcel.writeInt(if (allowRegister) 1 else 0)
        parcel.writeInt(if (autologin) 1 else 0)
        parcel.writeInt(if (hasToShowPolicyDialog) 1 else 0)
        parcel.writeInt(if (useOverlay) 1 else 0)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up a static CREATOR field to rebuild instances, and Kotlin exposes this named
     * companion as that field.
     */
    companion object CREATOR : Parcelable.Creator<OnboardingConfiguration> {
        override fun createFromParcel(parcel: Parcel): OnboardingConfiguration {
            return OnboardingConfiguration(parcel)
        }

        /**
         * Returns an array of nulls for the framework to fill.
         */
        override fun newArray(size: Int): Array<OnboardingConfiguration?> {
            return arrayOfNulls(size)
        }
    }
}
