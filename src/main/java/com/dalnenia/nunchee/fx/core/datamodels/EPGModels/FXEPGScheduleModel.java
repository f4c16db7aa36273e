/*
 * Describes one EPG schedule slot: start and end times kept as raw strings, a live flag string,
 * and two OTTPlaylistItemModel payloads, the scheduled content and a default. Times become Joda
 * DateTime only when getStart or getEnd is called, so Jackson input and the parcel both keep the
 * original strings. Parceling writes and reads the six fields in one fixed order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.EPGModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import org.joda.time.DateTime;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXEPGScheduleModel implements Parcelable{

    String _id;
    /**
     * Raw timestamp text; parsing is left to the getters, so a value is only interpreted when it
     * is read.
     */
    String start;
    String end;
    OTTPlaylistItemModel content;
    String live;
    OTTPlaylistItemModel defaultContent;


    /**
     * Leaves _id null; it is set later through set_id or by reading from a parcel.
     */
    public FXEPGScheduleModel(String start, String end, String live, OTTPlaylistItemModel content, OTTPlaylistItemModel defaultContent) {
        this.start = start;
        this.end = end;
        this.content = content;
        this.live = live;
        this.defaultContent = defaultContent;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public OTTPlaylistItemModel getDefaultContent() {
        return defaultContent;
    }

    public void setDefaultContent(OTTPlaylistItemModel defaultContent) {
        this.defaultContent = defaultContent;
    }

    public FXEPGScheduleModel(){

    }

    /**
     * Parses the stored string on every call through Utilities.parseDate with null as the second
     * argument, so a later setStart changes what the next call returns.
     */
    public DateTime getStart() {
        return Utilities.parseDate(this.start, null);
    }

    public void setStart(String start) {
        this.start = start;
    }

    /**
     * Parsed afresh on each call, as in getStart, so comparing start with end means two separate
     * parses.
     */
    public DateTime getEnd() {
        return Utilities.parseDate(this.end, null);
    }

    public void setEnd(String end) {
        this.end = end;
    }

    public void setLive(String live) {
        this.live = live;
    }

    public String getLive() {
        return live;
    }

    public OTTPlaylistItemModel getContent() {
        return content;
    }

    public void setContent(OTTPlaylistItemModel content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.start);
        dest.writeString(this.end);
        // Nested items are written as Parcelables together with their class name, so reading them
        // back needs a class loader that can see OTTPlaylistItemModel.
        dest.writeParcelable(this.content, flags);
        dest.writeString(this.live);
        dest.writeParcelable(this.defaultContent, flags);
    }

    protected FXEPGScheduleModel(Parcel in) {
        this._id = in.readString();
        this.start = in.readString();
        this.end = in.readString();
        this.content = in.readParcelable(OTTPlaylistItemModel.class.getClassLoader());
        // live sits between the two parcelables here because that is exactly the write order.
        this.live = in.readString();
        this.defaultContent = in.readParcelable(OTTPlaylistItemModel.class.getClassLoader());
    }

    public static final Creator<FXEPGScheduleModel> CREATOR = new Creator<FXEPGScheduleModel>() {
        @Override
        public FXEPGScheduleModel createFromParcel(Parcel source) {
            return new FXEPGScheduleModel(source);
        }

        @Override
        public FXEPGScheduleModel[] newArray(int size) {
            return new FXEPGScheduleModel[size];
        }
    };
}
