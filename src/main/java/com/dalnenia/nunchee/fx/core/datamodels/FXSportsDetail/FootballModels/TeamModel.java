/*
 * Describes a team as filled from JSON by Jackson or Gson: an id from the key "_id", names, image
 * and color strings, a location map, a tag id and an array of TournamentsModel entries. It also
 * holds a __model string and two untyped maps, __belong and __children. Jackson skips unknown JSON
 * keys. writeToParcel and the protected Parcel constructor move all fifteen fields through an
 * Android Parcel in one fixed order, and CREATOR exposes that constructor to the platform.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;

import java.util.HashMap;

/**
 * Classe TeamModel defines the data model for the item Team Model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TeamModel implements Parcelable {

  /**
   * The JSON key "_id" maps to id for both Jackson and Gson.
   */
  @JsonProperty("_id")
  @SerializedName("_id")
  String id;
  String name;
  String shortName;
  String icon;
  String flag;
  String shirt;
  String baseColor;
  String altColor;
  String backgroundImage;
  /**
   * Location as a string-to-string map, passed through a Parcel with Java serialization.
   */
  HashMap<String, String> location;
  String tagId;
  /**
   * Each tournament is parceled by TournamentsModel's own writeToParcel and rebuilt with its
   * CREATOR.
   */
  TournamentsModel[] tournaments;
  String __model;
  /**
   * Raw maps with no type arguments, so they hold whatever the JSON parser built. Parceling them
   * serializes every nested value, so those values must be Serializable.
   */
  HashMap __belong;
  HashMap __children;

  /**
   * Stores the given references as they are; the maps and the array stay shared with the caller.
   */
  public TeamModel(String id, String name, String shortName, String icon, String flag,
          String shirt, String baseColor, String altColor, String backgroundImage,
          HashMap<String, String> location, String tagId, TournamentsModel[] tournaments,
          String __model, HashMap __belong, HashMap __children) {
    this.id = id;
    this.name = name;
    this.shortName = shortName;
    this.icon = icon;
    this.flag = flag;
    this.shirt = shirt;
    this.baseColor = baseColor;
    this.altColor = altColor;
    this.backgroundImage = backgroundImage;
    this.location = location;
    this.tagId = tagId;
    this.tournaments = tournaments;
    this.__model = __model;
    this.__belong = __belong;
    this.__children = __children;
  }

  public TeamModel() {
  }

  public String getBackgroundImage() {
    return backgroundImage;
  }

  public void setBackgroundImage(String backgroundImage) {
    this.backgroundImage = backgroundImage;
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

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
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

  public HashMap<String, String> getLocation() {
    return location;
  }

  public void setLocation(HashMap<String, String> location) {
    this.location = location;
  }

  public String getTagId() {
    return tagId;
  }

  public void setTagId(String tagId) {
    this.tagId = tagId;
  }

  public TournamentsModel[] getTournaments() {
    return tournaments;
  }

  public void setTournaments(TournamentsModel[] tournaments) {
    this.tournaments = tournaments;
  }

  public String get__model() {
    return __model;
  }

  public void set__model(String __model) {
    this.__model = __model;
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

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // The write order is the contract with the Parcel constructor: nine strings, location, tagId,
    // tournaments, __model, then the two maps. A new field must go in at the same position in both
    // methods.
    dest.writeString(this.id);
    dest.writeString(this.name);
    dest.writeString(this.shortName);
    dest.writeString(this.icon);
    dest.writeString(this.flag);
    dest.writeString(this.shirt);
    dest.writeString(this.baseColor);
    dest.writeString(this.altColor);
    dest.writeString(this.backgroundImage);
    dest.writeSerializable(this.location);
    dest.writeString(this.tagId);
    // writeTypedArray records the array length and then each element, so createTypedArray can
    // rebuild a TournamentsModel array of the same size.
    dest.writeTypedArray(this.tournaments, flags);
    dest.writeString(this.__model);
    dest.writeSerializable(this.__belong);
    dest.writeSerializable(this.__children);
  }

  /**
   * Reads the fields back in the order writeToParcel wrote them; a mismatch shifts every later
   * read.
   */
  protected TeamModel(Parcel in) {
    this.id = in.readString();
    this.name = in.readString();
    this.shortName = in.readString();
    this.icon = in.readString();
    this.flag = in.readString();
    this.shirt = in.readString();
    this.baseColor = in.readString();
    this.altColor = in.readString();
    this.backgroundImage = in.readString();
    // Unchecked cast of the map that writeSerializable stored for location.
    this.location = (HashMap<String, String>) in.readSerializable();
    this.tagId = in.readString();
    // Needs TournamentsModel.CREATOR to rebuild each element, matching writeTypedArray on the
    // writing side.
    this.tournaments = in.createTypedArray(TournamentsModel.CREATOR);
    this.__model = in.readString();
    // Raw casts, matching the untyped __belong and __children fields.
    this.__belong = (HashMap) in.readSerializable();
    this.__children = (HashMap) in.readSerializable();
  }

  /**
   * The static CREATOR that the platform looks up by name to rebuild TeamModel objects and arrays
   * from a Parcel.
   */
  public static final Creator<TeamModel> CREATOR = new Creator<TeamModel>() {
    @Override
    public TeamModel createFromParcel(Parcel source) {
      return new TeamModel(source);
    }

    @Override
    public TeamModel[] newArray(int size) {
      return new TeamModel[size];
    }
  };
}
