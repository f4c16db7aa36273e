/*
 * Describes how a logo is placed on the login screen: an image model, an aspect ratio, a flag for
 * using extra space, an alignment string and an optional horizontal margin. Jackson fills it from
 * JSON through the no-argument constructor and setters, and unknown JSON properties are ignored.
 * For Android, writeToParcel writes the five fields and the Parcel constructor reads them back in
 * the same order. The nested image is a Parcelable of its own, so it is written whole inside this
 * object's Parcel.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginComponentsModelsNew;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginLogoModel implements Parcelable {
    FXImageModel image;
    /**
     * A primitive, so when the JSON omits it the value stays 0.0f rather than null; the same holds
     * for useExtraSpace, which stays false.
     */
    float aspectRatio;
    boolean useExtraSpace;
    String alignment;
    /**
     * Boxed, unlike aspectRatio, so an absent margin can be told apart from a margin of 0.
     */
    Integer horizontalMargin;

    public LoginLogoModel(FXImageModel image, float aspectRatio, boolean useExtraSpace, String alignment, Integer horizontalMargin) {
        this.image = image;
        this.aspectRatio = aspectRatio;
        this.useExtraSpace = useExtraSpace;
        this.alignment = alignment;
        this.horizontalMargin = horizontalMargin;
    }

    public LoginLogoModel() {
    }

    public FXImageModel getImage() {
        return image;
    }

    public void setImage(FXImageModel image) {
        this.image = image;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public boolean isUseExtraSpace() {
        return useExtraSpace;
    }

    public void setUseExtraSpace(boolean useExtraSpace) {
        this.useExtraSpace = useExtraSpace;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    public Integer getHorizontalMargin() {
        return horizontalMargin;
    }

    public void setHorizontalMargin(Integer horizontalMargin) {
        this.horizontalMargin = horizontalMargin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the image's class name along with its data, and a null image is
        // written as null and read back as null.
        dest.writeParcelable(this.image, flags);
        dest.writeFloat(this.aspectRatio);
        // The flag is stored as a single byte: true writes 1, and the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.useExtraSpace ? (byte) 1 : (byte) 0);
        dest.writeString(this.alignment);
        // writeValue is used so that a null margin is kept as null.
        dest.writeValue(this.horizontalMargin);
    }

    protected LoginLogoModel(Parcel in) {
        // FXImageModel's class loader is passed so the Parcel can find the class named in the
        // stream and rebuild the image.
        this.image = in.readParcelable(FXImageModel.class.getClassLoader());
        this.aspectRatio = in.readFloat();
        this.useExtraSpace = in.readByte() != 0;
        this.alignment = in.readString();
        this.horizontalMargin = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<LoginLogoModel> CREATOR = new Parcelable.Creator<LoginLogoModel>() {
        @Override
        public LoginLogoModel createFromParcel(Parcel source) {
            return new LoginLogoModel(source);
        }

        @Override
        public LoginLogoModel[] newArray(int size) {
            return new LoginLogoModel[size];
        }
    };
}
