/*
 * Provider entry with an id and an icon, read by Jackson and passed through a Parcel.
 * writeToParcel writes the id and then the icon, and the Parcel constructor reads them in that
 * same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;

/**
 * A provider (channel) a content is available from.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTContentDetailBelongProviderModel implements Parcelable {
    /**
     * _id has no getter or setter, but it is still carried across a Parcel.
     */
    private String _id;
    private GenericImage icon;

    public OTTContentDetailBelongProviderModel() {
    }

    public GenericImage getIcon() {
        return icon;
    }

    public void setIcon(GenericImage icon) {
        this.icon = icon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeParcelable(this.icon, flags);
    }

    protected OTTContentDetailBelongProviderModel(Parcel in) {
        this._id = in.readString();
        // GenericImage's class loader lets readParcelable rebuild the icon, which requires
        // GenericImage to be Parcelable. A null icon comes back as null.
        this.icon = in.readParcelable(GenericImage.class.getClassLoader());
    }

    public static final Creator<OTTContentDetailBelongProviderModel> CREATOR = new Creator<OTTContentDetailBelongProviderModel>() {
        @Override
        public OTTContentDetailBelongProviderModel createFromParcel(Parcel source) {
            return new OTTContentDetailBelongProviderModel(source);
        }

        @Override
        public OTTContentDetailBelongProviderModel[] newArray(int size) {
            return new OTTContentDetailBelongProviderModel[size];
        }
    };
}
