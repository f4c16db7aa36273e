/*
 * Holds one URL string, which Jackson fills from JSON while ignoring unknown keys, and which
 * Android writes to and rebuilds from a Parcel as a single string.
 */
package com.dalnenia.nunchee.fx.nexusads;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXNexusAdLinkModel implements Parcelable {

    String url;

    /**
     * Instantiates a new ad link model.
     *
     * @param url         the url
     */
    public FXNexusAdLinkModel(String url) {
        this.url = url;
    }

    /**
     * Jackson needs this no-argument constructor to create the object before it calls setUrl.
     */
    public FXNexusAdLinkModel() {
    }

    /**
     * Get url
     *
     * @return the url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Set url
     *
     * @param url the url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
    }

    /**
     * Reads back the single string that writeToParcel wrote; a null url comes back as null.
     */
    protected FXNexusAdLinkModel(Parcel in) {
        this.url = in.readString();
    }

    /**
     * FXNexusAdCampaignModel passes this CREATOR to createTypedArray to rebuild its links array.
     */
    public static final Parcelable.Creator<FXNexusAdLinkModel> CREATOR = new Parcelable.Creator<FXNexusAdLinkModel>() {
        @Override
        public FXNexusAdLinkModel createFromParcel(Parcel source) {
            return new FXNexusAdLinkModel(source);
        }

        @Override
        public FXNexusAdLinkModel[] newArray(int size) {
            return new FXNexusAdLinkModel[size];
        }
    };
}
