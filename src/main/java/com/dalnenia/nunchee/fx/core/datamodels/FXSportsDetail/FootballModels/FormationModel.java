/*
 * Holds one team's lineup for a match: an id, the event id, and two player lists, starters and
 * bench, which it carries through a Parcel. Both lists are typed arrays of FormationPlayerModel,
 * so each player is written by that class's own writeToParcel and rebuilt by its CREATOR. The read
 * order must mirror the write order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Model used to store information about a team formation
 */
public class FormationModel implements Parcelable {

    String id;
    String eventId;
    FormationPlayerModel[] starters;
    FormationPlayerModel[] bench;

    /**
     * The arrays are stored by reference, so the caller and this model share them.
     */
    public FormationModel(String id, String eventId, FormationPlayerModel[] starters,
                          FormationPlayerModel[] bench) {
        this.id = id;
        this.eventId = eventId;
        this.starters = starters;
        this.bench = bench;
    }

    public FormationModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public FormationPlayerModel[] getStarters() {
        return starters;
    }

    public void setStarters(FormationPlayerModel[] starters) {
        this.starters = starters;
    }

    public FormationPlayerModel[] getBench() {
        return bench;
    }

    public void setBench(FormationPlayerModel[] bench) {
        this.bench = bench;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.eventId);
        // Starters are written before bench, and the constructor below reads them in the same
        // order; changing the order on one side only would swap the two lists.
        dest.writeTypedArray(this.starters, flags);
        dest.writeTypedArray(this.bench, flags);
    }

    protected FormationModel(Parcel in) {
        this.id = in.readString();
        this.eventId = in.readString();
        // createTypedArray uses FormationPlayerModel.CREATOR to rebuild each player, and it
        // returns null for an array that was written as null.
        this.starters = in.createTypedArray(FormationPlayerModel.CREATOR);
        this.bench = in.createTypedArray(FormationPlayerModel.CREATOR);
    }

    public static final Parcelable.Creator<FormationModel> CREATOR = new Parcelable.Creator<FormationModel>() {
        @Override
        public FormationModel createFromParcel(Parcel source) {
            return new FormationModel(source);
        }

        @Override
        public FormationModel[] newArray(int size) {
            return new FormationModel[size];
        }
    };

}
