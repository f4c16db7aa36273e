/*
 * Holds a player's position, made of an id, a title map and an icon string, as bound from JSON
 * with unknown keys skipped. It carries these through a Parcel for PlayersModel and
 * FormationPlayerModel.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * Model used to store information about a player position in the team
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PositionModel implements Parcelable {
    String _id;
    /**
     * A raw map, so the types of its entries are not checked; every entry must be serializable for
     * writeToParcel to succeed.
     */
    HashMap title;
    String icon;

    public PositionModel(String _id, HashMap title, String icon) {
        this._id = _id;
        this.title = title;
        this.icon = icon;
    }

    public PositionModel() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // The map is written by Java serialization between the two strings, and the constructor
        // below reads it back from that same middle slot.
        dest.writeSerializable(this.title);
        dest.writeString(this.icon);
    }

    protected PositionModel(Parcel in) {
        this._id = in.readString();
        this.title = (HashMap) in.readSerializable();
        this.icon = in.readString();
    }

    public static final Parcelable.Creator<PositionModel> CREATOR = new Parcelable.Creator<PositionModel>() {
        @Override
        public PositionModel createFromParcel(Parcel source) {
            return new PositionModel(source);
        }

        @Override
        public PositionModel[] newArray(int size) {
            return new PositionModel[size];
        }
    };
}
