/*
 * Wraps a single link URL of an ad campaign. Jackson fills it through the no-argument constructor
 * and setUrl, and it travels through a Parcel as one string.
 */
package com.dalnenia.nunchee.fx.dfp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are ignored, so extra link fields do not fail the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXNexusAdLinkModel implements Parcelable {
    String url;

    public FXNexusAdLinkModel(String url) {
        this.url = url;
    }

    public FXNexusAdLinkModel() {
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This is the only value written, so the Parcel constructor reads back exactly one string.
        dest.writeString(this.url);
    }

    protected FXNexusAdLinkModel(Parcel in) {
        this.url = in.readString();
    }

    public static final Creator<FXNexusAdLinkModel> CREATOR = new Creator<FXNexusAdLinkModel>() {
        @Override
        public FXNexusAdLinkModel createFromParcel(Parcel source) {
            return new FXNexusAdLinkModel(source);
        }

        @Override
        public FXNexusAdLinkModel[] newArray(int size) {
            return new FXNexusAdLinkModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
