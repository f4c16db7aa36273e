/*
 * Configures a piece of text: a text map, an optional style, a color, an action name, a deeplink
 * string and an alignment. Jackson deserializes it from JSON through the no-argument constructor
 * and the setters, and drops unknown properties. For Parcel transport it writes six values in a
 * fixed sequence: the map by Java serialization, the style as a tagged value, and then four
 * strings. The Parcel constructor consumes them in that identical sequence. Changing the fields
 * therefore means editing both methods together.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginComponentsModelsNew;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LoginTextModel implements Parcelable {
    HashMap text;
    Integer textStyle;
    String textColor;
    String triggeredAction;
    String deeplink;
    String alignment;

    public LoginTextModel(HashMap text, Integer textStyle, String textColor, String triggeredAction, String deeplink, String alignment) {
        this.text = text;
        this.textStyle = textStyle;
        this.textColor = textColor;
        this.triggeredAction = triggeredAction;
        this.deeplink = deeplink;
        this.alignment = alignment;
    }

    /**
     * Required by Jackson to instantiate the model before applying the JSON values through the
     * setters.
     */
    public LoginTextModel() {
    }

    public HashMap getText() {
        return text;
    }

    public void setText(HashMap text) {
        this.text = text;
    }

    public Integer getTextStyle() {
        return textStyle;
    }

    public void setTextStyle(Integer textStyle) {
        this.textStyle = textStyle;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getTriggeredAction() {
        return triggeredAction;
    }

    public void setTriggeredAction(String triggeredAction) {
        this.triggeredAction = triggeredAction;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public void setDeeplink(String deeplink) {
        this.deeplink = deeplink;
    }

    public String getAlignment() {
        return alignment;
    }

    public void setAlignment(String alignment) {
        this.alignment = alignment;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The map goes first, by Java serialization, so its entries must be Serializable.
        dest.writeSerializable(this.text);
        // writeValue keeps a null style as null on the reading side.
        dest.writeValue(this.textStyle);
        // The four trailing strings may each be null, because writeString and readString carry
        // null through.
        dest.writeString(this.textColor);
        dest.writeString(this.triggeredAction);
        dest.writeString(this.deeplink);
        dest.writeString(this.alignment);
    }

    protected LoginTextModel(Parcel in) {
        // Reads happen in the same order as the writes: map, style, color, action, deeplink,
        // alignment. Any mismatch would shift values into the wrong fields.
        this.text = (HashMap) in.readSerializable();
        this.textStyle = (Integer) in.readValue(Integer.class.getClassLoader());
        this.textColor = in.readString();
        this.triggeredAction = in.readString();
        this.deeplink = in.readString();
        this.alignment = in.readString();
    }

    public static final Parcelable.Creator<LoginTextModel> CREATOR = new Parcelable.Creator<LoginTextModel>() {
        @Override
        public LoginTextModel createFromParcel(Parcel source) {
            return new LoginTextModel(source);
        }

        @Override
        public LoginTextModel[] newArray(int size) {
            return new LoginTextModel[size];
        }
    };
}
