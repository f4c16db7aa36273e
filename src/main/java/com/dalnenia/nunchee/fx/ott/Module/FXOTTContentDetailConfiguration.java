/*
 * Holds display and loading settings for a content-detail screen. Jackson or Gson fill it from
 * JSON, or the all-fields constructor does, and Android components pass it between each other as a
 * Parcelable. A parcel carries no field names, so writeToParcel and the Parcel constructor must
 * visit the fields in the same order with the same encodings. CREATOR is the entry point Android
 * uses to rebuild instances. The getters and setters store and return values with no checks.
 */
package com.dalnenia.nunchee.fx.ott.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;

import java.util.HashMap;

/**
 * Unknown JSON keys are skipped, so extra keys in the payload don't make Jackson parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXOTTContentDetailConfiguration implements Parcelable {
    /**
     * Raw map that is parceled with writeSerializable, so its keys and values must be Serializable
     * or writing the parcel fails.
     */
    private HashMap emptyText;
    private GenericImage emptyIcon;
    private boolean useFullscreenLoader;
    private boolean autoloadNextPages;
    private boolean carrouselAutoscrollEnabled;
    /**
     * Stored as a long and parceled with writeLong; no unit is fixed by this class.
     */
    private long carrouselAutoscrollTime;
    private boolean loadFeaturedContent;
    private String playlistType;
    private String type;
    private boolean transparentNavBar;
    private boolean useSections;
    private boolean useStickyHeaders;
    /**
     * Both Jackson and Gson read and write this field under the JSON key "playlists", not the
     * field name.
     */
    @JsonProperty("playlists")
    @SerializedName("playlists")
    private FXOTTPlaylistItem[] playlist;
    private float refreshInterval;

    public FXOTTContentDetailConfiguration(HashMap emptyText, GenericImage emptyIcon, boolean useFullscreenLoader, boolean autoloadNextPages, boolean carrouselAutoscrollEnabled, long carrouselAutoscrollTime, boolean loadFeaturedContent, String playlistType, String type, boolean transparentNavBar, boolean useSections, boolean useStickyHeaders, FXOTTPlaylistItem[] playlist, float refreshInterval) {
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        this.useFullscreenLoader = useFullscreenLoader;
        this.autoloadNextPages = autoloadNextPages;
        this.carrouselAutoscrollEnabled = carrouselAutoscrollEnabled;
        this.carrouselAutoscrollTime = carrouselAutoscrollTime;
        this.loadFeaturedContent = loadFeaturedContent;
        this.playlistType = playlistType;
        this.type = type;
        this.transparentNavBar = transparentNavBar;
        this.useSections = useSections;
        this.useStickyHeaders = useStickyHeaders;
        this.playlist = playlist;
        this.refreshInterval = refreshInterval;
    }

    /**
     * Leaves every field at its Java default (null references, false flags, zero numbers); Jackson
     * uses a no-argument constructor like this before applying setters.
     */
    public FXOTTContentDetailConfiguration() {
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

    public boolean isAutoloadNextPages() {
        return autoloadNextPages;
    }

    public void setAutoloadNextPages(boolean autoloadNextPages) {
        this.autoloadNextPages = autoloadNextPages;
    }

    public boolean isCarrouselAutoscrollEnabled() {
        return carrouselAutoscrollEnabled;
    }

    public void setCarrouselAutoscrollEnabled(boolean carrouselAutoscrollEnabled) {
        this.carrouselAutoscrollEnabled = carrouselAutoscrollEnabled;
    }

    public long getCarrouselAutoscrollTime() {
        return carrouselAutoscrollTime;
    }

    public void setCarrouselAutoscrollTime(long carrouselAutoscrollTime) {
        this.carrouselAutoscrollTime = carrouselAutoscrollTime;
    }

    public boolean isLoadFeaturedContent() {
        return loadFeaturedContent;
    }

    public void setLoadFeaturedContent(boolean loadFeaturedContent) {
        this.loadFeaturedContent = loadFeaturedContent;
    }

    public String getPlaylistType() {
        return playlistType;
    }

    public void setPlaylistType(String playlistType) {
        this.playlistType = playlistType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public boolean isTransparentNavBar() {
        return transparentNavBar;
    }

    public void setTransparentNavBar(boolean transparentNavBar) {
        this.transparentNavBar = transparentNavBar;
    }

    public boolean isUseSections() {
        return useSections;
    }

    public void setUseSections(boolean useSections) {
        this.useSections = useSections;
    }

    public boolean isUseStickyHeaders() {
        return useStickyHeaders;
    }

    public void setUseStickyHeaders(boolean useStickyHeaders) {
        this.useStickyHeaders = useStickyHeaders;
    }

    public FXOTTPlaylistItem[] getPlaylist() {
        return playlist;
    }

    public void setPlaylist(FXOTTPlaylistItem[] playlist) {
        this.playlist = playlist;
    }

    public float getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(float refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    @Override
    public int describeContents() {
        // Zero states that the flattened form holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the parcel layout; adding, removing or reordering a field
        // here needs the identical change in the Parcel constructor.
        dest.writeSerializable(this.emptyText);
        dest.writeParcelable(this.emptyIcon, flags);
        // Each boolean takes one byte, 1 for true and 0 for false; the reader treats any nonzero
        // byte as true.
        dest.writeByte(this.useFullscreenLoader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autoloadNextPages ? (byte) 1 : (byte) 0);
        dest.writeByte(this.carrouselAutoscrollEnabled ? (byte) 1 : (byte) 0);
        dest.writeLong(this.carrouselAutoscrollTime);
        dest.writeByte(this.loadFeaturedContent ? (byte) 1 : (byte) 0);
        dest.writeString(this.playlistType);
        dest.writeString(this.type);
        dest.writeByte(this.transparentNavBar ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useSections ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useStickyHeaders ? (byte) 1 : (byte) 0);
        // writeTypedArray writes the length and then each item; a null array is written as length
        // -1 and comes back as null from createTypedArray.
        dest.writeTypedArray(this.playlist, flags);
        // Goes through the getter, which returns the field unchanged, so this matches writing
        // refreshInterval directly.
        dest.writeFloat(this.getRefreshInterval());
    }

    protected FXOTTContentDetailConfiguration(Parcel in) {
        // readSerializable gives back a new map, so the reader never shares the writer's instance;
        // a null map written on the other side reads back as null.
        this.emptyText = (HashMap) in.readSerializable();
        // GenericImage's class loader is passed so the stored Parcelable class can be found when
        // reading.
        this.emptyIcon = in.readParcelable(GenericImage.class.getClassLoader());
        this.useFullscreenLoader = in.readByte() != 0;
        this.autoloadNextPages = in.readByte() != 0;
        this.carrouselAutoscrollEnabled = in.readByte() != 0;
        this.carrouselAutoscrollTime = in.readLong();
        this.loadFeaturedContent = in.readByte() != 0;
        this.playlistType = in.readString();
        this.type = in.readString();
        this.transparentNavBar = in.readByte() != 0;
        this.useSections = in.readByte() != 0;
        this.useStickyHeaders = in.readByte() != 0;
        // Each element is rebuilt through FXOTTPlaylistItem.CREATOR, so that class must write
        // itself in the format its CREATOR reads.
        this.playlist = in.createTypedArray(FXOTTPlaylistItem.CREATOR);
        this.setRefreshInterval(in.readFloat());
    }

    /**
     * Android looks up this public static field by the name CREATOR; renaming it breaks
     * unparceling.
     */
    public static final Parcelable.Creator<FXOTTContentDetailConfiguration> CREATOR = new Parcelable.Creator<FXOTTContentDetailConfiguration>() {
        @Override
        public FXOTTContentDetailConfiguration createFromParcel(Parcel source) {
            return new FXOTTContentDetailConfiguration(source);
        }

        @Override
        public FXOTTContentDetailConfiguration[] newArray(int size) {
            // Used when an array of this type is unparceled; the new slots start as null until
            // filled.
            return new FXOTTContentDetailConfiguration[size];
        }
    };
}
