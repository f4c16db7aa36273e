/*
 * Wraps an EPG response, an id plus an array of FXEPGProviderModel, that Jackson fills while
 * ignoring unknown JSON properties; it is parceled by nesting each provider's own parceling.
 */
package com.dalnenia.nunchee.fx.core.datamodels.EPGModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXEPGResponseModel implements Parcelable {

    String _id;

    FXEPGProviderModel[] providers;

    public FXEPGResponseModel() {
    }

    public FXEPGResponseModel(String _id, FXEPGProviderModel[] providers) {
        this._id = _id;
        this.providers = providers;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public FXEPGProviderModel[] getProviders() {
        return providers;
    }

    public void setProviders(FXEPGProviderModel[] providers) {
        this.providers = providers;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // Each provider is written through its own writeToParcel after the array length, and a
        // null array is recorded so that it reads back as null.
        dest.writeTypedArray(this.providers, flags);
    }

    protected FXEPGResponseModel(Parcel in) {
        this._id = in.readString();
        // Must come after the _id read to mirror the order in writeToParcel; providers are rebuilt
        // through FXEPGProviderModel.CREATOR.
        this.providers = in.createTypedArray(FXEPGProviderModel.CREATOR);
    }

    public static final Creator<FXEPGResponseModel> CREATOR = new Creator<FXEPGResponseModel>() {
        @Override
        public FXEPGResponseModel createFromParcel(Parcel source) {
            return new FXEPGResponseModel(source);
        }

        @Override
        public FXEPGResponseModel[] newArray(int size) {
            return new FXEPGResponseModel[size];
        }
    };
}
