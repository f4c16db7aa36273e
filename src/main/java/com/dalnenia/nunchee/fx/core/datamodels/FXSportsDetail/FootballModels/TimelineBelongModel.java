/*
 * Holds a PlayersModel array and a TeamModel array, the object that TimelineModel keeps in its
 * __belong field. Jackson fills it from JSON and skips unknown keys. writeToParcel and the Parcel
 * constructor carry both arrays through an Android Parcel as typed arrays.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Classe TimelineBelongModel defines the data model for the item Timeline Belong Model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineBelongModel implements Parcelable {

    /**
     * Either array stays null unless it is passed in or set.
     */
    PlayersModel[] Player;
    TeamModel[] Team;

    public TimelineBelongModel(PlayersModel[] player, TeamModel[] team) {
        Player = player;
        Team = team;
    }

    public TimelineBelongModel() {
    }

    public PlayersModel[] getPlayer() {
        return Player;
    }

    public void setPlayer(PlayersModel[] player) {
        Player = player;
    }

    public TeamModel[] getTeam() {
        return Team;
    }

    public void setTeam(TeamModel[] team) {
        Team = team;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Player is written before Team, and the Parcel constructor must read them in that same
        // order. Each element is written by its own class's writeToParcel.
        dest.writeTypedArray(this.Player, flags);
        dest.writeTypedArray(this.Team, flags);
    }

    protected TimelineBelongModel(Parcel in) {
        // Rebuilds each array with its element class's CREATOR, in the order the arrays were
        // written.
        this.Player = in.createTypedArray(PlayersModel.CREATOR);
        this.Team = in.createTypedArray(TeamModel.CREATOR);
    }

    /**
     * Static CREATOR the platform uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TimelineBelongModel> CREATOR = new Creator<TimelineBelongModel>() {
        @Override
        public TimelineBelongModel createFromParcel(Parcel source) {
            return new TimelineBelongModel(source);
        }

        @Override
        public TimelineBelongModel[] newArray(int size) {
            return new TimelineBelongModel[size];
        }
    };
}
