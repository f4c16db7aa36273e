/*
 * One image entry: an id, a mode, a type, a default flag and a map of localized strings. Jackson
 * and Gson fill it from JSON. The Parcelable methods pass it between components, writing the four
 * scalars and then the map.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXImageModel implements Parcelable {
    /**
     * The fields have package access, so classes in this package can read and write them without
     * the accessors.
     */
    String _id;
    String mode;
    String type;
    /**
     * default is a Java keyword, so Gson maps the JSON key default onto this field through the
     * annotation.
     */
    @SerializedName("default")
    boolean default_value;
    Map<String, String> localized;
    /**
     * Public image-kind names that other code can use instead of repeating these strings.
     */
    public static final String IMAGE_SQUARE = "square";
    public static final String IMAGE_PANORAMA = "panorama";
    public static final String IMAGE_MEDIUM_VERTICAL = "mediumV";
    public static final String IMAGE_MEDIUM_HORIZONTAL = "mediumH";
    public static final String IMAGE_BACKDROP = "backdrop";
    public static final String IMAGE_POSTER = "poster";

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isDefault_value() {
        return default_value;
    }

    public void setDefault_value(boolean default_value) {
        this.default_value = default_value;
    }

    public Map<String, String> getLocalized() {
        return localized;
    }

    public void setLocalized(Map<String, String> localized) {
        this.localized = localized;
    }

    public FXImageModel(String _id, String mode, String type, boolean default_value, Map<String, String> localized) {
        this._id = _id;
        this.mode = mode;
        this.type = type;
        this.default_value = default_value;
        this.localized = localized;

    }

    public FXImageModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the Parcel constructor: id, mode, type, the default flag as a 1 or
        // 0 byte, then the map.
        dest.writeString(this._id);
        dest.writeString(this.mode);
        dest.writeString(this.type);
        dest.writeByte(this.default_value ? (byte) 1 : (byte) 0);
        dest.writeMap(this.localized);
    }

    protected FXImageModel(Parcel in) {
        this._id = in.readString();
        this.mode = in.readString();
        this.type = in.readString();
        this.default_value = in.readByte() != 0;
        // Parcel.readMap fills an existing map rather than returning one, so a fresh HashMap is
        // created first. As a result, localized is a non-null HashMap after unparceling.
        this.localized = new HashMap<>();
        in.readMap(this.localized, String.class.getClassLoader());
    }

    public static final Creator<FXImageModel> CREATOR = new Creator<FXImageModel>() {
        @Override
        public FXImageModel createFromParcel(Parcel source) {
            return new FXImageModel(source);
        }

        @Override
        public FXImageModel[] newArray(int size) {
            return new FXImageModel[size];
        }
    };
}
