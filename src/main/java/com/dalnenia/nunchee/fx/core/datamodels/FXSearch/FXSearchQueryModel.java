/*
 * Wraps a single search term so Jackson can read it from JSON, skipping unknown properties, and so
 * it can pass between Android components as a Parcelable that writes and reads only that one
 * string.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXSearchQueryModel implements Parcelable {
    String term;

    public FXSearchQueryModel(String term) {
        this.term = term;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public FXSearchQueryModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.term);
    }

    /**
     * Rebuilds the term from the one string written by writeToParcel, and a null term comes back
     * as null.
     */
    protected FXSearchQueryModel(Parcel in) {
        this.term = in.readString();
    }

    public static final Creator<FXSearchQueryModel> CREATOR = new Creator<FXSearchQueryModel>() {
        @Override
        public FXSearchQueryModel createFromParcel(Parcel source) {
            return new FXSearchQueryModel(source);
        }

        @Override
        public FXSearchQueryModel[] newArray(int size) {
            return new FXSearchQueryModel[size];
        }
    };
}
