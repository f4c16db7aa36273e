/*
 * Pairs a name object with a role string for one staff member inside a search result object.
 * Jackson fills it with unknown keys ignored, and it goes into a Parcel as name and then role.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXStaffModel implements Parcelable {
    FXNameModel name;
    String role;

    public FXStaffModel(FXNameModel name, String role){
        this.name = name;
        this.role = role;
    }

    /**
     * Used by Jackson, which sets name and role afterwards through the setters.
     */
    public FXStaffModel(){}

    public FXNameModel getName() {
        return name;
    }

    public void setName(FXNameModel name) {
        this.name = name;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The name is written with its class name so readParcelable can rebuild it, or return null
        // if it was null, and the role follows it and must be read second.
        dest.writeParcelable(this.name, flags);
        dest.writeString(this.role);
    }

    protected FXStaffModel(Parcel in) {
        this.name = in.readParcelable(FXNameModel.class.getClassLoader());
        this.role = in.readString();
    }

    public static final Creator<FXStaffModel> CREATOR = new Creator<FXStaffModel>() {
        @Override
        public FXStaffModel createFromParcel(Parcel source) {
            return new FXStaffModel(source);
        }

        @Override
        public FXStaffModel[] newArray(int size) {
            return new FXStaffModel[size];
        }
    };
}
