/*
 * Carries the settings for one ad: the campaign, display delay, duration, aspect ratio, mode,
 * manual-close flag and type. Jackson builds it from JSON through the no-argument constructor and
 * the setters, skipping unknown keys. writeToParcel and the Parcel constructor copy it field by
 * field, so both must keep the same field order.
 */
package com.dalnenia.nunchee.fx.nexusads;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXNexusAdsConfiguration implements Parcelable {

    FXNexusAdCampaignModel adCampaign;
    /**
     * Boxed, so a key missing from the JSON leaves the field null rather than 0.
     */
    Integer displayDelay;
    /**
     * Counted in seconds, since FXNexusAdsModule multiplies it by 1000 for its timer. When it is
     * null, interstitials fall back to the module's 5000 ms default and banners get no timer at
     * all.
     */
    Integer duration;
    /**
     * A primitive, so it reads 0.0 when the JSON has no aspectRatio key.
     */
    float aspectRatio;
    String mode;
    /**
     * Defaults to false when the key is absent from the JSON.
     */
    boolean requiresManualClose;
    String type;

    public FXNexusAdsConfiguration(FXNexusAdCampaignModel adCampaign, Integer displayDelay, Integer duration, float aspectRatio, String mode, boolean requiresManualClose, String type) {
        this.adCampaign = adCampaign;
        this.displayDelay = displayDelay;
        this.duration = duration;
        this.aspectRatio = aspectRatio;
        this.mode = mode;
        this.requiresManualClose = requiresManualClose;
        this.type = type;
    }

    /**
     * Required by Jackson, which then fills the fields through the setters.
     */
    public FXNexusAdsConfiguration() {
    }

    /**
     * Get adCampaign
     *
     * @return the adCampaign
     */
    public FXNexusAdCampaignModel getAdCampaign() {
        return adCampaign;
    }

    /**
     * Set adCampaign
     *
     * @param adCampaign the adCampaign
     */
    public void setAdCampaign(FXNexusAdCampaignModel adCampaign) {
        this.adCampaign = adCampaign;
    }

    /**
     * Get displayDelay
     *
     * @return the displayDelay
     */
    public Integer getDisplayDelay() {
        return displayDelay;
    }

    /**
     * Set displayDelay
     *
     * @param displayDelay the displayDelay
     */
    public void setDisplayDelay(Integer displayDelay) {
        this.displayDelay = displayDelay;
    }

    /**
     * Get duration
     *
     * @return the duration
     */
    public Integer getDuration() {
        return duration;
    }

    /**
     * Set duration
     *
     * @param duration the duration
     */
    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    /**
     * Get aspectRatio
     *
     * @return the aspectRatio
     */
    public float getAspectRatio() {
        return aspectRatio;
    }

    /**
     * Set aspectRatio
     *
     * @param aspectRatio the aspectRatio
     */
    public void setAspectRatio(float aspectRatio) {
        this.aspectRatio = aspectRatio;
    }

    /**
     * Get mode
     *
     * @return the mode
     */
    public String getMode() {
        return mode;
    }

    /**
     * Set mode
     *
     * @param mode the mode
     */
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * Get requiresManualClose
     *
     * @return the requiresManualClose
     */
    public boolean isRequiresManualClose() {
        return requiresManualClose;
    }

    /**
     * Set requiresManualClose
     *
     * @param requiresManualClose the requiresManualClose
     */
    public void setRequiresManualClose(boolean requiresManualClose) {
        this.requiresManualClose = requiresManualClose;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the class name before the data, so a null campaign is written
        // and read back as null.
        dest.writeParcelable(this.adCampaign, flags);
        // writeValue tags the type, so a null Integer survives the round trip, which writeInt
        // could not do.
        dest.writeValue(this.displayDelay);
        dest.writeValue(this.duration);
        dest.writeFloat(this.aspectRatio);
        dest.writeString(this.mode);
        // The flag travels as one byte: 1 for true and 0 for false.
        dest.writeByte(this.requiresManualClose ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
    }

    protected FXNexusAdsConfiguration(Parcel in) {
        // The campaign's class loader is passed so the Parcel can resolve FXNexusAdCampaignModel
        // by name.
        this.adCampaign = in.readParcelable(FXNexusAdCampaignModel.class.getClassLoader());
        this.displayDelay = (Integer) in.readValue(Integer.class.getClassLoader());
        this.duration = (Integer) in.readValue(Integer.class.getClassLoader());
        this.aspectRatio = in.readFloat();
        this.mode = in.readString();
        // Any non-zero byte reads as true, which matches the 1 written above.
        this.requiresManualClose = in.readByte() != 0;
        this.type = in.readString();
    }

    public static final Parcelable.Creator<FXNexusAdsConfiguration> CREATOR = new Parcelable.Creator<FXNexusAdsConfiguration>() {
        @Override
        public FXNexusAdsConfiguration createFromParcel(Parcel source) {
            return new FXNexusAdsConfiguration(source);
        }

        @Override
        public FXNexusAdsConfiguration[] newArray(int size) {
            return new FXNexusAdsConfiguration[size];
        }
    };
}
