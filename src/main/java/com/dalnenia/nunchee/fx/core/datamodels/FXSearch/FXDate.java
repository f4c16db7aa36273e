/*
 * Release year of a content. Jackson reads it from JSON, skipping any unknown keys, and Android
 * can pass it between components as a Parcelable holding a single nullable Integer.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A date given by its parts (release date of a content).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXDate implements Parcelable {
    private Integer year;

    public FXDate() {
    }

    public Integer getYear() {
        return year;
    }

    public void setYear(Integer year) {
        this.year = year;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue stores a type tag before the number, so a null year is written too and comes
        // back as null rather than 0.
        dest.writeValue(this.year);
    }

    protected FXDate(Parcel in) {
        // readValue returns the boxed Integer, or null when a null year was written.
        this.year = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Creator<FXDate> CREATOR = new Creator<FXDate>() {
        @Override
        public FXDate createFromParcel(Parcel source) {
            return new FXDate(source);
        }

        @Override
        public FXDate[] newArray(int size) {
            return new FXDate[size];
        }
    };
}
