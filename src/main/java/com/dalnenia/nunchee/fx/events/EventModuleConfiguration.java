/*
 * Carries the settings for an event list screen as a bean that Jackson or Gson can fill from JSON
 * and that Android can hand between components as a Parcelable. These cover headers, refresh,
 * paging, sorting, filtering, empty state and card styling, plus three button texts. Values arrive
 * through the long all-fields constructor, through the no-argument constructor plus setters, or
 * through the Parcel constructor reached via CREATOR. writeToParcel and the Parcel constructor
 * define one fixed field sequence that must stay identical on both sides.
 */
package com.dalnenia.nunchee.fx.events;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericImage;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;

import java.util.HashMap;

/**
 * Jackson ignores unknown JSON keys here, so extra input fields do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class EventModuleConfiguration implements Parcelable{
    private boolean useHeaders;
    private boolean useFullscreenLoader;
    private boolean autorefresh;
    private boolean stickyHeaders;
    /**
     * The arrays are parceled with writeStringArray and createStringArray, which keep a null array
     * null and otherwise rebuild a new array of the same length.
     */
    private String[] statusCategoryFilter;
    /**
     * Boxed Integers, so that absence stays null through both JSON and the Parcel path using
     * writeValue and readValue.
     */
    private Integer scrollOrientation;
    private Integer refreshInterval;
    private boolean autoloadNextPages;
    private String type;
    private String refreshIntentName;
    /**
     * The JSON key is dateFormat for both Jackson and Gson while the Java field is cellDateFormat;
     * renaming the key means changing both annotations together.
     */
    @JsonProperty("dateFormat")
    @SerializedName("dateFormat")
    private HashMap cellDateFormat;
    private String[] sortFields;
    private boolean sortDesc;
    /**
     * Parceled through Java serialization, so the map and every NuncheeFilter value in it must be
     * serializable for writeToParcel to succeed.
     */
    private HashMap<String, NuncheeFilter> extraFilters;
    private HashMap emptyText;
    private GenericImage emptyIcon;
    private String card;
    private NuncheeFilter teamFilter;
    private String textColor;
    private String preferredCardViewColor;

    /**
     * These three texts are parceled last with writeSerializable and read back by casting
     * readSerializable to NuncheeText.
     */
    private NuncheeText watchVODText;
    private NuncheeText rememberEventText;
    private NuncheeText forgetEventText;


    /**
     * The parameter order differs from the field declaration order; refreshIntentName and
     * emptyIcon, for example, come late. Positional callers must follow this signature, not the
     * field list.
     */
    public EventModuleConfiguration(boolean useHeaders, boolean useFullscreenLoader, boolean autorefresh, boolean stickyHeaders, String[] statusCategoryFilter, Integer scrollOrientation, Integer refreshInterval, boolean autoloadNextPages, String type, HashMap cellDateFormat, String[] sortFields, boolean sortDesc, HashMap extraFilters, HashMap emptyText,
                                    String card, NuncheeFilter teamFilter, GenericImage emptyIcon, String textColor, String refreshIntentName, String preferredCardViewColor,
                                    NuncheeText watchVODText ,    NuncheeText rememberEventText,    NuncheeText forgetEventText) {
        this.useHeaders = useHeaders;
        this.useFullscreenLoader = useFullscreenLoader;
        this.autorefresh = autorefresh;
        this.stickyHeaders = stickyHeaders;
        this.statusCategoryFilter = statusCategoryFilter;
        this.scrollOrientation = scrollOrientation;
        this.refreshInterval = refreshInterval;
        this.autoloadNextPages = autoloadNextPages;
        this.type = type;
        this.cellDateFormat = cellDateFormat;
        this.sortFields = sortFields;
        this.sortDesc = sortDesc;
        this.extraFilters = extraFilters;
        this.emptyText = emptyText;
        this.card = card;
        this.teamFilter = teamFilter;
        this.emptyIcon = emptyIcon;
        this.textColor = textColor;
        this.refreshIntentName = refreshIntentName;
        this.preferredCardViewColor  = preferredCardViewColor;

        this.watchVODText   = watchVODText;
        this.rememberEventText   = rememberEventText;
        this.forgetEventText  = forgetEventText;
    }

    /**
     * Empty constructor for deserializers: every boolean starts false and every reference starts
     * null until setters or fields are filled.
     */
    public EventModuleConfiguration() {
    }


    public String getPreferredCardViewColor() {
        return preferredCardViewColor;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public boolean isUseHeaders() {
        return useHeaders;
    }

    public void setUseHeaders(boolean useHeaders) {
        this.useHeaders = useHeaders;
    }

    public boolean isUseFullscreenLoader() {
        return useFullscreenLoader;
    }

    public void setUseFullscreenLoader(boolean useFullscreenLoader) {
        this.useFullscreenLoader = useFullscreenLoader;
    }

    public NuncheeText getForgetEventText() {
        return forgetEventText;
    }

    public boolean isAutorefresh() {
        return autorefresh;
    }

    public void setAutorefresh(boolean autorefresh) {
        this.autorefresh = autorefresh;
    }

    public boolean isStickyHeaders() {
        return stickyHeaders;
    }

    public void setStickyHeaders(boolean stickyHeaders) {
        this.stickyHeaders = stickyHeaders;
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

    public NuncheeText getWatchVODText() {
        return watchVODText;
    }

    public NuncheeText getRememberEventText() {
        return rememberEventText;
    }

    public boolean isAutoloadNextPages() {
        return autoloadNextPages;
    }

    public void setAutoloadNextPages(boolean autoloadNextPages) {
        this.autoloadNextPages = autoloadNextPages;
    }

    public String getType() {
        return type;
    }

    public String getCard() {
        return "Tournament";
    }
    public void setType(String type) {
        this.type = type;
    }

    public HashMap getCellDateFormat() {
        return cellDateFormat;
    }

    public void setCellDateFormat(HashMap cellDateFormat) {
        this.cellDateFormat = cellDateFormat;
    }

    public String[] getSortFields() {
        return sortFields;
    }

    public void setSortFields(String[] sortFields) {
        this.sortFields = sortFields;
    }

    public boolean isSortDesc() {
        return sortDesc;
    }

    public void setSortDesc(boolean sortDesc) {
        this.sortDesc = sortDesc;
    }

    /**
     * Returns the stored map itself, so changes the caller makes to it affect this configuration.
     */
    public HashMap<String, NuncheeFilter> getExtraFilters() {
        return extraFilters;
    }

    public void setExtraFilters(HashMap<String, NuncheeFilter> extraFilters) {
        this.extraFilters = extraFilters;
    }

    public HashMap getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(HashMap emptyText) {
        this.emptyText = emptyText;
    }

    public void setCard(String card) {
        this.card = card;
    }

    public NuncheeFilter getTeamFilter() {
        return teamFilter;
    }

    public void setTeamFilter(NuncheeFilter teamFilter) {
        this.teamFilter = teamFilter;
    }

    public GenericImage getEmptyIcon() {
        return emptyIcon;
    }

    public void setEmptyIcon(GenericImage emptyIcon) {
        this.emptyIcon = emptyIcon;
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
        // Each boolean becomes one byte, 1 for true and 0 for false; for example, sortDesc true is
        // written as 1 and read back as true because 1 != 0.
        dest.writeByte(this.useHeaders ? (byte) 1 : (byte) 0);
        dest.writeByte(this.useFullscreenLoader ? (byte) 1 : (byte) 0);
        dest.writeByte(this.autorefresh ? (byte) 1 : (byte) 0);
        dest.writeByte(this.stickyHeaders ? (byte) 1 : (byte) 0);
        dest.writeStringArray(this.statusCategoryFilter);
        dest.writeValue(this.scrollOrientation);
        dest.writeValue(this.refreshInterval);
        dest.writeByte(this.autoloadNextPages ? (byte) 1 : (byte) 0);
        dest.writeString(this.type);
        // refreshIntentName is written right after type, not where the field is declared, and the
        // reader takes it from that same position.
        dest.writeString(this.refreshIntentName);
        dest.writeSerializable(this.cellDateFormat);
        dest.writeStringArray(this.sortFields);
        dest.writeByte(this.sortDesc ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.extraFilters);
        dest.writeSerializable(this.emptyText);
        // writeParcelable records the object's class name with its data, which is why the reader
        // passes the GenericImage class loader to load it back.
        dest.writeParcelable(this.emptyIcon, flags);
        dest.writeString(this.card);
        dest.writeParcelable(this.teamFilter, flags);
        dest.writeString(this.textColor);
        dest.writeString(this.preferredCardViewColor);

        dest.writeSerializable(watchVODText);
        dest.writeSerializable(rememberEventText);
        dest.writeSerializable(forgetEventText);
    }

    /**
     * Reads in the exact sequence that writeToParcel wrote; a swapped read would misalign the
     * fields, so reading refreshIntentName before type would exchange the two strings.
     */
    protected EventModuleConfiguration(Parcel in) {
        this.useHeaders = in.readByte() != 0;
        this.useFullscreenLoader = in.readByte() != 0;
        this.autorefresh = in.readByte() != 0;
        this.stickyHeaders = in.readByte() != 0;
        this.statusCategoryFilter = in.createStringArray();
        // readValue returns null when null was written, so the boxed Integer comes back as null
        // rather than 0.
        this.scrollOrientation = (Integer) in.readValue(Integer.class.getClassLoader());
        this.refreshInterval = (Integer) in.readValue(Integer.class.getClassLoader());
        this.autoloadNextPages = in.readByte() != 0;
        this.type = in.readString();
        this.refreshIntentName = in.readString();
        this.cellDateFormat = (HashMap) in.readSerializable();
        this.sortFields = in.createStringArray();
        this.sortDesc = in.readByte() != 0;
        this.extraFilters = (HashMap) in.readSerializable();
        this.emptyText = (HashMap) in.readSerializable();
        this.emptyIcon = in.readParcelable(GenericImage.class.getClassLoader());
        this.card = in.readString();
        this.teamFilter = in.readParcelable(NuncheeFilter.class.getClassLoader());
        this.textColor = in.readString();
        this.preferredCardViewColor = in.readString();

        this.watchVODText = (NuncheeText) in.readSerializable();
        this.rememberEventText = (NuncheeText) in.readSerializable();
        this.forgetEventText = (NuncheeText) in.readSerializable();
    }

    /**
     * Android uses this public static CREATOR to unparcel the type; createFromParcel delegates to
     * the protected Parcel constructor.
     */
    public static final Creator<EventModuleConfiguration> CREATOR = new Creator<EventModuleConfiguration>() {
        @Override
        public EventModuleConfiguration createFromParcel(Parcel source) {
            return new EventModuleConfiguration(source);
        }

        @Override
        public EventModuleConfiguration[] newArray(int size) {
            return new EventModuleConfiguration[size];
        }
    };
}
