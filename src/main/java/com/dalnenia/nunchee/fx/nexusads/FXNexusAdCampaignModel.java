package com.dalnenia.nunchee.fx.nexusads;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are ignored, so extra server fields don't fail parsing. Parcelable lets the
 * model travel in a Bundle or Intent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXNexusAdCampaignModel implements Parcelable {

    /**
     * FXNexusAdsModule uses this value as the ad placement id.
     */
    String _id;
    String name;
    String description;
    String type;
    FXNexusAdLinkModel links[];

    /**
     * Instantiates a new ad campaign model.
     *
     * @param _id          the id
     * @param name         the name
     * @param description  the description
     * @param type         the type
     * @param links        the links
     */
    public FXNexusAdCampaignModel(String _id, String name, String description, String type, FXNexusAdLinkModel links[]) {
        this._id = _id;
        this.name = name;
        this.description = description;
        this.type = type;
        this.links = links;
    }

    /**
     * Jackson needs a no-argument constructor to build the object before setting fields.
     */
    public FXNexusAdCampaignModel() {
    }

    /**
     * Get _id
     *
     * @return the _id
     */
    public String get_id() {
        return _id;
    }

    /**
     * Set _id
     *
     * @param _id the _id
     */
    public void set_id(String _id) {
        this._id = _id;
    }

    /**
     * Get name
     *
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * Set name
     *
     * @param name the name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Get description
     *
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * Set description
     *
     * @param description the description
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Get type
     *
     * @return the type
     */
    public String getType() {
        return type;
    }

    /**
     * Set type
     *
     * @param type the type
     */
    public void setType(String type) {
        this.type = type;
    }

    /**
     * Get links
     *
     * @return the links
     */
    public FXNexusAdLinkModel[] getLinks() {
        return links;
    }

    /**
     * Set links
     *
     * @param links the links
     */
    public void setLinks(FXNexusAdLinkModel[] links) {
        this.links = links;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor. Adding a field
        // means changing both places.
        dest.writeString(this._id);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeString(this.type);
        // A null array is written as length -1 and comes back as null from createTypedArray.
        dest.writeTypedArray(this.links, flags);
    }

    protected FXNexusAdCampaignModel(Parcel in) {
        this._id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.type = in.readString();
        // The elements are rebuilt through FXNexusAdLinkModel.CREATOR, so that class must keep its
        // Parcel format in step.
        this.links = in.createTypedArray(FXNexusAdLinkModel.CREATOR);
    }

    public static final Parcelable.Creator<FXNexusAdCampaignModel> CREATOR = new Parcelable.Creator<FXNexusAdCampaignModel>() {
        @Override
        public FXNexusAdCampaignModel createFromParcel(Parcel source) {
            return new FXNexusAdCampaignModel(source);
        }

        @Override
        public FXNexusAdCampaignModel[] newArray(int size) {
            return new FXNexusAdCampaignModel[size];
        }
    };
}
