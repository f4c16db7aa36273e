/*
 * Person name in three string parts (first, last and a short form). Jackson reads it from JSON,
 * skipping unknown keys, and Android passes it between components as a Parcelable. writeToParcel
 * and the Parcel constructor must handle the fields in the same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Name of a person (staff of a content).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXNameModel implements Parcelable {
    private String first;
    private String last;
    private String shortName;

    public FXNameModel() {
    }

    public String getFirst() {
        return first;
    }

    public void setFirst(String first) {
        this.first = first;
    }

    public String getLast() {
        return last;
    }

    public void setLast(String last) {
        this.last = last;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order first, last, shortName. The constructor below reads them back in
        // that order, so both sides must change together. Null strings are allowed.
        dest.writeString(this.first);
        dest.writeString(this.last);
        dest.writeString(this.shortName);
    }

    protected FXNameModel(Parcel in) {
        // Same order as writeToParcel. If the order differs, the values end up in the wrong
        // fields.
        this.first = in.readString();
        this.last = in.readString();
        this.shortName = in.readString();
    }

    public static final Creator<FXNameModel> CREATOR = new Creator<FXNameModel>() {
        @Override
        public FXNameModel createFromParcel(Parcel source) {
            return new FXNameModel(source);
        }

        @Override
        public FXNameModel[] newArray(int size) {
            return new FXNameModel[size];
        }
    };
}
