/*
 * Holds the tournament attached to a player detail: an id, an icon string, a priority and raw maps
 * for name, shortName and location. It is parcelled as part of PlayerDetailModel and writes and
 * reads its six fields in one fixed order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerTournamentModel implements Parcelable{

    String _id;
    /**
     * name and shortName are maps rather than strings, so a display name is found by looking up a
     * key whose meaning comes from the parsed input.
     */
    HashMap name;
    HashMap shortName;
    String icon;
    HashMap location;
    int priority;


    public PlayerTournamentModel(String _id, HashMap name, HashMap shortName, String icon, HashMap location, int priority) {
        this._id = _id;
        this.name = name;
        this.shortName = shortName;
        this.icon = icon;
        this.location = location;
        this.priority = priority;
    }

    public PlayerTournamentModel() {

    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap getName() {
        return name;
    }

    public void setName(HashMap name) {
        this.name = name;
    }

    public HashMap getShortName() {
        return shortName;
    }

    public void setShortName(HashMap shortName) {
        this.shortName = shortName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public HashMap getLocation() {
        return location;
    }

    public void setLocation(HashMap location) {
        this.location = location;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }


    /**
     * Each map is written with Java serialization; a null map is written as null and read back as
     * null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeSerializable(this.name);
        dest.writeSerializable(this.shortName);
        dest.writeString(this.icon);
        dest.writeSerializable(this.location);
        dest.writeInt(this.priority);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Casts each deserialized object back to HashMap; the cast matches because writeToParcel
     * serializes only HashMap fields at these positions.
     */
    protected PlayerTournamentModel(Parcel in) {
        this._id = in.readString();
        this.name = (HashMap) in.readSerializable();
        this.shortName = (HashMap) in.readSerializable();
        this.icon = in.readString();
        this.location = (HashMap) in.readSerializable();
        this.priority = in.readInt();
    }

    /**
     * Android locates this CREATOR by name when PlayerDetailModel reads its Tournament field.
     */
    public static final Creator<PlayerTournamentModel> CREATOR = new Creator<PlayerTournamentModel>() {
        @Override
        public PlayerTournamentModel createFromParcel(Parcel source) {
            return new PlayerTournamentModel(source);
        }

        @Override
        public PlayerTournamentModel[] newArray(int size) {
            return new PlayerTournamentModel[size];
        }
    };
}
