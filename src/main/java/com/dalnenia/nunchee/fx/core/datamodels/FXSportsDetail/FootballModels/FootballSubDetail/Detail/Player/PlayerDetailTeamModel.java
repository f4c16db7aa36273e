/*
 * Models the team attached to a PlayerDetailModel: id, names, image and colour strings, raw maps
 * for location, __belong and __children, a status code and a creation date string. It is built by
 * JSON deserialization or by the full constructor, and is parcelled as a nested object inside
 * PlayerDetailModel, whose Parcel constructor rebuilds it through this class's CREATOR. Its write
 * and read methods list the thirteen fields in the same order, which is what lets the Parcel bytes
 * map back onto the right fields.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Jackson ignores JSON keys that have no matching property here, so extra fields in the input do
 * not break parsing of the team.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayerDetailTeamModel implements Parcelable{

    /**
     *
     * @JsonProperty() and @SerializedName() indicates that this variable's name were replaced for
     * "_id" for the deserialization.
     */
    @JsonProperty(("_id"))
    @SerializedName(("_id"))
    String id;
    String name;
    String shortName;
    String backgroundImage;
    String flag;
    /**
     * Colours and image references are kept as plain strings; this class does no parsing or
     * validation of them.
     */
    String shirt;
    String baseColor;
    String altColor;
    /**
     * location, __belong and __children are untyped HashMaps whose structure comes entirely from
     * the parsed input; they are parcelled with Java serialization, so nested values must be
     * Serializable.
     */
    HashMap location;
    HashMap __belong;
    HashMap __children;
    int status;
    String createDate;


    /**
     * Stores references as given, so the maps are shared with the caller rather than copied.
     */
    public PlayerDetailTeamModel(String id, String name, String shortName, String backgroundImage, String flag, String shirt, String baseColor, String altColor, HashMap location, HashMap __belong, HashMap __children, int status, String createDate) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.backgroundImage = backgroundImage;
        this.flag = flag;
        this.shirt = shirt;
        this.baseColor = baseColor;
        this.altColor = altColor;
        this.location = location;
        this.__belong = __belong;
        this.__children = __children;
        this.status = status;
        this.createDate = createDate;
    }

    /**
     * Needed for reflective creation before setters fill the fields; until then strings and maps
     * are null and status is zero.
     */
    public PlayerDetailTeamModel() {

    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public String getShirt() {
        return shirt;
    }

    public void setShirt(String shirt) {
        this.shirt = shirt;
    }

    public String getBaseColor() {
        return baseColor;
    }

    public void setBaseColor(String baseColor) {
        this.baseColor = baseColor;
    }

    public String getAltColor() {
        return altColor;
    }

    public void setAltColor(String altColor) {
        this.altColor = altColor;
    }

    public HashMap getLocation() {
        return location;
    }

    public void setLocation(HashMap location) {
        this.location = location;
    }

    public HashMap get__belong() {
        return __belong;
    }

    public void set__belong(HashMap __belong) {
        this.__belong = __belong;
    }

    public HashMap get__children() {
        return __children;
    }

    public void set__children(HashMap __children) {
        this.__children = __children;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    /**
     * Eight strings first, then the three maps, then status and createDate; this sequence is the
     * layout that the Parcel constructor below replays.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.backgroundImage);
        dest.writeString(this.flag);
        dest.writeString(this.shirt);
        dest.writeString(this.baseColor);
        dest.writeString(this.altColor);
        dest.writeSerializable(this.location);
        dest.writeSerializable(this.__belong);
        dest.writeSerializable(this.__children);
        dest.writeInt(this.status);
        dest.writeString(this.createDate);
    }

    /**
     * Zero because no field here holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads must follow the write order exactly; swapping two string reads, for example, would put
     * shortName's text into name, and reading a map at a string's position would fail.
     */
    protected PlayerDetailTeamModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.shortName = in.readString();
        this.backgroundImage = in.readString();
        this.flag = in.readString();
        this.shirt = in.readString();
        this.baseColor = in.readString();
        this.altColor = in.readString();
        this.location = (HashMap) in.readSerializable();
        this.__belong = (HashMap) in.readSerializable();
        this.__children = (HashMap) in.readSerializable();
        this.status = in.readInt();
        this.createDate = in.readString();
    }

    /**
     * Resolved by name through the class loader that PlayerDetailModel's Parcel constructor passes
     * to readParcelable.
     */
    public static final Creator<PlayerDetailTeamModel> CREATOR = new Creator<PlayerDetailTeamModel>() {
        @Override
        public PlayerDetailTeamModel createFromParcel(Parcel source) {
            return new PlayerDetailTeamModel(source);
        }

        @Override
        public PlayerDetailTeamModel[] newArray(int size) {
            return new PlayerDetailTeamModel[size];
        }
    };
}
