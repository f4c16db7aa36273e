/*
 * A small media item: an id, a name held as an untyped map, a type and an integer weight. The
 * weight field may be null, but getWeight reports null as 0, and the parcel always carries a plain
 * int. Exceptions during parcelling are printed rather than thrown.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GenericMediaModel implements Parcelable {
    @SerializedName("_id")
    String _id;
    HashMap name;
    String type;
    Integer weight;

    public String getId() {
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

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Unboxes with a default of 0, so callers and writeToParcel never see null. For example, a
     * weight of 7 returns 7 and a missing weight returns 0.
     */
    public int getWeight() {

        return weight != null ? weight : 0;
    }

    /**
     * A null argument stores 0 rather than null.
     */
    public void setWeight(Integer weight) {
        if (weight != null && !weight.toString().isEmpty())
            this.weight = weight;
        else
            this.weight = 0;

    }

    /**
     * Stores weight as given, so a null is kept here and is hidden only by getWeight.
     */
    public GenericMediaModel(String _id, HashMap name, String type, Integer weight) {
        this._id = _id;
        this.name = name;
        this.type = type;
        this.weight = weight;
    }

    public GenericMediaModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        try {
            dest.writeString(this._id);
            dest.writeSerializable(this.name);
            dest.writeString(this.type);
            // Uses getWeight rather than the field because writeInt needs a primitive, so a null
            // weight is written as 0.
            dest.writeInt(getWeight());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    protected GenericMediaModel(Parcel in) {
        try {
            this._id = in.readString();
            this.name = (HashMap) in.readSerializable();
            this.type = in.readString();
            // The int read here is boxed, so weight is never null after unparceling.
            this.weight = in.readInt();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static final Creator<GenericMediaModel> CREATOR = new Creator<GenericMediaModel>() {
        @Override
        public GenericMediaModel createFromParcel(Parcel source) {
            return new GenericMediaModel(source);
        }

        @Override
        public GenericMediaModel[] newArray(int size) {
            return new GenericMediaModel[size];
        }
    };
}
