/*
 * Carries one event status as an id, a name map and a category string, bound from JSON by Jackson
 * with unknown keys skipped, or built directly. It is Parcelable: writeToParcel writes the three
 * fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them back in
 * that same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventsStatusModel implements Parcelable {

    String _id;
    HashMap name;
    String category;

    public EventsStatusModel(String _id, HashMap name, String category ){
        this._id = _id;
        this.name = name;
        this.category = category;
    }
    public EventsStatusModel(){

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

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order id, name, category must stay identical to the reads in the Parcel constructor,
        // because a Parcel stores values by position and holds no field names.
        dest.writeString(this._id);
        dest.writeSerializable(this.name);
        dest.writeString(this.category);
    }

    protected EventsStatusModel(Parcel in) {
        this._id = in.readString();
        // readSerializable returns Object, so the cast restores the raw HashMap written by
        // writeSerializable.
        this.name =(HashMap) in.readSerializable();
        this.category = in.readString();
    }

    public static final Parcelable.Creator<EventsStatusModel> CREATOR = new Parcelable.Creator<EventsStatusModel>() {
        @Override
        public EventsStatusModel createFromParcel(Parcel source) {
            return new EventsStatusModel(source);
        }

        @Override
        public EventsStatusModel[] newArray(int size) {
            return new EventsStatusModel[size];
        }
    };
}
