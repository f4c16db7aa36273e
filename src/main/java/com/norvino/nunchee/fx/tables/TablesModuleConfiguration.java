/*
 * Holds display settings for a single table: its id and type, separator and margin sizes, row
 * heights for image, text and header rows, an empty-state text map and icon, and a few boolean
 * switches. Jackson fills it through the no-argument constructor and setters, ignoring unknown
 * properties, and TablesModule creates it that way from JSON produced from a generic
 * configuration. It is also a Parcelable whose write and read methods follow the constructor's
 * parameter order, not the declaration order, and the two must stay in step.
 */
package com.norvino.nunchee.fx.tables;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TablesModuleConfiguration implements Parcelable {
    private String tableId;
    private boolean showCellSeparator;
    private boolean showRowSeparator;
    private boolean useFullscreenLoader;

    /**
     * Sizes and heights are boxed Integers, so an absent value stays null instead of 0; the parcel
     * code preserves that null.
     */
    private Integer separatorThickness;
    private Integer cellMargin;
    private Integer rowMargin;

    private Integer imageRowHeight;
    private Integer textRowHeight;
    private Integer headerRowHeight;
    private String selectionNotificationName;

    private String type;

    /**
     * Raw map, so neither key nor value types are checked; it is parcelled as one Serializable
     * value.
     */
    private HashMap emptyText;

    private FXImageModel emptyIcon;

    public TablesModuleConfiguration(boolean showCellSeparator, Integer separatorThickness, String tableId, Integer imageRowHeight, Integer rowMargin, boolean useFullscreenLoader, Integer textRowHeight, boolean showRowSeparator, String selectionNotificationName, Integer headerRowHeight, Integer cellMargin, String type, HashMap emptyText, FXImageModel emptyIcon) {
        this.showCellSeparator = showCellSeparator;
        this.separatorThickness = separatorThickness;
        this.tableId = tableId;
        this.imageRowHeight = imageRowHeight;
        this.rowMargin = rowMargin;
        this.useFullscreenLoader = useFullscreenLoader;
        this.textRowHeight = textRowHeight;
        this.showRowSeparator = showRowSeparator;
        this.selectionNotificationName = selectionNotificationName;
        this.headerRowHeight = headerRowHeight;
        this.cellMargin = cellMargin;
        this.type = type;
        this.emptyText = emptyText;
        this.emptyIcon = emptyIcon;
    }

    /**
     * Needed by Jackson; booleans start false and every object field starts null until set.
     */
    public TablesModuleConfiguration(){}

    /**
     * Jackson maps boolean getters with the is prefix to the property name without it, here
     * showCellSeparator.
     */
    public boolean isShowCellSeparator() {
        return showCellSeparator;
    }

    public void setShowCellSeparator(boolean showCellSeparator) {
        this.showCellSeparator = showCellSeparator;
    }

    public Integer getSeparatorThickness() {
        return separatorThickness;
    }

    public void setSeparatorThickness(Integer separatorThickness) {
        this.separatorThickness = separatorThickness;
    }

    public String getTableId() {
        return tableId;
    }

    public void setTableId(String tableId) {
        this.tableId = tableId;
    }

    public Integer getImageRowHeight() {
        return imageRowHeight;
    }

    public void setImageRowHeight(Integer imageRowHeight) {
        this.imageRowHeight = imageRowHeight;
    }

    public Integer getRowMargin() {
        return rowMargin;
    }

    public void setRowMargin(Integer rowMargin) {
        this.rowMargin = rowMargin;
    }

    public boolean isUseFullscreenLoader() {
        return useFullscreenLoader;
    }

    public void setUseFullscreenLoader(boolean useFullscreenLoader) {
        this.useFullscreenLoader = useFullscreenLoader;
    }

    public Integer getTextRowHeight() {
        return textRowHeight;
    }

    public void setTextRowHeight(Integer textRowHeight) {
        this.textRowHeight = textRowHeight;
    }

    public boolean isShowRowSeparator() {
        return showRowSeparator;
    }

    public void setShowRowSeparator(boolean showRowSeparator) {
        this.showRowSeparator = showRowSeparator;
    }

    public String getSelectionNotificationName() {
        return selectionNotificationName;
    }

    public void setSelectionNotificationName(String selectionNotificationName) {
        this.selectionNotificationName = selectionNotificationName;
    }

    public Integer getHeaderRowHeight() {
        return headerRowHeight;
    }

    public void setHeaderRowHeight(Integer headerRowHeight) {
        this.headerRowHeight = headerRowHeight;
    }

    public Integer getCellMargin() {
        return cellMargin;
    }

    public void setCellMargin(Integer cellMargin) {
        this.cellMargin = cellMargin;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public HashMap getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(HashMap emptyText) {
        this.emptyText = emptyText;
    }

    public FXImageModel getEmptyIcon() {
        return emptyIcon;
    }

    public void setEmptyIcon(FXImageModel emptyIcon) {
        this.emptyIcon = emptyIcon;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean takes one byte, 1 for true and 0 for false.
        dest.writeByte(this.showCellSeparator ? (byte) 1 : (byte) 0);
        // writeValue stores a type tag with the value, so a null Integer is written as null and
        // read back as null.
        dest.writeValue(this.separatorThickness);
        dest.writeString(this.tableId);
        dest.writeValue(this.imageRowHeight);
        dest.writeValue(this.rowMargin);
        dest.writeByte(this.useFullscreenLoader ? (byte) 1 : (byte) 0);
        dest.writeValue(this.textRowHeight);
        dest.writeByte(this.showRowSeparator ? (byte) 1 : (byte) 0);
        dest.writeString(this.selectionNotificationName);
        dest.writeValue(this.headerRowHeight);
        dest.writeValue(this.cellMargin);
        dest.writeString(this.type);
        // The map goes through Java serialization, so its keys and values must be Serializable for
        // the write to succeed.
        dest.writeSerializable(this.emptyText);
        // A null icon is written as null and read back as null.
        dest.writeParcelable(this.emptyIcon, flags);
    }

    /**
     * Reads fields in the exact order writeToParcel wrote them. Any field added, removed or moved
     * there must change here at the same position, or every later field reads the wrong data.
     */
    protected TablesModuleConfiguration(Parcel in) {
        // Any non-zero byte reads back as true.
        this.showCellSeparator = in.readByte() != 0;
        // The Integer class loader is enough because readValue only has to rebuild a boxed Integer
        // or null.
        this.separatorThickness = (Integer) in.readValue(Integer.class.getClassLoader());
        this.tableId = in.readString();
        this.imageRowHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.rowMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.useFullscreenLoader = in.readByte() != 0;
        this.textRowHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.showRowSeparator = in.readByte() != 0;
        this.selectionNotificationName = in.readString();
        this.headerRowHeight = (Integer) in.readValue(Integer.class.getClassLoader());
        this.cellMargin = (Integer) in.readValue(Integer.class.getClassLoader());
        this.type = in.readString();
        // Unchecked cast of the deserialized object to a raw HashMap.
        this.emptyText = (HashMap) in.readSerializable();
        // FXImageModel's class loader is passed so its CREATOR can be found when the icon is
        // recreated.
        this.emptyIcon = in.readParcelable(FXImageModel.class.getClassLoader());
    }

    /**
     * Android uses this to rebuild instances from a parcel; newArray returns an array of nulls.
     */
    public static final Creator<TablesModuleConfiguration> CREATOR = new Creator<TablesModuleConfiguration>() {
        @Override
        public TablesModuleConfiguration createFromParcel(Parcel source) {
            return new TablesModuleConfiguration(source);
        }

        @Override
        public TablesModuleConfiguration[] newArray(int size) {
            return new TablesModuleConfiguration[size];
        }
    };
}
