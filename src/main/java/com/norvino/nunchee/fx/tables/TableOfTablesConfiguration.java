/*
 * Holds the settings of a table-of-tables screen: a map of named filters, the nested table
 * options, several names and keys, and a flag for hiding the header. Jackson fills it through the
 * no-argument constructor and setters, ignoring unknown JSON properties; it can also be built with
 * the full constructor. It travels between Android components as a Parcelable, and its write and
 * read methods must keep the same field order, which differs from the declaration order.
 */
package com.norvino.nunchee.fx.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TableOfTablesConfiguration implements Parcelable {

    /**
     * Parcelled as one Serializable value rather than as a parcelable map.
     */
    private HashMap<String, NuncheeFilter> filters;
    TablesModuleConfiguration tableOptions;
    String highlightColorMarkerHeader;
    String preferenceKey;
    String refreshIntentName;
    boolean hideHeader;
    private String selectionNotificationName;

    public TableOfTablesConfiguration(HashMap<String, NuncheeFilter> filters, TablesModuleConfiguration tableOptions, String highlightColorMarkerHeader, String preferenceKey, boolean hideHeader, String selectionNotificationName, String refreshIntentName) {
        this.filters = filters;
        this.tableOptions = tableOptions;
        this.highlightColorMarkerHeader = highlightColorMarkerHeader;
        this.preferenceKey = preferenceKey;
        this.hideHeader = hideHeader;
        this.selectionNotificationName = selectionNotificationName;
        this.refreshIntentName = refreshIntentName;
    }

    /**
     * Used by Jackson, which then fills the fields through the setters; until then all fields are
     * null or false.
     */
    public TableOfTablesConfiguration(){}

    public HashMap<String, NuncheeFilter> getFilters() {
        return filters;
    }

    public boolean isHideHeader() {
        return hideHeader;
    }

    public void setHideHeader(boolean hideHeader) {
        this.hideHeader = hideHeader;
    }

    public String getPreferenceKey() {
        return preferenceKey;
    }

    public void setPreferenceKey(String preferenceKey) {
        this.preferenceKey = preferenceKey;
    }

    public void setFilters(HashMap<String, NuncheeFilter> filters) {
        this.filters = filters;
    }

    public TablesModuleConfiguration getTableOptions() {
        return tableOptions;
    }

    public void setTableOptions(TablesModuleConfiguration tableOptions) {
        this.tableOptions = tableOptions;
    }

    public String getHighlightColorMarkerHeader() {
        return highlightColorMarkerHeader;
    }

    public void setHighlightColorMarkerHeader(String highlightColorMarkerHeader) {
        this.highlightColorMarkerHeader = highlightColorMarkerHeader;
    }

    public String getSelectionNotificationName() {
        return selectionNotificationName;
    }

    public void setSelectionNotificationName(String selectionNotificationName) {
        this.selectionNotificationName = selectionNotificationName;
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
        // Fields are written in this order: filters, tableOptions, preferenceKey,
        // refreshIntentName, highlightColorMarkerHeader, hideHeader, selectionNotificationName.
        // The parcel constructor reads them in exactly this order, so a new field has to be
        // appended in both places.
        try {
            dest.writeSerializable(this.filters);
        }catch (Exception e){
            // A failure while writing the filters is only printed, and writing goes on with the
            // remaining fields.
            e.printStackTrace();
        }

        dest.writeParcelable(this.tableOptions, flags);
        dest.writeString(this.preferenceKey);
        dest.writeString(this.refreshIntentName);
        dest.writeString(this.highlightColorMarkerHeader);
        // The flag is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.hideHeader ? (byte) 1 : (byte) 0);
        dest.writeString(this.selectionNotificationName);
    }

    protected TableOfTablesConfiguration(Parcel in) {
        try {
            // Unchecked cast to a raw map. If reading throws, the error is printed, filters stays
            // null and reading continues with tableOptions.
            this.filters = (HashMap) in.readSerializable();
        }catch (Exception e){
            e.printStackTrace();
        }

        // The class loader of TablesModuleConfiguration is passed so the nested parcelable can be
        // recreated.
        this.tableOptions = in.readParcelable(TablesModuleConfiguration.class.getClassLoader());
        this.preferenceKey = in.readString();
        this.refreshIntentName = in.readString();
        this.highlightColorMarkerHeader = in.readString();
        // Any non-zero byte reads back as true.
        this.hideHeader = in.readByte() != 0;
        this.selectionNotificationName = in.readString();
    }

    /**
     * Android uses this to rebuild instances from a parcel; newArray returns an array of nulls of
     * the requested size.
     */
    public static final Creator<TableOfTablesConfiguration> CREATOR = new Creator<TableOfTablesConfiguration>() {
        @Override
        public TableOfTablesConfiguration createFromParcel(Parcel source) {
            return new TableOfTablesConfiguration(source);
        }

        @Override
        public TableOfTablesConfiguration[] newArray(int size) {
            return new TableOfTablesConfiguration[size];
        }
    };
}
