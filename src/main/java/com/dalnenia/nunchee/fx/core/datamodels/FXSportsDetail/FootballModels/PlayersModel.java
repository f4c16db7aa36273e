/*
 * Holds one player's details as bound from JSON by Jackson or Gson, and moves them through a
 * Parcel for use inside FormationPlayerModel. The JSON key _id maps onto id for both libraries,
 * Jackson skips unknown keys, and the nested position travels as its own Parcelable. writeToParcel
 * and the Parcel constructor list all eight fields in one shared order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

/**
 * Model used to store information about a player
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PlayersModel implements Parcelable {

    public static final String ENTITIES_TOURNAMENT = "Tournament";
    public static final String ENTITIES_PLAYER = "Player";
    public static final String ENTITIES_SEASON = "Season";
    public static final String MODEL_TYPE = "PlayerModel";

    /**
     * Each library reads only its own annotation, so both are needed; without one of them, that
     * library would look for a key named id instead of _id.
     */
    @JsonProperty("_id")
    @SerializedName("_id")
    String id;
    String name;
    String shortName;
    String nickName;
    /**
     * Boxed so that an absent number stays null rather than becoming 0.
     */
    Integer number;
    PositionModel position;
    String image;
    String __model;

    /**
     * Stores the eight arguments as given, with no checks and no copies.
     */
    public PlayersModel(String id, String name, String shortName, String nickName, Integer number,
                        PositionModel position, String image, String __model) {
        this.id = id;
        this.name = name;
        this.shortName = shortName;
        this.nickName = nickName;
        this.number = number;
        this.position = position;
        this.image = image;
        this.__model = __model;

    }

    /**
     * Leaves every field null; Jackson creates the object through this constructor before it fills
     * the fields.
     */
    public PlayersModel() {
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

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public Integer getNumber() {
        return number;
    }

    public void setNumber(Integer number) {
        this.number = number;
    }

    public PositionModel getPosition() {
        return position;
    }

    public void setPosition(PositionModel position) {
        this.position = position;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String get__model() {
        return __model;
    }

    public void set__model(String __model) {
        this.__model = __model;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.shortName);
        dest.writeString(this.nickName);
        // writeValue keeps a null number readable on the other side
        dest.writeValue(this.number);
        // position is written with its class name, so the reading side finds PositionModel's
        // CREATOR through the class loader it is given; a null position is written as a null
        // marker.
        dest.writeParcelable(this.position, flags);
        dest.writeString(this.image);
        dest.writeString(this.__model);
    }

    /**
     * Reads back in the write order: four strings, the number, the position, then two more
     * strings. A mismatch would put every later value into the wrong field.
     */
    protected PlayersModel(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.shortName = in.readString();
        this.nickName = in.readString();
        // The cast passes null through, which matches a null number written by writeValue.
        this.number = (Integer) in.readValue(Integer.class.getClassLoader());
        this.position = in.readParcelable(PositionModel.class.getClassLoader());
        this.image = in.readString();
        this.__model = in.readString();
    }

    public static final Parcelable.Creator<PlayersModel> CREATOR = new Parcelable.Creator<PlayersModel>() {
        @Override
        public PlayersModel createFromParcel(Parcel source) {
            return new PlayersModel(source);
        }

        @Override
        public PlayersModel[] newArray(int size) {
            return new PlayersModel[size];
        }
    };

}
