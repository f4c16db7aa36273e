/*
 * Tournament record with an id, name and short-name maps, an icon and a raw children map. Jackson
 * fills it from JSON, skipping unknown keys. For Parcel transport, the three maps go through Java
 * serialization while the strings are written directly, and writeToParcel and the Parcel
 * constructor handle the fields in the same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * A tournament (competition) of the sports backend.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TournamentsModel implements Parcelable {
    private String _id;
    private HashMap<String, String> name;
    private HashMap<String, String> shortName;
    private String icon;
    private HashMap __children;

    public TournamentsModel() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap<String, String> getName() {
        return name;
    }

    public void setName(HashMap<String, String> name) {
        this.name = name;
    }

    public HashMap<String, String> getShortName() {
        return shortName;
    }

    public void setShortName(HashMap<String, String> shortName) {
        this.shortName = shortName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public HashMap get__children() {
        return __children;
    }

    public void set__children(HashMap __children) {
        this.__children = __children;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // writeSerializable runs Java serialization on the whole map. Every key and value in the
        // map must therefore be Serializable for the write to succeed, which matters most for the
        // untyped children map.
        dest.writeSerializable(this.name);
        dest.writeSerializable(this.shortName);
        dest.writeString(this.icon);
        dest.writeSerializable(this.__children);
    }

    /**
     * The warnings are suppressed because readSerializable returns a plain Serializable, and the
     * casts to HashMap<String, String> cannot be checked at runtime.
     */
    @SuppressWarnings("unchecked")
    protected TournamentsModel(Parcel in) {
        // Read order id, name, shortName, icon, children, mirroring writeToParcel. Any change must
        // be made on both sides.
        this._id = in.readString();
        this.name = (HashMap<String, String>) in.readSerializable();
        this.shortName = (HashMap<String, String>) in.readSerializable();
        this.icon = in.readString();
        this.__children = (HashMap) in.readSerializable();
    }

    public static final Creator<TournamentsModel> CREATOR = new Creator<TournamentsModel>() {
        @Override
        public TournamentsModel createFromParcel(Parcel source) {
            return new TournamentsModel(source);
        }

        @Override
        public TournamentsModel[] newArray(int size) {
            return new TournamentsModel[size];
        }
    };
}
