/*
 * Holds display settings as a Parcelable: empty-state text and icon, a type, a sport type, and
 * flags for a fullscreen loader and a transparent navigation bar. Jackson can fill it through the
 * no-argument constructor and setters, skipping unknown JSON properties. writeToParcel and the
 * Parcel constructor carry all six fields, and both must keep the same order.
 */
package com.dalnenia.nunchee.fx.sportsdetails.ModuleConfiguration;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerDetailConfiguration implements Parcelable {

    /**
     * The map is parceled with writeSerializable, so its keys and values must be Serializable for
     * writeToParcel to succeed.
     */
    private HashMap emptyText;
    private GenericImage emptyIcon;
    String type;
    String sportType;
    boolean useFullscreenLoader;
    boolean transparentNavBar;

    public PlayerDetailConfiguration(HashMap emptyText, GenericImage emptyIcon, String type, String sportType, boolean useFullscreenLoader, boolean transparentNavBar) {
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        this.type = type;
        this.sportType = sportType;
        this.useFullscreenLoader = useFullscreenLoader;
        this.transparentNavBar = transparentNavBar;
    }

    public PlayerDetailConfiguration() {

    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSportType() {
        return sportType;
    }

    public void setSportType(String sportType) {
        this.sportType = sportType;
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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the read order expected by the Parcel constructor; adding a
        // field means adding it at the same position in both.
        dest.writeSerializable(this.emptyText);
        dest.writeParcelable(this.emptyIcon, flags);
        dest.writeString(this.type);
        dest.writeString(this.sportType);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any non-zero
        // byte as true.
        dest.writeByte(this.useFullscreenLoader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.transparentNavBar ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in exactly the write order; a mismatch would shift every later field into the
     * wrong member.
     */
    protected PlayerDetailConfiguration(Parcel in) {
        this.emptyText = (HashMap) in.readSerializable();
        // GenericImage's class loader is passed so the parceled icon can be rebuilt as that class.
        this.emptyIcon = in.readParcelable(GenericImage.class.getClassLoader());
        this.type = in.readString();
        this.sportType = in.readString();
        this.useFullscreenLoader = in.readByte() != 0;
        this.transparentNavBar = in.readByte() != 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances from a Parcel and to
     * allocate typed arrays of them.
     */
    public static final Parcelable.Creator<PlayerDetailConfiguration> CREATOR = new Parcelable.Creator<PlayerDetailConfiguration>() {
        @Override
        public PlayerDetailConfiguration createFromParcel(Parcel source) {
            return new PlayerDetailConfiguration(source);
        }

        @Override
        public PlayerDetailConfiguration[] newArray(int size) {
            return new PlayerDetailConfiguration[size];
        }
    };
}
