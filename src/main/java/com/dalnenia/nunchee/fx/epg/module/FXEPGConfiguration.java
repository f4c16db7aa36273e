/*
 * Holds the settings for an EPG screen, namely empty-state text and icon plus a few display
 * settings, as a plain bean that Jackson can fill from JSON and that Android can pass between
 * components as a Parcelable. Values arrive through the all-fields constructor, through the
 * no-argument constructor plus setters, or through the Parcel constructor reached via CREATOR.
 * writeToParcel and the Parcel constructor must visit the fields in the same order.
 */
package com.dalnenia.nunchee.fx.epg.module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;

import java.util.HashMap;

/**
 * Unknown JSON keys are skipped instead of failing deserialization, so extra keys in the input do
 * not break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class FXEPGConfiguration implements Parcelable {

    /**
     * Raw map written and read with writeSerializable, so its keys and values must themselves be
     * serializable for parceling to succeed.
     */
    private HashMap emptyText;
    private GenericImage emptyIcon;

    private boolean useFullscreenLoader;
    /**
     * Boxed so that a missing value stays null; writeValue and readValue carry that null through a
     * Parcel instead of turning it into 0.
     */
    private Integer totalDays;
    private Integer timeStep;
    private String epgId;
    private String type;
    private String theme;


    public FXEPGConfiguration(HashMap emptyText, GenericImage emptyIcon, boolean useFullscreenLoader,
                              Integer totalDays, Integer timeStep, String epgId, String type, String theme) {
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        this.useFullscreenLoader = useFullscreenLoader;
        this.totalDays = totalDays;
        this.timeStep = timeStep;
        this.epgId = epgId;
        this.type = type;
        this.theme = theme;
    }

    /**
     * Leaves every field at its default, null or false, so a deserializer can build the object
     * first and fill the fields afterwards.
     */
    public FXEPGConfiguration() {
    }

    public HashMap getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(HashMap emptyText) {
        this.emptyText = emptyText;
    }

    public GenericImage getEmptyIcon() {
        return emptyIcon;
    }

    public void setEmptyIcon(GenericImage emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    public boolean isUseFullscreenLoader() {
        return useFullscreenLoader;
    }

    public void setUseFullscreenLoader(boolean useFullscreenLoader) {
        this.useFullscreenLoader = useFullscreenLoader;
    }

    public Integer getTotalDays() {
        return totalDays;
    }

    public void setTotalDays(Integer totalDays) {
        this.totalDays = totalDays;
    }

    public Integer getTimeStep() {
        return timeStep;
    }

    public void setTimeStep(Integer timeStep) {
        this.timeStep = timeStep;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.emptyText);
        dest.writeParcelable(this.emptyIcon, flags);
        // The boolean is stored as one byte, true as 1 and false as 0; the reader maps any
        // non-zero byte back to true.
        dest.writeByte(this.useFullscreenLoader ? (byte) 1 : (byte) 0);
        dest.writeValue(this.totalDays);
        dest.writeValue(this.timeStep);
        dest.writeString(this.epgId);
        dest.writeString(this.type);
        dest.writeString(this.theme);
    }

    /**
     * Reverses writeToParcel step by step; reading in a different order would shift every later
     * read onto the wrong field, for example putting the type string into epgId.
     */
    protected FXEPGConfiguration(Parcel in) {
        this.emptyText = (HashMap) in.readSerializable();
        this.emptyIcon = in.readParcelable(GenericImage.class.getClassLoader());
        this.useFullscreenLoader = in.readByte() != 0;
        this.totalDays = (Integer) in.readValue(Integer.class.getClassLoader());
        this.timeStep = (Integer) in.readValue(Integer.class.getClassLoader());
        this.epgId = in.readString();
        this.type = in.readString();
        this.theme = in.readString();
    }

    /**
     * Android looks up this public static field to rebuild instances from a Parcel; newArray only
     * allocates an empty typed array of the requested size.
     */
    public static final Parcelable.Creator<FXEPGConfiguration> CREATOR = new Parcelable.Creator<FXEPGConfiguration>() {
        @Override
        public FXEPGConfiguration createFromParcel(Parcel source) {
            return new FXEPGConfiguration(source);
        }

        @Override
        public FXEPGConfiguration[] newArray(int size) {
            return new FXEPGConfiguration[size];
        }
    };
}
