/*
 * Holds the same four button settings as the other button models in this package: a text map, an
 * optional text style, and text and button color strings. Jackson populates it from JSON through
 * the empty constructor and the setters, and ignores keys it does not recognise. As a Parcelable,
 * it writes the fields in one fixed order in writeToParcel, and the protected Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginComponentsModelsNew;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginRegisterModel implements Parcelable {
    HashMap buttonText;
    Integer buttonTextStyle;
    String buttonTextColor;
    String buttonColor;

    public LoginRegisterModel(HashMap buttonText, Integer buttonTextStyle, String buttonTextColor, String buttonColor) {
        this.buttonText = buttonText;
        this.buttonTextStyle = buttonTextStyle;
        this.buttonTextColor = buttonTextColor;
        this.buttonColor = buttonColor;
    }

    /**
     * Lets Jackson create an empty instance first; any property absent from the JSON leaves its
     * field null.
     */
    public LoginRegisterModel() {
    }

    public HashMap getButtonText() {
        return buttonText;
    }

    public void setButtonText(HashMap buttonText) {
        this.buttonText = buttonText;
    }

    public Integer getButtonTextStyle() {
        return buttonTextStyle;
    }

    public void setButtonTextStyle(Integer buttonTextStyle) {
        this.buttonTextStyle = buttonTextStyle;
    }

    public String getButtonTextColor() {
        return buttonTextColor;
    }

    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    public String getButtonColor() {
        return buttonColor;
    }

    public void setButtonColor(String buttonColor) {
        this.buttonColor = buttonColor;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization is used for the raw HashMap, so every key and value stored in it has
        // to be Serializable.
        dest.writeSerializable(this.buttonText);
        // The Integer goes through writeValue rather than writeInt, so a null style is preserved
        // instead of causing an unboxing failure.
        dest.writeValue(this.buttonTextStyle);
        dest.writeString(this.buttonTextColor);
        dest.writeString(this.buttonColor);
    }

    /**
     * The field order must mirror writeToParcel exactly; reading a String where the serialized map
     * sits would corrupt everything after it.
     */
    protected LoginRegisterModel(Parcel in) {
        this.buttonText = (HashMap) in.readSerializable();
        this.buttonTextStyle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.buttonTextColor = in.readString();
        this.buttonColor = in.readString();
    }

    public static final Parcelable.Creator<LoginRegisterModel> CREATOR = new Parcelable.Creator<LoginRegisterModel>() {
        @Override
        public LoginRegisterModel createFromParcel(Parcel source) {
            return new LoginRegisterModel(source);
        }

        @Override
        public LoginRegisterModel[] newArray(int size) {
            return new LoginRegisterModel[size];
        }
    };
}
