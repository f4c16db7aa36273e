/*
 * Holds one statistic entry for a football detail view: an id, a priority, a type string, a
 * StatsValue payload and raw maps for format, title and subtitle. Objects are filled either by the
 * full constructor or by the no-argument constructor plus setters, and are passed between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor must handle the seven
 * fields in the same order, because Parcel data carries no field names.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player.StatsValue;

import java.util.HashMap;

/**
 * Jackson skips JSON keys that have no matching property instead of failing the whole parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DetailStatsModel implements Parcelable{

    String _id;
    int priority;
    /**
     * Raw HashMaps, like subtitle and title, hold unchecked keys and values; they are parcelled
     * with Java serialization, so every entry must be Serializable for the write to succeed.
     */
    HashMap format;
    StatsValue value;
    HashMap subtitle;
    String type;
    HashMap title;

    public static final String TYPE_TEXT = "text";
    public static final String TYPE_NUMBER = "number";
    public static final String TYPE_GRAPH = "graph";

    public DetailStatsModel(String _id, int priority, HashMap format, StatsValue value, HashMap subtitle, String type, HashMap title) {
        this._id = _id;
        this.priority = priority;
        this.format = format;
        this.value = value;
        this.subtitle = subtitle;
        this.type = type;
        this.title = title;
    }

    public DetailStatsModel() {

    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public HashMap getFormat() {
        return format;
    }

    public void setFormat(HashMap format) {
        this.format = format;
    }

    public StatsValue getValue() {
        return value;
    }

    public void setValue(StatsValue value) {
        this.value = value;
    }

    public HashMap getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(HashMap subtitle) {
        this.subtitle = subtitle;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }



    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeInt(this.priority);
        dest.writeSerializable(this.format);
        // writeParcelable stores the class name before the object, so a null value is written as a
        // marker and read back as null.
        dest.writeParcelable(this.value, flags);
        dest.writeSerializable(this.subtitle);
        dest.writeString(this.type);
        dest.writeSerializable(this.title);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Replays writeToParcel step for step; the class loader of StatsValue lets readParcelable
     * resolve that type's CREATOR.
     */
    protected DetailStatsModel(Parcel in) {
        this._id = in.readString();
        this.priority = in.readInt();
        this.format = (HashMap) in.readSerializable();
        this.value = in.readParcelable(StatsValue.class.getClassLoader());
        this.subtitle = (HashMap) in.readSerializable();
        this.type = in.readString();
        this.title = (HashMap) in.readSerializable();
    }

    /**
     * Android finds this field by name; createFromParcel and newArray also back createTypedArray
     * when PlayerDetailModel rebuilds its stats array.
     */
    public static final Creator<DetailStatsModel> CREATOR = new Creator<DetailStatsModel>() {
        @Override
        public DetailStatsModel createFromParcel(Parcel source) {
            return new DetailStatsModel(source);
        }

        @Override
        public DetailStatsModel[] newArray(int size) {
            return new DetailStatsModel[size];
        }
    };
}
