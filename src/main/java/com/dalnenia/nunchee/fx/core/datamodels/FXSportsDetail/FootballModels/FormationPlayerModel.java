/*
 * Ties one player to a place in a lineup: a position, a shirt number that may be null, and the
 * player's details. It packs the three into a Parcel so they can sit in FormationModel's starter
 * and bench arrays.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Dump of a player from a team formation
 */

public class FormationPlayerModel implements Parcelable {
    PositionModel position;
    /**
     * Boxed Integer rather than int, so a missing number stays null instead of becoming 0.
     */
    Integer number;
    PlayersModel player;


    public FormationPlayerModel(PositionModel position, Integer number, PlayersModel player) {
        this.position = position;
        this.number = number;
        this.player = player;
    }

    public FormationPlayerModel() {
    }

    public PositionModel getPosition() {
        return position;
    }

    public void setPosition(PositionModel position) {
        this.position = position;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public PlayersModel getPlayer() {
        return player;
    }

    public void setPlayer(PlayersModel player) {
        this.player = player;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // position and player are written with their class names, so readParcelable can locate
        // each CREATOR; either one may be null.
        dest.writeParcelable(this.position, flags);
        // writeValue keeps a null number readable on the other side
        dest.writeValue(this.number);
        dest.writeParcelable(this.player, flags);
    }

    protected FormationPlayerModel(Parcel in) {
        this.position = in.readParcelable(PositionModel.class.getClassLoader());
        // readValue returns the boxed value that writeValue stored, or null, and the cast passes
        // null through.
        this.number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.player = in.readParcelable(PlayersModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<FormationPlayerModel> CREATOR = new Parcelable.Creator<FormationPlayerModel>() {
        @Override
        public FormationPlayerModel createFromParcel(Parcel source) {
            return new FormationPlayerModel(source);
        }

        @Override
        public FormationPlayerModel[] newArray(int size) {
            return new FormationPlayerModel[size];
        }
    };
}
