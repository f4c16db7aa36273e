/*
 * Describes a team by id, name, short name and flag, bound from JSON by Jackson with unknown keys
 * ignored and by Gson under the key flag. It is Parcelable: writeToParcel writes the four strings
 * in field order, and the Parcel constructor, used by CREATOR, reads them back in the same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.SerializedName;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamModel implements Parcelable {

    String _id;
    String name;
    String shortName;

    /**
     * Gson maps this field to the JSON key flag, and the class exposes it only through getImage
     * and setImage.
     */
    @SerializedName("flag")
    String flag;


    public TeamModel(String _id, String name, String shortName, String flag) {
        this._id = _id;
        this.name = name;
        this.shortName = shortName;
        this.flag = flag;
    }

    public TeamModel() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getImage() {
        return flag;
    }

    public void setImage(String flag) {
        this.flag = flag;
    }




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor; because all four
        // values are strings, swapping two writes would silently swap, for example, name and
        // shortName on the receiving side.
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.flag);
    }

    protected TeamModel(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.shortName = in.readString();
        this.flag = in.readString();
    }

    public static final Parcelable.Creator<TeamModel> CREATOR = new Parcelable.Creator<TeamModel>() {
        @Override
        public TeamModel createFromParcel(Parcel source) {
            return new TeamModel(source);
        }

        @Override
        public TeamModel[] newArray(int size) {
            return new TeamModel[size];
        }
    };
}
