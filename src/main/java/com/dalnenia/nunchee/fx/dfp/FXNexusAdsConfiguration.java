/*
 * Typed form of an ad module's config map. FXDFPModule fills it through Jackson, then reads
 * adCampaign for the ad unit id, and size and isSmart for banner sizes. The delay, duration,
 * aspect ratio, mode, manual-close flag and type are stored with plain getters and setters, and
 * the Parcel methods copy them together with the campaign.
 */
package com.dalnenia.nunchee.fx.dfp;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXNexusAdsConfiguration implements Parcelable {
    FXNexusAdCampaignModel adCampaign;
    /**
     * Boxed Integer so a missing value stays null; writeValue and readValue in the Parcel methods
     * keep that null.
     */
    Integer displayDelay;
    Integer duration;
    float aspectRatio;
    String mode;
    boolean requiresManualClose;
    String type;

    /**
     * Each inner list is one custom size, read as width then height; setAdSizes skips lists with
     * fewer than two values.
     */
    ArrayList<ArrayList<Integer>> size;
    /**
     * Jackson binds this through setSmart, so the JSON key is smart. setAdSizes reads the field
     * directly and adds SMART_BANNER when it is true.
     */
    boolean isSmart;

    public ArrayList<ArrayList<Integer>> getSize() {
        return size;
    }

    public void setSize(ArrayList<ArrayList<Integer>> size) {
        this.size = size;
    }

    public boolean isSmart() {
        return isSmart;
    }

    public void setSmart(boolean smart) {
        isSmart = smart;
    }

    public FXNexusAdsConfiguration() {
    }

    public FXNexusAdCampaignModel getAdCampaign() {
        return adCampaign;
    }

    public void setAdCampaign(FXNexusAdCampaignModel adCampaign) {
        this.adCampaign = adCampaign;
    }

    public Integer getDisplayDelay() {
        return displayDelay;
    }

    public void setDisplayDelay(Integer displayDelay) {
        this.displayDelay = displayDelay;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public float getAspectRatio() {
        return aspectRatio;
    }

    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public boolean isRequiresManualClose() {
        return requiresManualClose;
    }

    public void setRequiresManualClose(boolean requiresManualClose) {
        this.requiresManualClose = requiresManualClose;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.adCampaign, flags);
        dest.writeValue(this.displayDelay);
        dest.writeValue(this.duration);
        dest.writeFloat(this.aspectRatio);
        dest.writeString(this.mode);
        // The boolean is stored as a byte, 1 for true, and the reader treats any nonzero byte as
        // true.
        dest.writeByte(this.requiresManualClose ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
    }

    protected FXNexusAdsConfiguration(Parcel in) {
        // The campaign class's loader is passed so that its CREATOR can be found when reading.
        this.adCampaign = in.readParcelable(FXNexusAdCampaignModel.class.getClassLoader());
        this.displayDelay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.aspectRatio = in.readFloat();
        this.mode = in.readString();
        this.requiresManualClose = in.readByte() != 0;
        this.type = in.readString();
    }

    public static final Creator<FXNexusAdsConfiguration> CREATOR = new Creator<FXNexusAdsConfiguration>() {
        @Override
        public FXNexusAdsConfiguration createFromParcel(Parcel source) {
            return new FXNexusAdsConfiguration(source);
        }

        @Override
        public FXNexusAdsConfiguration[] newArray(int size) {
            return new FXNexusAdsConfiguration[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

}
