/*
 * Describes a timeline entry type: an _id string, an icon string, a __model string, and a raw map
 * stored in title but read from the JSON key "description". Jackson or Gson fill it from JSON. The
 * Parcel methods carry the three strings and then the map, and TimelineModel embeds this object
 * through writeParcelable.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Classe TimelineTypeModel defines the data model for the item Timeline Type Model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineTypeModel implements Parcelable {

    String _id;
    String icon;
    String __model;
    /**
     * The JSON key "description" fills title for both Jackson and Gson. The map is raw, so callers
     * of getTitle must cast its values.
     */
    @JsonProperty("description")
    @SerializedName("description")
    HashMap title;

    public TimelineTypeModel(String _id, String icon, String __model, HashMap title) {
        this._id = _id;
        this.icon = icon;
        this.__model = __model;
        this.title = title;
    }

    public TimelineTypeModel() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String get__model() {
        return __model;
    }

    public void set__model(String __model) {
        this.__model = __model;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes three strings and then the serialized map; the Parcel constructor reads them in
        // this same order.
        dest.writeString(this._id);
        dest.writeString(this.icon);
        dest.writeString(this.__model);
        dest.writeSerializable(this.title);
    }

    protected TimelineTypeModel(Parcel in) {
        this._id = in.readString();
        this.icon = in.readString();
        this.__model = in.readString();
        // Raw cast of the map that writeSerializable stored above.
        this.title = (HashMap) in.readSerializable();
    }

    /**
     * Static CREATOR the platform uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TimelineTypeModel> CREATOR = new Creator<TimelineTypeModel>() {
        @Override
        public TimelineTypeModel createFromParcel(Parcel source) {
            return new TimelineTypeModel(source);
        }

        @Override
        public TimelineTypeModel[] newArray(int size) {
            return new TimelineTypeModel[size];
        }
    };
}
