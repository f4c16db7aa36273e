/*
 * Holds configuration for a commerce screen: a display mode, header images, colours, localized
 * titles and messages for errors and for plan success or failure, a gateway list, and empty-state
 * and subtitle text with an icon. Jackson builds instances through the no-argument constructor and
 * the setters, and ignores JSON keys it does not know. Instances also travel between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must keep the same order
 * for all twenty fields. Three colour getters that take a Context can return an app resource
 * colour as a '#' hex string instead of the stored value.
 */
package com.dalnenia.nunchee.fx.commerce.configuration;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;

import java.util.HashMap;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SecondFXCommerceConfiguration implements Parcelable {

    /**
     * Boxed Integer, so an absent mode stays null. It is parcelled with writeValue and readValue,
     * which preserve that null.
     */
    Integer displayMode;

    /**
     * Header images are nested Parcelables, and the Parcel constructor reads them back with
     * FXImageModel's class loader.
     */
    FXImageModel backgroundHeaderImage;

    FXImageModel backgroundHeaderTopCornerImage;

    String backgroundColor;

    String primaryColor;

    String primaryDarkColor;

    /**
     * NuncheeText values are parcelled with writeSerializable rather than as Parcelables, so
     * NuncheeText must stay Serializable for writeToParcel to compile.
     */
    NuncheeText okButtonText;

    HashMap<String, String> titleText;

    HashMap<String, String> errorTitleText;

    HashMap<String, String> errorDescriptionText;

    HashMap<String, String> planSuccessTitleText;

    HashMap<String, String> planSuccessDescriptionText;

    HashMap<String, String> planErrorTitleText;

    HashMap<String, String> planErrorDescriptionText;

    String preferenceKey;

    /**
     * Written with writeStringList and read back by createStringArrayList, which always yields an
     * ArrayList, or null if null was written.
     */
    List<String> gateways;

    NuncheeText emptyTitle;

    NuncheeText emptyText;

    FXImageModel emptyIcon;

    NuncheeText subtitleText;

    /**
     * Jackson creates instances through this constructor before applying the setters.
     */
    public SecondFXCommerceConfiguration() {
    }

    public Integer getDisplayMode() {
        return displayMode;
    }

    public void setDisplayMode(Integer displayMode) {
        this.displayMode = displayMode;
    }

    public FXImageModel getBackgroundHeaderImage() {
        return backgroundHeaderImage;
    }

    public void setBackgroundHeaderImage(FXImageModel backgroundHeaderImage) {
        this.backgroundHeaderImage = backgroundHeaderImage;
    }

    public FXImageModel getBackgroundHeaderTopCornerImage() {
        return backgroundHeaderTopCornerImage;
    }

    public void setBackgroundHeaderTopCornerImage(FXImageModel backgroundHeaderTopCornerImage) {
        this.backgroundHeaderTopCornerImage = backgroundHeaderTopCornerImage;
    }

    /**
     * Falls back to a resource colour in the same '#' hex form that getPrimaryDarkColor(Context)
     * produces.
     */
    public String getBackgroundColor(Context context) {
        if(this.primaryDarkColor == null || this.primaryDarkColor.isEmpty())
            return "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.babyBlue));
        else
            return this.backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Uses the same fallback pattern, with the primary resource colour.
     */
    public String getPrimaryColor(Context context) {
        if(this.primaryDarkColor == null || this.primaryDarkColor.isEmpty())
            return "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimary));
        else
            return this.primaryColor;
    }

    public void setPrimaryColor(String primaryColor) {
        this.primaryColor = primaryColor;
    }

    /**
     * Falls back when primaryDarkColor is null or empty. ContextCompat.getColor returns a packed
     * ARGB int, and Integer.toHexString prints it unsigned with alpha first. For example, a colour
     * int 0xFF2196F3 becomes "#ff2196f3".
     */
    public String getPrimaryDarkColor(Context context) {
        if(this.primaryDarkColor == null || this.primaryDarkColor.isEmpty())
            return "#" + Integer.toHexString(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        else
            return this.primaryDarkColor;
    }

    public void setPrimaryDarkColor(String primaryDarkColor) {
        this.primaryDarkColor = primaryDarkColor;
    }

    public NuncheeText getOkButtonText() {
        return okButtonText;
    }

    public void setOkButtonText(NuncheeText okButtonText) {
        this.okButtonText = okButtonText;
    }

    public HashMap<String, String> getTitleText() {
        return titleText;
    }

    public void setTitleText(HashMap<String, String> titleText) {
        this.titleText = titleText;
    }


    public HashMap<String, String> getErrorTitleText() {
        return errorTitleText;
    }

    public void setErrorTitleText(HashMap<String, String> errorTitleText) {
        this.errorTitleText = errorTitleText;
    }

    public HashMap<String, String> getErrorDescriptionText() {
        return errorDescriptionText;
    }

    public void setErrorDescriptionText(HashMap<String, String> errorDescriptionText) {
        this.errorDescriptionText = errorDescriptionText;
    }

    public HashMap<String, String> getPlanSuccessTitleText() {
        return planSuccessTitleText;
    }

    public void setPlanSuccessTitleText(HashMap<String, String> planSuccessTitleText) {
        this.planSuccessTitleText = planSuccessTitleText;
    }

    public HashMap<String, String> getPlanSuccessDescriptionText() {
        return planSuccessDescriptionText;
    }

    public void setPlanSuccessDescriptionText(HashMap<String, String> planSuccessDescriptionText) {
        this.planSuccessDescriptionText = planSuccessDescriptionText;
    }

    public HashMap<String, String> getPlanErrorTitleText() {
        return planErrorTitleText;
    }

    public void setPlanErrorTitleText(HashMap<String, String> planErrorTitleText) {
        this.planErrorTitleText = planErrorTitleText;
    }

    public HashMap<String, String> getPlanErrorDescriptionText() {
        return planErrorDescriptionText;
    }

    public void setPlanErrorDescriptionText(HashMap<String, String> planErrorDescriptionText) {
        this.planErrorDescriptionText = planErrorDescriptionText;
    }

    /**
     * These plain getters return the stored string even when it is null or empty, with none of the
     * resource fallback that the Context overloads apply.
     */
    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getPrimaryColor() {
        return primaryColor;
    }

    public String getPrimaryDarkColor() {
        return primaryDarkColor;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public List<String> getGateways() {
        return gateways;
    }

    public void setGateways(List<String> gateways) {
        this.gateways = gateways;
    }

    public NuncheeText getEmptyTitle() {
        return emptyTitle;
    }

    public NuncheeText getEmptyText() {
        return emptyText;
    }

    public FXImageModel getEmptyIcon() {
        return emptyIcon;
    }

    public NuncheeText getSubtitleText() {
        return subtitleText;
    }

    /**
     * Reads the twenty values in the same order writeToParcel writes them. A Parcel has no field
     * names, so a single mismatch shifts every later read.
     */
    protected SecondFXCommerceConfiguration(Parcel in) {
        // readValue returns the tagged Integer, or null, that writeValue stored.
        displayMode = (Integer) in.readValue(Integer.class.getClassLoader());
        backgroundHeaderImage = in.readParcelable(FXImageModel.class.getClassLoader());
        backgroundHeaderTopCornerImage = in.readParcelable(FXImageModel.class.getClassLoader());
        backgroundColor = in.readString();
        primaryColor = in.readString();
        primaryDarkColor = in.readString();
        // These casts are unchecked. Any value written as null by writeSerializable reads back as
        // null.
        okButtonText = (NuncheeText) in.readSerializable();
        titleText = (HashMap<String, String>) in.readSerializable();
        errorTitleText = (HashMap<String, String>) in.readSerializable();
        errorDescriptionText = (HashMap<String, String>) in.readSerializable();
        planSuccessTitleText = (HashMap<String, String>) in.readSerializable();
        planSuccessDescriptionText = (HashMap<String, String>) in.readSerializable();
        planErrorTitleText = (HashMap<String, String>) in.readSerializable();
        planErrorDescriptionText = (HashMap<String, String>) in.readSerializable();
        preferenceKey = in.readString();
        gateways = in.createStringArrayList();
        emptyTitle = (NuncheeText) in.readSerializable();
        emptyText = (NuncheeText) in.readSerializable();
        emptyIcon = (FXImageModel) in.readParcelable(FXImageModel.class.getClassLoader());
        subtitleText = (NuncheeText) in.readSerializable();
    }

    /**
     * Android rebuilds instances and arrays from a Parcel through this public static final field
     * named CREATOR.
     */
    public static final Creator<SecondFXCommerceConfiguration> CREATOR = new Creator<SecondFXCommerceConfiguration>() {
        @Override
        public SecondFXCommerceConfiguration createFromParcel(Parcel in) {
            return new SecondFXCommerceConfiguration(in);
        }

        @Override
        public SecondFXCommerceConfiguration[] newArray(int size) {
            return new SecondFXCommerceConfiguration[size];
        }
    };

    /**
     * Zero means the parcel holds no file descriptors or other special objects.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Defines the parcel layout. A new field must be written here and read in the Parcel
     * constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(displayMode);
        // flags are passed on to the nested Parcelable writes, so the images are written under the
        // same flags as this object.
        dest.writeParcelable(backgroundHeaderImage, flags);
        dest.writeParcelable(backgroundHeaderTopCornerImage, flags);
        dest.writeString(backgroundColor);
        dest.writeString(primaryColor);
        dest.writeString(primaryDarkColor);
        dest.writeSerializable(okButtonText);
        dest.writeSerializable(titleText);
        dest.writeSerializable(errorTitleText);
        dest.writeSerializable(errorDescriptionText);
        dest.writeSerializable(planSuccessTitleText);
        dest.writeSerializable(planSuccessDescriptionText);
        dest.writeSerializable(planErrorTitleText);
        dest.writeSerializable(planErrorDescriptionText);
        dest.writeString(preferenceKey);
        dest.writeStringList(gateways);
        dest.writeSerializable(emptyTitle);
        dest.writeSerializable(emptyText);
        dest.writeParcelable(emptyIcon, flags);
        dest.writeSerializable(subtitleText);
    }
}
