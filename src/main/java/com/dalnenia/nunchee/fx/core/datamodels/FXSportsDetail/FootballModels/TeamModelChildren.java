/*
 * Wraps a single string array, Category, which Jackson fills from JSON while skipping unknown
 * keys; it crosses an Android Parcel as a string array.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Classe TeamModelChildren defines the data model for the item Team Model Children.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamModelChildren implements Parcelable {

    /**
     * Stays null when the empty constructor is used and setCategory is never called.
     */
    String[] Category;

    public TeamModelChildren(String[] category) {
        this.Category = category;
    }

    public TeamModelChildren() {
    }

    public String[] getCategory() {
        return Category;
    }

    public void setCategory(String[] category) {
        this.Category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringArray pairs with createStringArray in the Parcel constructor; together they
        // carry the length, so no separate count is written.
        dest.writeStringArray(this.Category);
    }

    protected TeamModelChildren(Parcel in) {
        this.Category = in.createStringArray();
    }

    /**
     * Static CREATOR used by the platform to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TeamModelChildren> CREATOR = new Creator<TeamModelChildren>() {
        @Override
        public TeamModelChildren createFromParcel(Parcel source) {
            return new TeamModelChildren(source);
        }

        @Override
        public TeamModelChildren[] newArray(int size) {
            return new TeamModelChildren[size];
        }
    };
}
