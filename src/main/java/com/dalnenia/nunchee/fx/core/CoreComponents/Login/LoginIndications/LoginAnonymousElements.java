/*
 * Carries a raw HashMap of button text and lets Android pass it between components as a
 * Parcelable. The map is the only state: writeToParcel writes it, and the Parcel constructor that
 * CREATOR calls restores it.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginIndications;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class LoginAnonymousElements implements Parcelable {
    HashMap buttonText;

    public LoginAnonymousElements(HashMap buttonText) {

        this.buttonText = buttonText;
    }

    public LoginAnonymousElements() {
    }

    public HashMap getButtonText() {
        return buttonText;
    }

    public void setButtonText(HashMap buttonText) {
        this.buttonText = buttonText;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
       // The whole map goes through Java serialization, so every key and value in it must be
       // Serializable or the write fails.
       dest.writeSerializable(this.buttonText);
    }

    protected LoginAnonymousElements(Parcel in) {
        this.buttonText = (HashMap)in.readSerializable();
    }

    public static final Creator<LoginAnonymousElements> CREATOR = new Creator<LoginAnonymousElements>() {
        @Override
        public LoginAnonymousElements createFromParcel(Parcel source) {
            return new LoginAnonymousElements(source);
        }

        @Override
        public LoginAnonymousElements[] newArray(int size) {
            return new LoginAnonymousElements[size];
        }
    };
}
