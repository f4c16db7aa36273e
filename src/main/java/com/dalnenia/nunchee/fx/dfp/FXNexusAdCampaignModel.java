/*
 * Holds one ad campaign that Jackson reads from module config: an id used as the ad unit id, a
 * name, a description, a type and an array of FXNexusAdLinkModel links. It can also travel through
 * an Android Parcel. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dalnenia.nunchee.fx.dfp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped instead of failing the read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXNexusAdCampaignModel implements Parcelable {
    String name;
    /**
     * FXDFPModule reads this as the ad unit id for both banners and interstitials.
     */
    String _id;
    FXNexusAdLinkModel[] links;
    String description;
    String type;

    public FXNexusAdCampaignModel(String _id, String name, String description, String type, FXNexusAdLinkModel[] links) {
        this._id = _id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.links = links;
    }

    /**
     * The no-argument constructor lets Jackson create the object before filling it through the
     * setters.
     */
    public FXNexusAdCampaignModel() {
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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FXNexusAdLinkModel[] getLinks() {
        return links;
    }

    public void setLinks(FXNexusAdLinkModel[] links) {
        this.links = links;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
        // writeTypedArray writes the length and then each link; createTypedArray reads them back
        // using FXNexusAdLinkModel.CREATOR.
        dest.writeTypedArray(links, flags);
    }

    /**
     * Reads fields in the order writeToParcel wrote them: _id, name, description, type, links.
     */
    protected FXNexusAdCampaignModel(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        this.links = in.createTypedArray(FXNexusAdLinkModel.CREATOR);
    }

    public static final Creator<FXNexusAdCampaignModel> CREATOR = new Creator<FXNexusAdCampaignModel>() {
        @Override
        public FXNexusAdCampaignModel createFromParcel(Parcel source) {
            return new FXNexusAdCampaignModel(source);
        }

        @Override
        public FXNexusAdCampaignModel[] newArray(int size) {
            return new FXNexusAdCampaignModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
