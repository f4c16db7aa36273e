/*
 * Holds one staff entry with an identifier, a role map, images, a name and an occupation map.
 * Jackson fills it through the empty constructor and setters, or the full constructor builds it
 * directly. It can then be flattened into an Android Parcel to pass between components. The two
 * HashMap fields go through Java serialization, while images and name use their own Parcelable
 * code. writeToParcel and the Parcel constructor must handle the five fields in the same order,
 * since a Parcel carries no field names.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.FXSearch.FXNameModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

/**
 * Models the staff item of an OTT piece of content
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTStaffModel implements Parcelable {

    String _id;
    HashMap role;
    FXImageModel[] images;
    FXNameModel name;
    HashMap occupation;

    public OTTStaffModel(
            String _id,
            HashMap role,
            FXImageModel[] images,
            FXNameModel name,
            HashMap occupation){

        this._id = _id;
        this.role = role;
        this.images = images;
        this.name = name;
        this.occupation = occupation;

    }

    /**
     * Needed by Jackson, which creates the object empty and then sets each field from the JSON
     * through the setters.
     */
    public OTTStaffModel(){}

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap getRole() {
        return role;
    }

    public void setRole(HashMap role) {
        this.role = role;
    }

    public FXImageModel[] getImages() {
        return images;
    }

    public void setImages(FXImageModel[] images) {
        this.images = images;
    }

    public FXNameModel getName() {
        return name;
    }

    public void setName(FXNameModel name) {
        this.name = name;
    }

    public HashMap getOccupation() {
        return occupation;
    }

    public void setOccupation(HashMap occupation) {
        this.occupation = occupation;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here is id, role, images, name, occupation, and the Parcel constructor reads
        // in exactly this order, so adding or moving a field means changing both places.
        dest.writeString(this._id);
        // writeSerializable accepts a null map, but every key and value inside a non-null map must
        // also be Serializable or writing fails.
        dest.writeSerializable(this.role);
        dest.writeTypedArray(this.images, flags);
        dest.writeParcelable(this.name, flags);
        dest.writeSerializable(this.occupation);
    }

    protected OTTStaffModel(Parcel in) {
        this._id = in.readString();
        this.role = (HashMap) in.readSerializable();
        // A null images array is written as length -1, so createTypedArray gives back null rather
        // than an empty array.
        this.images = in.createTypedArray(FXImageModel.CREATOR);
        this.name = in.readParcelable(FXNameModel.class.getClassLoader());
        this.occupation = (HashMap) in.readSerializable();
    }

    public static final Creator<OTTStaffModel> CREATOR = new Creator<OTTStaffModel>() {
        @Override
        public OTTStaffModel createFromParcel(Parcel source) {
            return new OTTStaffModel(source);
        }

        @Override
        public OTTStaffModel[] newArray(int size) {
            return new OTTStaffModel[size];
        }
    };
}
