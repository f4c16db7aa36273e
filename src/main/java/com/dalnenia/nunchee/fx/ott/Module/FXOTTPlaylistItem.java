/*
 * Describes one playlist entry of the content detail configuration: its order, id, cell and image
 * type, orientation, an optional refresh interval and an autorefresh flag. Jackson fills it from
 * JSON and ignores unknown properties. Through Parcelable, writeToParcel and the Parcel
 * constructor carry the fields in the same fixed order. The nullable Integer and Long are encoded
 * so that null survives the round trip. refreshInterval and autorefresh have getters but no
 * setters.
 */
package com.dalnenia.nunchee.fx.ott.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXOTTPlaylistItem implements Parcelable {
    Integer order;
    String _id;
    String cellType;
    String imageType;
    String orientation;
    Long refreshInterval;
    boolean autorefresh;

    public FXOTTPlaylistItem(Integer order, String _id, String cellType, String imageType, String orientation, Long refreshInterval, boolean autorefresh) {
        this.order = order;
        this._id = _id;
        this.cellType = cellType;
        this.imageType = imageType;
        this.orientation = orientation;
        this.refreshInterval = refreshInterval;
        this.autorefresh = autorefresh;
    }

    public FXOTTPlaylistItem() {
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getCellType() {
        return cellType;
    }

    public void setCellType(String cellType) {
        this.cellType = cellType;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }

    public String getOrientation() {
        return orientation;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public Long getRefreshInterval() {
        return refreshInterval;
    }

    public boolean isAutorefresh() {
        return autorefresh;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before the number, so a null order is written as a null tag
        // and readValue returns null for it.
        dest.writeValue(this.order);
        dest.writeString(this._id);
        dest.writeString(this.cellType);
        dest.writeString(this.imageType);
        dest.writeString(this.orientation);
        // writeLong takes a primitive, so a null Long would fail on unboxing. A presence byte
        // comes first instead: null becomes just 0, and 30000 becomes 1 followed by the long
        // 30000.
        if (this.refreshInterval == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(this.refreshInterval);
        }
        dest.writeByte(this.autorefresh ? (byte) 1 : (byte) 0);
    }

    protected FXOTTPlaylistItem(Parcel in) {
        this.order = (Integer) in.readValue(Integer.class.getClassLoader());
        this._id = in.readString();
        this.cellType = in.readString();
        this.imageType = in.readString();
        this.orientation = in.readString();
        // Mirrors the presence byte: 0 means no long follows, so nothing more is read for this
        // field.
        if (in.readByte() == 0) {
            this.refreshInterval = null;
        } else {
            this.refreshInterval = in.readLong();
        }
        this.autorefresh = in.readByte() != 0;
    }

    /**
     * Used by createTypedArray in the configuration's Parcel constructor to rebuild each entry.
     */
    public static final Parcelable.Creator<FXOTTPlaylistItem> CREATOR = new Parcelable.Creator<FXOTTPlaylistItem>() {
        @Override
        public FXOTTPlaylistItem createFromParcel(Parcel source) {
            return new FXOTTPlaylistItem(source);
        }

        @Override
        public FXOTTPlaylistItem[] newArray(int size) {
            return new FXOTTPlaylistItem[size];
        }
    };
}
