/*
 * Bundles a username, a password and an untyped profile map for login, and passes them between
 * Android components as a Parcelable. The two strings are written to the Parcel as strings and the
 * map as a single Serializable, and the Parcel constructor reads them back in the same order.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPassModel implements Parcelable {

    String username;
    String password;
    /**
     * Raw HashMap, so entries are untyped; every key and value must be Serializable, or the write
     * in writeToParcel fails with a RuntimeException.
     */
    HashMap profile;

    /**
     * Leaves all three fields null.
     */
    public UserPassModel() {
    }

    public UserPassModel(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public UserPassModel(String username, String password, HashMap profile) {
        this.username = username;
        this.password = password;
        this.profile = profile;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public HashMap getProfile() {
        return profile;
    }

    public void setProfile(HashMap profile) {
        this.profile = profile;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.username);
        dest.writeString(this.password);
        // The whole map is Java-serialized into the Parcel; a null profile is written as null and
        // read back as null.
        dest.writeSerializable(this.profile);
    }

    protected UserPassModel(Parcel in) {
        this.username = in.readString();
        this.password = in.readString();
        // readSerializable rebuilds a new map, which is then cast back to the raw HashMap type.
        this.profile = (HashMap) in.readSerializable();
    }

    public static final Creator<UserPassModel> CREATOR = new Creator<UserPassModel>() {
        @Override
        public UserPassModel createFromParcel(Parcel source) {
            return new UserPassModel(source);
        }

        @Override
        public UserPassModel[] newArray(int size) {
            return new UserPassModel[size];
        }
    };
}
