/*
 * Holds settings for a sports detail screen: sport type, refresh interval, an automatic-refresh
 * flag, loader and navigation-bar flags, a date-format map, and empty-state text and icon. It can
 * be built from JSON by Jackson or Gson, which both map the "dateFormat" key onto the map field,
 * or passed between Android components as a Parcelable. writeToParcel writes the sport type,
 * refresh interval, three flags and date-format map, and the Parcel constructor reads them back in
 * the same order.
 */
package com.dalnenia.nunchee.fx.sportsdetails.ModuleConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SportDetailsConfiguration implements Parcelable {

    String sportType;
    /**
     * A boxed Integer, so the interval can be null when not configured; it is parceled with
     * writeValue, which keeps null.
     */
    Integer refreshInterval;
    boolean automaticRefresh;
    boolean useFullscreenLoader;
    boolean transparentNavBar;
    /**
     * Both annotations name the same JSON key, so Jackson and Gson read "dateFormat" into this
     * field alike.
     */
    @SerializedName("dateFormat")
    @JsonProperty("dateFormat")
    private HashMap dateFormat;
    /**
     * Among the shown members, only the full constructor sets these two fields; they have getters
     * but no setters.
     */
    private NuncheeText emptyText;
    private GenericImage emptyIcon;


    public SportDetailsConfiguration(String sportType, Integer refreshInterval, boolean automaticRefresh, boolean useFullscreenLoader, boolean transparentNavBar, HashMap dateFormat, NuncheeText emptyText, GenericImage emptyIcon) {
        this.sportType = sportType;
        this.refreshInterval = refreshInterval;
        this.automaticRefresh = automaticRefresh;
        this.useFullscreenLoader = useFullscreenLoader;
        this.transparentNavBar = transparentNavBar;
        this.dateFormat = dateFormat;
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
    }

    /**
     * The no-argument constructor lets a JSON deserializer create an empty instance and fill it
     * afterwards.
     */
    public SportDetailsConfiguration(){

    }
    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public boolean isAutomaticRefresh() {
        return automaticRefresh;
    }

    public void setAutomaticRefresh(boolean automaticRefresh) {
        this.automaticRefresh = automaticRefresh;
    }

    public boolean isUseFullscreenLoader() {
        return useFullscreenLoader;
    }

    public void setUseFullscreenLoader(boolean useFullscreenLoader) {
        this.useFullscreenLoader = useFullscreenLoader;
    }

    public boolean isTransparentNavBar() {
        return transparentNavBar;
    }

    public void setTransparentNavBar(boolean transparentNavBar) {
        this.transparentNavBar = transparentNavBar;
    }

    public NuncheeText getEmptyText() {
        return emptyText;
    }

    public GenericImage getEmptyIcon() {
        return emptyIcon;
    }

    public HashMap getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(HashMap dateFormat) {
        this.dateFormat = dateFormat;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sportType);
        // writeValue writes a type tag before the value, so both a number and null round-trip
        // through the Parcel.
        dest.writeValue(this.refreshInterval);
        dest.writeByte(this.automaticRefresh ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useFullscreenLoader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.transparentNavBar ? (byte) 1 : (byte) 0);
        // The map is written with writeSerializable, so its contents must be Serializable.
        dest.writeSerializable(this.dateFormat);
    }

    /**
     * Fields are read in the order writeToParcel wrote them: string, tagged value, three flag
     * bytes, serialized map.
     */
    protected SportDetailsConfiguration(Parcel in) {
        this.sportType = in.readString();
        // Returns an Integer, or null when a null interval was written.
        this.refreshInterval = (Integer) in.readValue(Integer.class.getClassLoader());
        this.automaticRefresh = in.readByte() != 0;
        this.useFullscreenLoader = in.readByte() != 0;
        this.transparentNavBar = in.readByte() != 0;
        this.dateFormat = (HashMap) in.readSerializable();
    }

    /**
     * The public static CREATOR field is how Android rebuilds this type from a Parcel and
     * allocates arrays of it.
     */
    public static final Parcelable.Creator<SportDetailsConfiguration> CREATOR = new Parcelable.Creator<SportDetailsConfiguration>() {
        @Override
        public SportDetailsConfiguration createFromParcel(Parcel source) {
            return new SportDetailsConfiguration(source);
        }

        @Override
        public SportDetailsConfiguration[] newArray(int size) {
            return new SportDetailsConfiguration[size];
        }
    };
}
