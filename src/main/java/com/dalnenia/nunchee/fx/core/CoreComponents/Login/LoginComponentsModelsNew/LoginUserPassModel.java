/*
 * Configures a username and password form together with its submit button. It holds the button's
 * text map, style and colors, hint maps for the two inputs, the input text color and style, two
 * mask strings, and a flag for showing the password. Jackson creates it through the empty
 * constructor, fills it through the setters and ignores unrecognised JSON keys. For Android
 * transport, writeToParcel emits eleven values and the Parcel constructor reads them back by
 * position in the same order. That order is the contract between the two methods, and it must be
 * kept in step whenever a field is added, removed or reordered.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginComponentsModelsNew;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginUserPassModel implements Parcelable {
    HashMap buttonText;
    Integer buttonTextStyle;
    String buttonTextColor;
    String buttonColor;
    HashMap userHint;
    HashMap passHint;
    String inputTextColor;
    Integer inputStyle;
    String passMask;
    String userMask;
    /**
     * A primitive, so a JSON payload that omits it leaves it false, while the boxed and reference
     * fields default to null.
     */
    boolean showPassword;

    /**
     * Takes all eleven values positionally; buttonText, userHint and passHint are three separate
     * maps, and the caller must not confuse them.
     */
    public LoginUserPassModel(HashMap buttonText, Integer buttonTextStyle, String buttonTextColor, String buttonColor, HashMap userHint, HashMap passHint, String inputTextColor, Integer inputStyle, String passMask, String userMask, boolean showPassword) {
        this.buttonText = buttonText;
        this.buttonTextStyle = buttonTextStyle;
        this.buttonTextColor = buttonTextColor;
        this.buttonColor = buttonColor;
        this.userHint = userHint;
        this.passHint = passHint;
        this.inputTextColor = inputTextColor;
        this.inputStyle = inputStyle;
        this.passMask = passMask;
        this.userMask = userMask;
        this.showPassword = showPassword;
    }

    /**
     * Jackson relies on this no-argument constructor to build the object before calling the
     * setters.
     */
    public LoginUserPassModel() {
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

    public HashMap getUserHint() {
        return userHint;
    }

    public void setUserHint(HashMap userHint) {
        this.userHint = userHint;
    }

    public HashMap getPassHint() {
        return passHint;
    }

    public void setPassHint(HashMap passHint) {
        this.passHint = passHint;
    }

    public String getInputTextColor() {
        return inputTextColor;
    }

    public void setInputTextColor(String inputTextColor) {
        this.inputTextColor = inputTextColor;
    }

    public Integer getInputStyle() {
        return inputStyle;
    }

    public void setInputStyle(Integer inputStyle) {
        this.inputStyle = inputStyle;
    }

    public String getPassMask() {
        return passMask;
    }

    public void setPassMask(String passMask) {
        this.passMask = passMask;
    }

    public String getUserMask() {
        return userMask;
    }

    public void setUserMask(String userMask) {
        this.userMask = userMask;
    }

    public boolean isShowPassword() {
        return showPassword;
    }

    public void setShowPassword(boolean showPassword) {
        this.showPassword = showPassword;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Three different encodings are used below: Java serialization for the three maps, tagged
        // writeValue for the two nullable Integers, and writeString for the strings. The writes
        // and the reads must match one-to-one.
        dest.writeSerializable(this.buttonText);
        dest.writeValue(this.buttonTextStyle);
        dest.writeString(this.buttonTextColor);
        dest.writeString(this.buttonColor);
        // The two hint maps are written back to back after the button colors; the reader has to
        // pick them up as the fifth and sixth values.
        dest.writeSerializable(this.userHint);
        dest.writeSerializable(this.passHint);
        dest.writeString(this.inputTextColor);
        // writeValue lets a null input style round-trip as null instead of failing on unboxing.
        dest.writeValue(this.inputStyle);
        dest.writeString(this.passMask);
        dest.writeString(this.userMask);
        // The boolean is the last value written, as a single byte: true writes 1 and false writes
        // 0.
        dest.writeByte(this.showPassword ? (byte) 1 : (byte) 0);
    }

    /**
     * Reading in the write order is what keeps each value in its own field. For example, the sixth
     * read returns passHint only because passHint was the sixth value written.
     */
    protected LoginUserPassModel(Parcel in) {
        this.buttonText = (HashMap) in.readSerializable();
        this.buttonTextStyle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.buttonTextColor = in.readString();
        this.buttonColor = in.readString();
        // The casts to HashMap rely on writeToParcel having put a map, or null, at this position.
        this.userHint = (HashMap) in.readSerializable();
        this.passHint = (HashMap) in.readSerializable();
        this.inputTextColor = in.readString();
        this.inputStyle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.passMask = in.readString();
        this.userMask = in.readString();
        // Any nonzero byte is read as true, so the 1 written for a shown password comes back as
        // true.
        this.showPassword = in.readByte() != 0;
    }

    public static final Parcelable.Creator<LoginUserPassModel> CREATOR = new Parcelable.Creator<LoginUserPassModel>() {
        @Override
        public LoginUserPassModel createFromParcel(Parcel source) {
            return new LoginUserPassModel(source);
        }

        @Override
        public LoginUserPassModel[] newArray(int size) {
            return new LoginUserPassModel[size];
        }
    };
}
