/*
 * Groups three string arrays (Category, Season, Tournament) that EventModel keeps under __belong.
 * Parceling writes and reads the arrays in that fixed order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventsBelongModel implements Parcelable {
    String [] Category;
    String [] Season;
    String [] Tournament;

    /**
     * The constructor and setters store the caller's arrays as given, without copying, so later
     * changes made by the caller show through here.
     */
    public EventsBelongModel(String[] category, String[] season, String[] tournament) {
        Category = category;
        Season = season;
        Tournament = tournament;
    }

    public EventsBelongModel() {
    }

    public String[] getCategory() {
        return Category;
    }

    public void setCategory(String[] category) {
        Category = category;
    }

    public String[] getSeason() {
        return Season;
    }

    public void setSeason(String[] season) {
        Season = season;
    }

    public String[] getTournament() {
        return Tournament;
    }

    public void setTournament(String[] tournament) {
        Tournament = tournament;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeStringArray writes a length and then each string. For example, {"a", "b"} becomes
        // 2, "a", "b". A null array writes -1, which createStringArray turns back into null, so a
        // null category survives the round trip.
        dest.writeStringArray(this.Category);
        dest.writeStringArray(this.Season);
        dest.writeStringArray(this.Tournament);
    }

    /**
     * Must read in the same Category, Season, Tournament order as writeToParcel; swapping two
     * lines would silently swap the arrays.
     */
    protected EventsBelongModel(Parcel in) {
        this.Category = in.createStringArray();
        this.Season = in.createStringArray();
        this.Tournament = in.createStringArray();
    }

    public static final Parcelable.Creator<EventsBelongModel> CREATOR = new Parcelable.Creator<EventsBelongModel>() {
        @Override
        public EventsBelongModel createFromParcel(Parcel source) {
            return new EventsBelongModel(source);
        }

        @Override
        public EventsBelongModel[] newArray(int size) {
            return new EventsBelongModel[size];
        }
    };
}
