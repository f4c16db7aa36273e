/*
 * Holds the settings of a news module: display flags, date formats, sorting, filters, refresh
 * timing and empty-state text and icon. Jackson or Gson fill it from JSON through the keyed
 * annotations and the setters; unknown JSON keys are ignored and null fields are left out when
 * Jackson writes it back. It also travels between Android components as a Parcelable:
 * writeToParcel flattens every field in a fixed order, and CREATOR hands the parcel to the
 * protected constructor, which must read the fields back in exactly that order with matching read
 * calls.
 */
package com.norvino.nunchee.fx.news.Configuration;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;

import java.util.HashMap;

/**
 * Configuration Object
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class NewsModuleConfiguration implements Parcelable {

    /**
     * Both Jackson and Gson bind the JSON key "emptyText" here; the raw HashMap leaves key and
     * value types unchecked, and the map is parceled with Java serialization.
     */
    @JsonProperty("emptyText")
    @SerializedName("emptyText")
    private HashMap emptyText;
    @JsonProperty("emptyIcon")
    @SerializedName("emptyIcon")
    private GenericImage emptyIcon;
    /**
     * Package-private fields, so code in the same package can set them directly as well as through
     * their setters.
     */
    boolean onlyImage,transparentNavBar;
    boolean displayDetails;
    private boolean forceListMode;
    private HashMap cellDateFormat;
    private boolean loadFeaturedNews;
    private boolean useSections;
    /**
     * Boxed Integer rather than int, so null can stand for "not set"; writeValue and readValue
     * carry that null through a parcel.
     */
    private Integer carrouselAutoscrollTime;
    private boolean carrouselAutoscrollEnabled;
    private boolean useFullscreenLoader;
    private boolean autorefresh;
    boolean featuredNewsInCarrousel;
    /**
     * Parceled with writeStringArray and createStringArray, which hand a null array back as null
     * rather than as an empty array.
     */
    private String[] statusCategoryFilter;

    private Integer scrollOrientation;

    private Integer refreshInterval;

    private String type;

    private String refreshIntentName;

    private String cellType;
    private String[] sortFields;
    private boolean sortDesc;

    private boolean autoloadNextPages;
    private boolean filterDataWithoutDetails;
    private String[] tagFilters;
    /**
     * Parceled with Java serialization, so every NuncheeFilter value must be Serializable for
     * writeSerializable to succeed.
     */
    private HashMap<String, NuncheeFilter> extraFilters;
    private HashMap detailsDateFormat;

    private String responseLimit;
    private String navigationbarShareoptions;

    /**
     * The getter is isHorizontal() and the setter is setHorizontal(boolean).
     */
    private boolean isHorizontal;

    private boolean shareable;


    /**
     * Used by the JSON libraries before they fill fields; displayDetails starts true, the other
     * booleans false, and objects, Integers and arrays null.
     */
    public NewsModuleConfiguration() {
        this.displayDetails = true;
    }

    /**
     * Rebuilds an instance from a parcel written by writeToParcel. Each read must match the write
     * at the same position in type and order, or every later field is read from the wrong bytes; a
     * new field has to be added at the same point in both methods.
     */
    protected NewsModuleConfiguration(Parcel in) {
        this.displayDetails = true;
        // Each boolean takes one byte: 1 for true, 0 for false. Reading byte 1 gives 1 != 0, so
        // true.
        forceListMode = in.readByte() != 0;
        cellDateFormat = (HashMap) in.readSerializable();
        loadFeaturedNews = in.readByte() != 0;
        useSections = in.readByte() != 0;
        // readValue reads the type tag written by writeValue, so a null Integer comes back as null
        // and not as 0.
        carrouselAutoscrollTime = (Integer) in.readValue(Integer.class.getClassLoader());
        carrouselAutoscrollEnabled = in.readByte() != 0;
        useFullscreenLoader = in.readByte() != 0;
        featuredNewsInCarrousel = in.readByte() != 0;
        autorefresh = in.readByte() != 0;
        statusCategoryFilter = in.createStringArray();
        scrollOrientation = (Integer) in.readValue(Integer.class.getClassLoader());
        refreshInterval = (Integer) in.readValue(Integer.class.getClassLoader());
        type = in.readString();
        refreshIntentName = in.readString();
        cellType = in.readString();
        sortFields = in.createStringArray();
        sortDesc = in.readByte() != 0;
        autoloadNextPages = in.readByte() != 0;
        filterDataWithoutDetails = in.readByte() != 0;
        tagFilters = in.createStringArray();
        // If deserializing the map throws, the stack trace is printed, extraFilters stays null and
        // reading goes on with detailsDateFormat.
        try {
            extraFilters = (HashMap<String, NuncheeFilter>) in.readSerializable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        detailsDateFormat = (HashMap) in.readSerializable();
        responseLimit = in.readString();
        navigationbarShareoptions = in.readString();
        isHorizontal = in.readByte() != 0;
        emptyText = (HashMap) in.readSerializable();
        // Loads GenericImage with its own class loader, the counterpart of writeParcelable in
        // writeToParcel.
        emptyIcon = in.readParcelable(GenericImage.class.getClassLoader());
        transparentNavBar = in.readByte() != 0;
        // Replaces the default of true set at the top of this constructor with the value that was
        // written.
        displayDetails = in.readByte() != 0;
        onlyImage = in.readByte() != 0;
        this.shareable = in.readByte() != 0;
    }

    /**
     * Sets every field from an argument. The argument order differs from both the field order and
     * the parcel order, and refreshIntentName and shareable come last.
     */
    public NewsModuleConfiguration(boolean forceListMode, HashMap cellDateFormat, boolean loadFeaturedNews,
                                   boolean useSections, Integer carrouselAutoscrollTime, boolean carrouselAutoscrollEnabled,
                                   boolean useFullscreenLoader, boolean featuredNewsInCarrousel, boolean autorefresh,
                                   String[] statusCategoryFilter, Integer scrollOrientation, Integer refreshInterval, String type,
                                   String cellType, String[] sortFields, boolean sortDesc, boolean autoloadNextPages,
                                   boolean filterDataWithoutDetails, String[] tagFilters, HashMap<String, NuncheeFilter> extraFilters,
                                   HashMap detailsDateFormat, String responseLimit, String navigationbarShareoptions, boolean isHorizontal,
                                   HashMap emptyText, GenericImage emptyIcon, boolean transparentNavBar, boolean displayDetails,
                                   boolean onlyImage, String refreshIntentName, boolean shareable) {
        this.displayDetails = true;
        this.detailsDateFormat = detailsDateFormat;
        this.emptyIcon = emptyIcon;
        this.emptyText = emptyText;
        this.cellType = cellType;
        this.loadFeaturedNews = loadFeaturedNews;
        this.isHorizontal = isHorizontal;
        this.featuredNewsInCarrousel = featuredNewsInCarrousel;
        this.autorefresh = autorefresh;
        this.useFullscreenLoader = useFullscreenLoader;
        this.carrouselAutoscrollEnabled = carrouselAutoscrollEnabled;
        this.carrouselAutoscrollTime = carrouselAutoscrollTime;
        this.cellDateFormat = cellDateFormat;
        this.type = type;
        this.statusCategoryFilter = statusCategoryFilter;
        this.sortFields = sortFields;
        this.sortDesc = sortDesc;
        this.tagFilters = tagFilters;
        this.responseLimit = responseLimit;
        this.scrollOrientation = scrollOrientation;
        this.refreshInterval = refreshInterval;
        this.navigationbarShareoptions = navigationbarShareoptions;
        this.extraFilters = extraFilters;
        this.useSections = useSections;
        this.autoloadNextPages = autoloadNextPages;
        this.filterDataWithoutDetails = filterDataWithoutDetails;
        // The displayDetails argument replaces the true assigned at the start of this constructor.
        this.displayDetails = displayDetails;
        this.forceListMode = forceListMode;
        this.transparentNavBar = transparentNavBar;
        this.onlyImage = onlyImage;
        this.refreshIntentName = refreshIntentName;
        this.shareable = shareable;
    }

    public boolean isOnlyImage() {
        return onlyImage;
    }

    public void setOnlyImage(boolean onlyImage) {
        this.onlyImage = onlyImage;
    }

    public boolean isDisplayDetails() {
        return displayDetails;
    }

    public void setDisplayDetails(boolean displayDetails) {
        this.displayDetails = displayDetails;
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

    public boolean isForceListMode() {
        return forceListMode;
    }

    public void setForceListMode(boolean forceListMode) {
        this.forceListMode = forceListMode;
    }

    public HashMap getCellDateFormat() {
        return cellDateFormat;
    }

    public void setCellDateFormat(HashMap cellDateFormat) {
        this.cellDateFormat = cellDateFormat;
    }

    public boolean isLoadFeaturedNews() {
        return loadFeaturedNews;
    }

    public void setLoadFeaturedNews(boolean loadFeaturedNews) {
        this.loadFeaturedNews = loadFeaturedNews;
    }

    public boolean isUseSections() {
        return useSections;
    }

    public void setUseSections(boolean useSections) {
        this.useSections = useSections;
    }

    public Integer getCarrouselAutoscrollTime() {
        return carrouselAutoscrollTime;
    }

    public void setCarrouselAutoscrollTime(Integer carrouselAutoscrollTime) {
        this.carrouselAutoscrollTime = carrouselAutoscrollTime;
    }

    public boolean isCarrouselAutoscrollEnabled() {
        return carrouselAutoscrollEnabled;
    }

    public void setCarrouselAutoscrollEnabled(boolean carrouselAutoscrollEnabled) {
        this.carrouselAutoscrollEnabled = carrouselAutoscrollEnabled;
    }

    public boolean isUseFullscreenLoader() {
        return useFullscreenLoader;
    }

    public void setUseFullscreenLoader(boolean useFullscreenLoader) {
        this.useFullscreenLoader = useFullscreenLoader;
    }

    public boolean isAutorefresh() {
        return autorefresh;
    }

    public void setAutorefresh(boolean autorefresh) {
        this.autorefresh = autorefresh;
    }

    public String[] getStatusCategoryFilter() {
        return statusCategoryFilter;
    }

    public void setStatusCategoryFilter(String[] statusCategoryFilter) {
        this.statusCategoryFilter = statusCategoryFilter;
    }

    public Integer getScrollOrientation() {
        return scrollOrientation;
    }

    public void setScrollOrientation(Integer scrollOrientation) {
        this.scrollOrientation = scrollOrientation;
    }

    public Integer getRefreshInterval() {
        return refreshInterval;
    }

    public void setRefreshInterval(Integer refreshInterval) {
        this.refreshInterval = refreshInterval;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCellType() {
        return cellType;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    public String[] getSortFields() {
        return sortFields;
    }

    public void setSortFields(String[] sortFields) {
        this.sortFields = sortFields;
    }

    /**
     * getSortDesc() and isSortDesc() return the same field.
     */
    public boolean getSortDesc() {
        return sortDesc;
    }

    public void setSortDesc(boolean sortDesc) {
        this.sortDesc = sortDesc;
    }

    public boolean isAutoloadNextPages() {
        return autoloadNextPages;
    }

    public void setAutoloadNextPages(boolean autoloadNextPages) {
        this.autoloadNextPages = autoloadNextPages;
    }

    public boolean isFilterDataWithoutDetails() {
        return filterDataWithoutDetails;
    }

    public void setFilterDataWithoutDetails(boolean filterDataWithoutDetails) {
        this.filterDataWithoutDetails = filterDataWithoutDetails;
    }

    public String[] getTagFilters() {
        return tagFilters;
    }

    public void setTagFilters(String[] tagFilters) {
        this.tagFilters = tagFilters;
    }

    public HashMap<String, NuncheeFilter> getExtraFilters() {
        return extraFilters;
    }

    public void setExtraFilters(HashMap<String, NuncheeFilter> extraFilters) {
        this.extraFilters = extraFilters;
    }

    public HashMap getDetailsDateFormat() {
        return detailsDateFormat;
    }

    public void setDetailsDateFormat(HashMap detailsDateFormat) {
        this.detailsDateFormat = detailsDateFormat;
    }

    public String getNavigationbarShareoptions() {
        return navigationbarShareoptions;
    }

    public void setNavigationbarShareoptions(String navigationbarShareoptions) {
        this.navigationbarShareoptions = navigationbarShareoptions;
    }

    public boolean isFeaturedNewsInCarrousel() {
        return featuredNewsInCarrousel;
    }

    public void setFeaturedNewsInCarrousel(boolean featuredNewsInCarrousel) {
        this.featuredNewsInCarrousel = featuredNewsInCarrousel;
    }

    /**
     * Second getter for sortDesc, same value as getSortDesc().
     */
    public boolean isSortDesc() {
        return sortDesc;
    }

    public String getResponseLimit() {
        return responseLimit;
    }

    public void setResponseLimit(String responseLimit) {
        this.responseLimit = responseLimit;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }

    public boolean isTransparentNavBar() {
        return transparentNavBar;
    }

    public void setTransparentNavBar(boolean transparentNavBar) {
        this.transparentNavBar = transparentNavBar;
    }

    public String getRefreshIntentName() {
        return refreshIntentName;
    }

    public void setRefreshIntentName(String refreshIntentName) {
        this.refreshIntentName = refreshIntentName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(forceListMode ? (byte) 1 : (byte) 0);
        // writeSerializable accepts null and readSerializable returns null for it, so absent date
        // formats survive the round trip.
        dest.writeSerializable(cellDateFormat);
        dest.writeByte(loadFeaturedNews ? (byte) 1 : (byte) 0);
        dest.writeByte(useSections ? (byte) 1 : (byte) 0);
        // writeValue stores a type tag before the value, which is what lets a null Integer
        // round-trip.
        dest.writeValue(carrouselAutoscrollTime);
        dest.writeByte(carrouselAutoscrollEnabled ? (byte) 1 : (byte) 0);
        dest.writeByte(useFullscreenLoader ? (byte) 1 : (byte) 0);
        dest.writeByte(featuredNewsInCarrousel ? (byte) 1 : (byte) 0);
        dest.writeByte(autorefresh ? (byte) 1 : (byte) 0);
        // A null array is written as length -1 and read back as null.
        dest.writeStringArray(statusCategoryFilter);
        dest.writeValue(scrollOrientation);
        dest.writeValue(refreshInterval);
        dest.writeString(type);
        dest.writeString(refreshIntentName);
        dest.writeString(cellType);
        dest.writeStringArray(sortFields);
        dest.writeByte(sortDesc ? (byte) 1 : (byte) 0);
        dest.writeByte(autoloadNextPages ? (byte) 1 : (byte) 0);
        dest.writeByte(filterDataWithoutDetails ? (byte) 1 : (byte) 0);
        dest.writeStringArray(tagFilters);
        // Any exception from serializing the map is caught and printed, and writing goes on with
        // the next field.
        try {
            dest.writeSerializable(extraFilters);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dest.writeSerializable(detailsDateFormat);
        dest.writeString(responseLimit);
        dest.writeString(navigationbarShareoptions);
        dest.writeByte(isHorizontal ? (byte) 1 : (byte) 0);
        dest.writeSerializable(emptyText);
        // writeParcelable writes the class name and then the object's contents, or a null marker
        // when emptyIcon is null.
        dest.writeParcelable(emptyIcon, flags);
        dest.writeByte(transparentNavBar ? (byte) 1 : (byte) 0);
        dest.writeByte(displayDetails ? (byte) 1 : (byte) 0);
        dest.writeByte(onlyImage ? (byte) 1 : (byte) 0);
        // shareable is written last and must stay the last value read in the Parcel constructor.
        dest.writeByte(shareable ? (byte) 1 : (byte) 0);
    }

    /**
     * Android finds this public static final field named CREATOR by reflection to rebuild
     * instances from a parcel.
     */
    public static final Creator<NewsModuleConfiguration> CREATOR = new Creator<NewsModuleConfiguration>() {
        @Override
        public NewsModuleConfiguration createFromParcel(Parcel in) {
            // Hands the parcel to the protected constructor, which reads the fields in write
            // order.
            return new NewsModuleConfiguration(in);
        }

        @Override
        public NewsModuleConfiguration[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null.
            return new NewsModuleConfiguration[size];
        }
    };

    /**
     * There is no setter for shareable; it is set only by the full constructor or by reading a
     * parcel.
     */
    public boolean isShareable() {
        return shareable;
    }
}
