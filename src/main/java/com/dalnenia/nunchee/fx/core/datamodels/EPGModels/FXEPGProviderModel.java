/*
 * Holds one EPG provider entry that Jackson builds from JSON, ignoring unknown properties, and
 * that is passed between Android components as a Parcelable. Text fields such as name,
 * description, url and shareableUrl are stored as raw HashMaps. They are turned into a String only
 * on read, through Utilities.getStringFromHash, so their setters and getters take different types.
 * The provider owns a list of FXEPGScheduleModel entries, which are parceled with the schedule
 * type's own CREATOR. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.EPGModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXEPGProviderModel implements Parcelable{

    String _id;
    String type;
    /**
     * Kept as the raw map so the whole structure, not one derived string, survives parceling;
     * getName reduces it on each call.
     */
    HashMap name;
    HashMap description;
    FXImageModel icon;
    HashMap url;
    HashMap shareableUrl;
    String channelNumber;

    /**
     * Boxed so it can stay null; writeValue and readValue carry a null through the parcel, which
     * writeInt could not.
     */
    Integer order;
    ArrayList<FXEPGScheduleModel> schedule;

    public FXEPGProviderModel(String _id, String type, HashMap name, HashMap description, FXImageModel icon, HashMap url, HashMap shareableUrl, String channelNumber, Integer order, ArrayList<FXEPGScheduleModel> schedule) {
        this._id = _id;
        this.type = type;
        this.name = name;
        this.description = description;
        this.icon = icon;
        this.url = url;
        this.shareableUrl = shareableUrl;
        this.channelNumber = channelNumber;
        this.order = order;
        this.schedule = schedule;
    }

    /**
     * No-argument constructor that leaves every field null; Jackson needs this form to create an
     * instance before filling it.
     */
    public FXEPGProviderModel(){

    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Returns whatever Utilities.getStringFromHash derives from the map, recomputed on every call;
     * the stored map itself is left unchanged.
     */
    public String getName() {
        return Utilities.getStringFromHash(this.name);
    }

    public void setName(HashMap name) {
        this.name = name;
    }

    public String getDescription() {
        return Utilities.getStringFromHash(this.description);
    }

    public void setDescription(HashMap description) {
        this.description = description;
    }

    public FXImageModel getIcon() {
        return icon;
    }

    public void setIcon(FXImageModel icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return Utilities.getStringFromHash(this.url);
    }

    public void setUrl(HashMap url) {
        this.url = url;
    }

    public String getShareableUrl() {
        return Utilities.getStringFromHash(this.shareableUrl);
    }

    public void setShareableUrl(HashMap shareableUrl) {
        this.shareableUrl = shareableUrl;
    }

    public String getChannelNumber() {
        return channelNumber;
    }

    public void setChannelNumber(String channelNumber) {
        this.channelNumber = channelNumber;
    }

    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public ArrayList<FXEPGScheduleModel> getSchedule() {
        return schedule;
    }

    public void setSchedule(ArrayList<FXEPGScheduleModel> schedule) {
        this.schedule = schedule;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this.type);
        // The HashMaps go through Java serialization, so every key and value they contain must be
        // Serializable or the write fails.
        dest.writeSerializable(this.name);
        dest.writeSerializable(this.description);
        dest.writeParcelable(this.icon, flags);
        dest.writeSerializable(this.url);
        dest.writeSerializable(this.shareableUrl);
        dest.writeString(this.channelNumber);
        dest.writeValue(this.order);
        // A null schedule is written as a marker and comes back from createTypedArrayList as null,
        // not as an empty list.
        dest.writeTypedList(this.schedule);
    }

    protected FXEPGProviderModel(Parcel in) {
        this._id = in.readString();
        this.type = in.readString();
        this.name = (HashMap) in.readSerializable();
        this.description = (HashMap) in.readSerializable();
        this.icon = in.readParcelable(FXImageModel.class.getClassLoader());
        this.url = (HashMap) in.readSerializable();
        this.shareableUrl = (HashMap) in.readSerializable();
        this.channelNumber = in.readString();
        // readValue returns Object, hence the cast; a null order written by writeValue reads back
        // as null.
        this.order = (Integer) in.readValue(Integer.class.getClassLoader());
        this.schedule = in.createTypedArrayList(FXEPGScheduleModel.CREATOR);
    }

    /**
     * Android uses this static Creator to rebuild instances from a Parcel and to allocate typed
     * arrays of them.
     */
    public static final Creator<FXEPGProviderModel> CREATOR = new Creator<FXEPGProviderModel>() {
        @Override
        public FXEPGProviderModel createFromParcel(Parcel source) {
            return new FXEPGProviderModel(source);
        }

        @Override
        public FXEPGProviderModel[] newArray(int size) {
            return new FXEPGProviderModel[size];
        }
    };
}
