/*
 * Describes a notification selection screen: colors, an optional background image, title and OK
 * button text maps, a preference key, a nested button configuration and an array of per-row base
 * settings. Jackson fills it from JSON and skips any unknown keys. Parcel support lets the whole
 * tree, including the nested rows, image and button, travel between Android components. The fields
 * are written and read back in one fixed order that the two parcel methods must share.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SelectNotificationConfiguration implements Parcelable {

    /**
     * These package-private fields carry no annotation, so Jackson binds them through the public
     * getter and setter pairs below, under bean names such as backgroundColor and okButtonText.
     */
    String backgroundColor;
    SelectNotificationsBaseSettings[] baseSettings;
    NuncheeHexColor textColor;
    String checkTintColor;
    String type;
    boolean useBackgroundImage;
    GenericImage backgroundImage;
    String preferenceKey;
    HashMap okButtonText;
    HashMap titleText;
    /**
     * Nested configuration for the single button, bound to the JSON key button and parcelled as a
     * Parcelable of its own.
     */
    @JsonProperty("button")
    private SelectNotificationButtonConfiguration button;


    /**
     * The parameter order differs from the field order: textColor comes last, after button.
     */
    public SelectNotificationConfiguration(String backgroundColor,
                                           SelectNotificationsBaseSettings[] baseSettings,
                                           String checkTintColor,
                                           String type,
                                           boolean useBackgroundImage,
                                           GenericImage backgroundImage,
                                           String preferenceKey,
                                           HashMap okButtonText,
                                           HashMap titleText,
                                           SelectNotificationButtonConfiguration button,
                                           NuncheeHexColor textColor) {
        this.backgroundColor = backgroundColor;
        this.baseSettings = baseSettings;
        this.checkTintColor = checkTintColor;
        this.type = type;
        this.useBackgroundImage = useBackgroundImage;
        this.backgroundImage = backgroundImage;
        this.preferenceKey = preferenceKey;
        this.okButtonText = okButtonText;
        this.titleText = titleText;
        this.button = button;
        this.textColor = textColor;
    }

    /**
     * Empty constructor for Jackson, which then fills the fields through the setters;
     * useBackgroundImage stays false until it is set.
     */
    public SelectNotificationConfiguration(){}

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public SelectNotificationsBaseSettings[] getBaseSettings() {
        return baseSettings;
    }

    public void setBaseSettings(SelectNotificationsBaseSettings[] baseSettings) {
        this.baseSettings = baseSettings;
    }

    public NuncheeHexColor getTextColor() {
        return textColor;
    }

    public void setTextColor(NuncheeHexColor textColor) {
        this.textColor = textColor;
    }

    public String getCheckTintColor() {
        return checkTintColor;
    }

    public void setCheckTintColor(String checkTintColor) {
        this.checkTintColor = checkTintColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isUseBackgroundImage() {
        return useBackgroundImage;
    }

    public void setUseBackgroundImage(boolean useBackgroundImage) {
        this.useBackgroundImage = useBackgroundImage;
    }

    public GenericImage getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(GenericImage backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public HashMap getOkButtonText() {
        return okButtonText;
    }

    public void setOkButtonText(HashMap okButtonText) {
        this.okButtonText = okButtonText;
    }

    public HashMap getTitleText() {
        return titleText;
    }

    public void setTitleText(HashMap titleText) {
        this.titleText = titleText;
    }

    public SelectNotificationButtonConfiguration getButton() {
        return button;
    }

    public void setButton(SelectNotificationButtonConfiguration button) {
        this.button = button;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.backgroundColor);
        // Each row is written through its own writeToParcel, and createTypedArray with
        // SelectNotificationsBaseSettings.CREATOR rebuilds the rows on the way back.
        dest.writeTypedArray(this.baseSettings, flags);
        dest.writeString(this.checkTintColor);
        dest.writeString(this.type);
        // The flag is stored as a byte, 1 for true and 0 for false, and the reader turns any
        // non-zero byte back into true.
        dest.writeByte(this.useBackgroundImage ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.backgroundImage, flags);
        dest.writeString(this.preferenceKey);
        // HashMap is Serializable, so both text maps travel as serialized objects and come back
        // through raw HashMap casts.
        dest.writeSerializable(this.okButtonText);
        dest.writeSerializable(this.titleText);
        dest.writeParcelable(this.button, flags);
        // textColor goes last and through the generic writeValue, so the reader must call
        // readValue with the NuncheeHexColor class loader and cast the result.
        dest.writeValue(this.textColor);
    }

    /**
     * Reads the fields in the very order writeToParcel wrote them, so a new field has to be added
     * at the same place in both methods.
     */
    protected SelectNotificationConfiguration(Parcel in) {
        this.backgroundColor = in.readString();
        this.baseSettings = in.createTypedArray(SelectNotificationsBaseSettings.CREATOR);
        this.checkTintColor = in.readString();
        this.type = in.readString();
        this.useBackgroundImage = in.readByte() != 0;
        // The class loader passed here lets the Parcel find the concrete Parcelable class it must
        // instantiate for the image.
        this.backgroundImage = in.readParcelable(GenericImage.class.getClassLoader());
        this.preferenceKey = in.readString();
        this.okButtonText = (HashMap) in.readSerializable();
        this.titleText = (HashMap) in.readSerializable();
        this.button = in.readParcelable(SelectNotificationButtonConfiguration.class.getClassLoader());
        this.textColor = (NuncheeHexColor) in.readValue(NuncheeHexColor.class.getClassLoader());
    }

    /**
     * Required by the Android Parcelable contract: createFromParcel delegates to the protected
     * Parcel constructor, and newArray only allocates an empty array of the given size.
     */
    public static final Parcelable.Creator<SelectNotificationConfiguration> CREATOR = new Parcelable.Creator<SelectNotificationConfiguration>() {
        @Override
        public SelectNotificationConfiguration createFromParcel(Parcel source) {
            return new SelectNotificationConfiguration(source);
        }

        @Override
        public SelectNotificationConfiguration[] newArray(int size) {
            return new SelectNotificationConfiguration[size];
        }
    };
}
