/*
 * Holds configuration values for a commerce screen: a background image or colour, localized
 * button, title and description text, closing and active-plan dialog options, and a video
 * placeholder image. Jackson fills it from JSON through the no-argument constructor and the
 * setters, and the all-fields constructor builds an instance directly. The class is also an
 * Android Parcelable. writeToParcel and the Parcel constructor must handle all twelve fields in
 * exactly the same order with matching write and read calls, because a Parcel carries no field
 * names.
 */
package com.dalnenia.nunchee.fx.commerce.configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

/**
 * JSON keys with no matching property are skipped instead of failing deserialization, so the
 * source JSON may carry extra properties.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FirtsFXCommerceConfiguration implements Parcelable {

    FXImageModel backgroundImage;

    String backgroundColor;

    HashMap<String, String> okButtonText;

    HashMap<String, String> titleText;

    HashMap<String, String> descriptionText;

    boolean useBackgroundImage;

    boolean automaticallyCloses;

    String preferenceKey;

    /**
     * Boxed so it can hold null when set that way or read from a parcel. It starts as false, so an
     * instance built by the no-argument constructor reports false when the JSON never sets it.
     */
    Boolean cancelOnActivePlan = false;

    /**
     * Raw HashMap, unlike the typed text maps, so its entry types are not checked at compile time.
     * It is parcelled through Java serialization like them.
     */
    HashMap activePlanDialogMessage;

    HashMap activePlanDialogTitle;

    FXImageModel videoPlaceHolder;

    /**
     * Jackson creates the instance through this constructor and then applies the setters.
     */
    public FirtsFXCommerceConfiguration() {
    }

    public FXImageModel getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(FXImageModel backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public HashMap<String, String> getOkButtonText() {
        return okButtonText;
    }

    public void setOkButtonText(HashMap<String, String> okButtonText) {
        this.okButtonText = okButtonText;
    }

    public HashMap<String, String> getTitleText() {
        return titleText;
    }

    public void setTitleText(HashMap<String, String> titleText) {
        this.titleText = titleText;
    }

    public HashMap<String, String> getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(HashMap<String, String> descriptionText) {
        this.descriptionText = descriptionText;
    }

    public boolean isUseBackgroundImage() {
        return useBackgroundImage;
    }

    public void setUseBackgroundImage(boolean useBackgroundImage) {
        this.useBackgroundImage = useBackgroundImage;
    }

    public boolean isAutomaticallyCloses() {
        return automaticallyCloses;
    }

    public void setAutomaticallyCloses(boolean automaticallyCloses) {
        this.automaticallyCloses = automaticallyCloses;
    }

    public Boolean getCancelOnActivePlan() {
        return cancelOnActivePlan;
    }

    public void setCancelOnActivePlan(Boolean cancelOnActivePlan) {
        this.cancelOnActivePlan = cancelOnActivePlan;
    }

    public HashMap getActivePlanDialogMessage() {
        return activePlanDialogMessage;
    }

    public void setActivePlanDialogMessage(HashMap activePlanDialogMessage) {
        this.activePlanDialogMessage = activePlanDialogMessage;
    }

    public HashMap getActivePlanDialogTitle() {
        return activePlanDialogTitle;
    }

    public void setActivePlanDialogTitle(HashMap activePlanDialogTitle) {
        this.activePlanDialogTitle = activePlanDialogTitle;
    }

    public FXImageModel getVideoPlaceHolder() {
        return videoPlaceHolder;
    }

    public void setVideoPlaceHolder(FXImageModel videoPlaceHolder) {
        this.videoPlaceHolder = videoPlaceHolder;
    }

    /**
     * Static accessor that returns the same CREATOR instance declared below.
     */
    public static Parcelable.Creator<FirtsFXCommerceConfiguration> getCREATOR() {
        return CREATOR;
    }

    /**
     * cancelOnActivePlan is a primitive here and is boxed into the field, so this path never
     * stores null there.
     */
    public FirtsFXCommerceConfiguration(FXImageModel backgroundImage, String backgroundColor, HashMap<String, String> okButtonText,
                                        HashMap<String, String> titleText, HashMap<String, String> descriptionText, boolean useBackgroundImage,
                                        boolean automaticallyCloses, String preferenceKey, boolean cancelOnActivePlan, HashMap activePlanDialogMessage,
                                        HashMap activePlanDialogTitle, FXImageModel videoPlaceHolder) {
        this.backgroundImage = backgroundImage;
        this.backgroundColor = backgroundColor;
        this.okButtonText = okButtonText;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.useBackgroundImage = useBackgroundImage;
        this.automaticallyCloses = automaticallyCloses;
        this.preferenceKey = preferenceKey;
        this.cancelOnActivePlan = cancelOnActivePlan;
        this.activePlanDialogMessage = activePlanDialogMessage;
        this.activePlanDialogTitle = activePlanDialogTitle;
        this.videoPlaceHolder = videoPlaceHolder;
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, and each read must stay paired with
     * its write. The two flags come back from bytes, where any nonzero byte is true, so a written
     * 1 reads as true and a 0 as false.
     */
    protected FirtsFXCommerceConfiguration(Parcel in) {
        backgroundImage = in.readParcelable(FXImageModel.class.getClassLoader());
        backgroundColor = in.readString();
        // Unchecked cast of the deserialized object. A map written as null by writeSerializable
        // reads back as null.
        okButtonText = (HashMap<String, String>) in.readSerializable();
        titleText = (HashMap<String, String>) in.readSerializable();
        descriptionText = (HashMap<String, String>) in.readSerializable();
        useBackgroundImage = in.readByte() != 0;
        automaticallyCloses = in.readByte() != 0;
        preferenceKey = in.readString();
        // readValue pairs with writeValue, which records a type tag before the value, so a null
        // Boolean round-trips as null.
        cancelOnActivePlan = (Boolean) in.readValue(Boolean.class.getClassLoader());
        activePlanDialogMessage = (HashMap) in.readSerializable();
        activePlanDialogTitle = (HashMap) in.readSerializable();
        videoPlaceHolder = in.readParcelable(FXImageModel.class.getClassLoader());
    }

    public static final Creator<FirtsFXCommerceConfiguration> CREATOR = new Creator<FirtsFXCommerceConfiguration>() {
        @Override
        public FirtsFXCommerceConfiguration createFromParcel(Parcel in) {
            return new FirtsFXCommerceConfiguration(in);
        }

        @Override
        public FirtsFXCommerceConfiguration[] newArray(int size) {
            return new FirtsFXCommerceConfiguration[size];
        }
    };

    /**
     * Zero means the parcelled contents carry no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout that the Parcel constructor mirrors. A new field
     * has to be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write flags are forwarded so the nested FXImageModel is written under the same flags
        // as this object.
        parcel.writeParcelable(backgroundImage, i);
        parcel.writeString(backgroundColor);
        parcel.writeSerializable(okButtonText);
        parcel.writeSerializable(titleText);
        parcel.writeSerializable(descriptionText);
        // Each boolean is stored as one byte, 1 for true and 0 for false.
        parcel.writeByte((byte) (useBackgroundImage ? 1 : 0));
        parcel.writeByte((byte) (automaticallyCloses ? 1 : 0));
        parcel.writeString(preferenceKey);
        parcel.writeValue(cancelOnActivePlan);
        parcel.writeSerializable(activePlanDialogMessage);
        parcel.writeSerializable(activePlanDialogTitle);
        parcel.writeParcelable(videoPlaceHolder, i);
    }
}
