/*
 * Holds the id, type and mode strings of an image. Jackson fills them through the no-argument
 * constructor and the setters, skipping unknown JSON fields. The same object travels between
 * Android components as a Parcelable. writeToParcel writes _id, type and mode in that order, and
 * the Parcel constructor reads them back in the same order. A new field has to go at the same
 * position in both.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Reference to an image asset: its id, type (e.g. "square", "panorama") and mode.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericImage implements Parcelable {
    private String _id;
    private String type;
    private String mode;

    public GenericImage() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.type);
        dest.writeString(this.mode);
    }

    /**
     * Null strings survive the round trip, because Parcel.writeString and readString both carry
     * null.
     */
    protected GenericImage(Parcel in) {
        this._id = in.readString();
        this.type = in.readString();
        this.mode = in.readString();
    }

    public static final Creator<GenericImage> CREATOR = new Creator<GenericImage>() {
        @Override
        public GenericImage createFromParcel(Parcel source) {
            return new GenericImage(source);
        }

        @Override
        public GenericImage[] newArray(int size) {
            return new GenericImage[size];
        }
    };
}
