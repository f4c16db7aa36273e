/*
 * Holds the settings for loading and showing playlists: empty-state text and icon, loader and
 * autoscroll switches, sorting, filters, paging counts and refresh options. Jackson can fill it
 * through the no-argument constructor and the setters, and a full constructor sets nearly every
 * field in code. It also implements Parcelable so it can travel inside Android Intents or Bundles.
 * writeToParcel and the Parcel constructor must visit the fields in exactly the same order with
 * the same encodings, because a Parcel holds no field names and any mismatch shifts every later
 * read.
 */
package com.dalnenia.nunchee.fx.ott.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * JSON keys with no matching property are dropped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXOTTConfiguration implements Parcelable {

    /**
     * Kept and parcelled as given; it is the first value written to and read from a parcel.
     */
    private String refreshIntentName;

    /**
     * Text to be shown when the data loaded is empty
     */
    private  HashMap emptyText;

    /**
     * Icon to be shown when the data loaded is empty
     */
    private GenericImage emptyIcon;

    /**
     * Determine if you want to use a fullscreen loader
     */
    private boolean useFullscreenLoader;

    /**
     * Determine if you want to autoload next playlists when scroll to bottom
     */
    private boolean autoloadNextPages;

    /**
     * Determine if you want to the carrousel to be autoscrolled
     */
    private boolean carrouselAutoscrollEnabled;

    /**
     * Time to do carrousel autoscroll
     */
    private long carrouselAutoscrollTime;

    /**
     * Determine if you want to to load featured content
     */
    private boolean loadFeaturedContent;

    /**
     * Determine the type of playlist that should be loaded
     */
    private String playlistType;

    /**
     * Define the type of pages to load
     */
    private String type;

    /**
     * Define the theme to transform the view receiver
     */
    private String theme;

    /**
     * Pass here the filters needed to refilter the current playlist
     */
    private HashMap<String,NuncheeFilter> extraFilters;

    /**
     * Determine if you want to use sections or not
     */
    private boolean useSections = true;

    /**
     * Determine if you want to use sticky headers or not
     */
    private boolean useStickyHeaders;

    /**
     * Default type of cell to load, shoud be one of the cell type objects
     */
    private String defaultCellType;

    /**
     * Fields that will be used to determine the sort order
     */
    private  String[] sortFields;

    /**
     * Determine if the sort will be ASC or DESC
     */
    private  boolean sortDesc;

    /**
     * Playlist items to be loaded and callbacked in the receiver
     */
    private ArrayList<FXOTTPlaylistItem> playlists;

    /**
     * Determine if the nav bar will be transparent of not
     */
    private  boolean transparentNavBar;

    /**
     * Determine if you want to filter the data without details
     */
    private boolean filterDataWithoutDetails;

    /**
     * Determine if you want to use lazy loader
     */
    private boolean enableLazyLoader;

    /**
     * Number of playlists to load first
     */
    private Integer initialPlaylistToLoad;

    /**
     * Number of playlists to load on each next page
     */
    private Integer nextPlaylistToLoad;

    /**
     * Determine if we want to show subtitle tags
     */
    private boolean showSubtitleTags;

    /**
     * Determine if we want to load in viewpager or not
     */
    private boolean viewpager = false;

    /**
     * Determine if the content is auto refreshed or not
     */
    private boolean autorefresh;

    /**
     * Refresh the content each given interval
     */
    private Long refreshInterval;

    /**
     * Map of extra params
     */
    private Map<String, NuncheeFilter> extraParams;

    /**
     * Used by Jackson; fields keep their declared defaults, so useSections starts true and the
     * Integer, Long and object fields start null.
     */
    public FXOTTConfiguration() {
    }

    public boolean isFilterDataWithoutDetails() {
        return filterDataWithoutDetails;
    }

    public void setFilterDataWithoutDetails(boolean filterDataWithoutDetails) {
        this.filterDataWithoutDetails = filterDataWithoutDetails;
    }

    public boolean isEnableLazyLoader() {
        return enableLazyLoader;
    }

    public void setEnableLazyLoader(boolean enableLazyLoader) {
        this.enableLazyLoader = enableLazyLoader;
    }

    /**
     * Returns null when the count was never set, so unboxing it to int needs a null check first.
     */
    public Integer getInitialPlaylistToLoad() {
        return initialPlaylistToLoad;
    }

    public void setInitialPlaylistToLoad(Integer initialPlaylistToLoad) {
        this.initialPlaylistToLoad = initialPlaylistToLoad;
    }

    /**
     * Same null rule as the initial count.
     */
    public Integer getNextPlaylistToLoad() {
        return nextPlaylistToLoad;
    }

    public void setNextPlaylistToLoad(Integer nextPlaylistToLoad) {
        this.nextPlaylistToLoad = nextPlaylistToLoad;
    }

    /**
     * Raw HashMap, so key and value types are not checked at compile time.
     */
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

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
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

    public String getDefaultCellType() {
        return defaultCellType;
    }

    public void setDefaultCellType(String defaultCellType) {
        this.defaultCellType = defaultCellType;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object.
     */
    public ArrayList<FXOTTPlaylistItem> getPlaylists() {
        return playlists;
    }

    public void setPlaylists(ArrayList<FXOTTPlaylistItem> playlists) {
        this.playlists = playlists;
    }

    public boolean isTransparentNavBar() {
        return transparentNavBar;
    }

    public void setTransparentNavBar(boolean transparentNavBar) {
        this.transparentNavBar = transparentNavBar;
    }

    public boolean isShowSubtitleTags() {
        return showSubtitleTags;
    }

    public void setShowSubtitleTags(boolean showSubtitleTags) {
        this.showSubtitleTags = showSubtitleTags;
    }

    /**
     * Returns the stored array, not a copy.
     */
    public String[] getSortFields() {
        return sortFields;
    }

    public void setSortFields(String[] sortFields) {
        this.sortFields = sortFields;
    }

    /**
     * Returns the live map; the same map is written to a parcel by serialization.
     */
    public HashMap<String, NuncheeFilter> getExtraFilters() {
        return extraFilters;
    }

    public void setExtraFilters(HashMap<String, NuncheeFilter> extraFilters) {
        this.extraFilters = extraFilters;
    }

    public boolean isSortDesc() {
        return sortDesc;
    }

    public void setSortDesc(boolean sortDesc) {
        this.sortDesc = sortDesc;
    }

    public boolean isViewpager() {
        return viewpager;
    }

    public void setViewpager(boolean viewpager) {
        this.viewpager = viewpager;
    }

    public String getRefreshIntentName() {
        return refreshIntentName;
    }

    public void setRefreshIntentName(String refreshIntentName) {
        this.refreshIntentName = refreshIntentName;
    }

    /**
     * extraParams has no setter in this class; it is filled only when read back from a parcel and
     * is otherwise null.
     */
    public Map<String, NuncheeFilter> getExtraParams() {
        return extraParams;
    }

    /**
     * Null unless set through the full constructor or read from a parcel.
     */
    public Long getRefreshInterval() {
        return refreshInterval;
    }

    public boolean isAutorefresh() {
        return autorefresh;
    }

    /**
     * Sets every field except extraParams, which stays null; refreshInterval is boxed from a
     * primitive long, so this path never leaves it null.
     */
    public FXOTTConfiguration(HashMap emptyText, GenericImage emptyIcon, boolean useFullscreenLoader, boolean autoloadNextPages, boolean carrouselAutoscrollEnabled, long carrouselAutoscrollTime, boolean loadFeaturedContent, String playlistType, String type, String theme, boolean useSections, boolean useStickyHeaders, String defaultCellType, ArrayList<FXOTTPlaylistItem> playlists, boolean transparentNavBar, boolean showSubtitleTags, String[] sortFields, HashMap<String, NuncheeFilter> extraFilters, boolean sortDesc, boolean filterDataWithoutDetails, boolean enableLazyLoader, Integer initialPlaylistToLoad, Integer nextPlaylistToLoad, boolean viewpager, String refreshIntentName, long refreshInterval, boolean autorefresh) {
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
        this.useFullscreenLoader = useFullscreenLoader;
        this.autoloadNextPages = autoloadNextPages;
        this.carrouselAutoscrollEnabled = carrouselAutoscrollEnabled;
        this.carrouselAutoscrollTime = carrouselAutoscrollTime;
        this.loadFeaturedContent = loadFeaturedContent;
        this.playlistType = playlistType;
        this.type = type;
        this.theme = theme;
        this.useSections = useSections;
        this.useStickyHeaders = useStickyHeaders;
        this.defaultCellType = defaultCellType;
        this.playlists = playlists;
        this.transparentNavBar = transparentNavBar;
        this.showSubtitleTags = showSubtitleTags;
        this.sortFields = sortFields;
        this.extraFilters = extraFilters;
        this.sortDesc = sortDesc;
        this.filterDataWithoutDetails = filterDataWithoutDetails;
        this.enableLazyLoader = enableLazyLoader;
        this.initialPlaylistToLoad = initialPlaylistToLoad;
        this.nextPlaylistToLoad = nextPlaylistToLoad;
        this.refreshIntentName = refreshIntentName;
        this.viewpager = viewpager;
        this.refreshInterval = refreshInterval;
        this.autorefresh = autorefresh;
    }

    /**
     * Android rebuilds instances from a parcel through this static field, which must be public and
     * named CREATOR.
     */
    public static final Creator<FXOTTConfiguration> CREATOR = new Creator<FXOTTConfiguration>() {
        @Override
        public FXOTTConfiguration createFromParcel(Parcel in) {
            return new FXOTTConfiguration(in);
        }

        @Override
        public FXOTTConfiguration[] newArray(int size) {
            // Allocates an array whose slots are all null, for use when a parcel holds an array of
            // these objects.
            return new FXOTTConfiguration[size];
        }
    };

    /**
     * Reads in the same order that writeToParcel writes; a new field needs its read and its write
     * at the same position in both methods.
     */
    protected FXOTTConfiguration(Parcel in) {
        refreshIntentName = in.readString();
        // The raw map crosses the parcel in serialized form and is cast back unchecked.
        emptyText = (HashMap) in.readSerializable();
        // The class loader lets the platform find GenericImage's creator when rebuilding the icon.
        emptyIcon = in.readParcelable(GenericImage.class.getClassLoader());
        // Booleans travel as one byte each, and any non-zero byte reads back as true.
        useFullscreenLoader = in.readByte() != 0;
        autoloadNextPages = in.readByte() != 0;
        carrouselAutoscrollEnabled = in.readByte() != 0;
        // A primitive long, so it is read unconditionally, unlike refreshInterval.
        carrouselAutoscrollTime = in.readLong();
        loadFeaturedContent = in.readByte() != 0;
        playlistType = in.readString();
        type = in.readString();
        theme = in.readString();
        useSections = in.readByte() != 0;
        useStickyHeaders = in.readByte() != 0;
        defaultCellType = in.readString();
        // Rebuilt with FXOTTPlaylistItem.CREATOR to match writeTypedList; a list written as null
        // reads back as null.
        playlists = in.createTypedArrayList(FXOTTPlaylistItem.CREATOR);
        transparentNavBar = in.readByte() != 0;
        showSubtitleTags = in.readByte() != 0;
        // Returns null when a null array was written.
        sortFields = in.createStringArray();
        extraFilters = (HashMap<String, NuncheeFilter>) in.readSerializable();
        sortDesc = in.readByte() != 0;
        filterDataWithoutDetails = in.readByte() != 0;
        enableLazyLoader = in.readByte() != 0;
        // readValue keeps a null Integer as null, which readInt could not do.
        initialPlaylistToLoad = (Integer) in.readValue(Integer.class.getClassLoader());
        nextPlaylistToLoad = (Integer) in.readValue(Integer.class.getClassLoader());
        viewpager  = in.readByte() != 0;
        // A flag byte says whether a long follows: 0 means null, and no long is read.
        refreshInterval = in.readByte() == 0 ? null : in.readLong();
        autorefresh = in.readByte() == 0 ? false : true;
        // Mirrors writeValue; the map comes back as a HashMap, and NuncheeFilter's class loader is
        // used to rebuild its values.
        extraParams = (Map<String, NuncheeFilter>) in.readValue(NuncheeFilter.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(refreshIntentName);
        // writeSerializable needs every key and value in the map to be Serializable, or the write
        // throws.
        dest.writeSerializable(emptyText);
        dest.writeParcelable(emptyIcon, flags);
        // Each boolean becomes a single byte of 1 or 0.
        dest.writeByte((byte) (useFullscreenLoader ? 1 : 0));
        dest.writeByte((byte) (autoloadNextPages ? 1 : 0));
        dest.writeByte((byte) (carrouselAutoscrollEnabled ? 1 : 0));
        dest.writeLong(carrouselAutoscrollTime);
        dest.writeByte((byte) (loadFeaturedContent ? 1 : 0));
        dest.writeString(playlistType);
        dest.writeString(type);
        dest.writeString(theme);
        dest.writeByte((byte) (useSections ? 1 : 0));
        dest.writeByte((byte) (useStickyHeaders ? 1 : 0));
        dest.writeString(defaultCellType);
        // Writes the list size and then each item through its own writeToParcel; a null list is
        // written as a marker so it reads back as null.
        dest.writeTypedList(playlists);
        dest.writeByte((byte) (transparentNavBar ? 1 : 0));
        dest.writeByte((byte) (showSubtitleTags ? 1 : 0));
        dest.writeStringArray(sortFields);
        dest.writeSerializable(extraFilters);
        dest.writeByte((byte) (sortDesc ? 1 : 0));
        dest.writeByte((byte) (filterDataWithoutDetails ? 1 : 0));
        dest.writeByte((byte) (enableLazyLoader ? 1 : 0));
        // writeValue stores a type tag before the number, so a null count survives the round trip.
        dest.writeValue(initialPlaylistToLoad);
        dest.writeValue(nextPlaylistToLoad);
        dest.writeByte((byte) (viewpager ? 1 : 0));
        // The flag byte keeps a null interval distinct from any real value, including 0.
        if (refreshInterval == null) {
            dest.writeByte((byte) (0));
        } else {
            dest.writeByte((byte) (1));
            dest.writeLong(refreshInterval);
        }
        dest.writeByte((byte) (autorefresh ? 1 : 0));
        // Written last; the map is tagged as a map and each value goes through writeValue, so
        // every value must be a type that Parcel can write.
        dest.writeValue(extraParams);
    }
}
