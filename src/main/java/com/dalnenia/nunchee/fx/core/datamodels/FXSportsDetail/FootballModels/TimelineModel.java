/*
 * Describes one timeline entry: an id from the JSON key "_id", title and text string maps, a
 * TimelineTypeModel, integer time and priority, and a home-team flag. It also holds two nested
 * objects, a TimelineBelongModel of player and team arrays and a TimelineChildrenModel of clips.
 * Jackson or Gson fill it from JSON. writeToParcel flattens all nine fields into an Android
 * Parcel, and the protected Parcel constructor reads them back in the same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * Classe TimelineModel defines the data model for the item Timeline Model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineModel implements Parcelable {

  /**
   * The JSON key "_id" fills id for both Jackson and Gson.
   */
  @JsonProperty("_id")
  @SerializedName("_id")
  String id;
  HashMap<String, String> title;
  HashMap<String, String> text;
  TimelineTypeModel type;
  /**
   * Plain ints, so time and priority stay 0 when not set.
   */
  int time;
  int priority;
  boolean isHomeTeam;
  TimelineBelongModel __belong;
  TimelineChildrenModel __children;

  public TimelineModel(String id, HashMap<String, String> title, HashMap<String, String> text,
          TimelineTypeModel type, int time, int priority, boolean isHomeTeam,
          TimelineBelongModel __belong, TimelineChildrenModel __children) {
    this.id = id;
    this.title = title;
    this.text = text;
    this.type = type;
    this.time = time;
    this.priority = priority;
    this.isHomeTeam = isHomeTeam;
    this.__belong = __belong;
    this.__children = __children;
  }

  public TimelineModel() {
  }

  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public HashMap<String, String> getTitle() {
    return title;
  }

  public void setTitle(HashMap<String, String> title) {
    this.title = title;
  }

  public HashMap<String, String> getText() {
    return text;
  }

  public void setText(HashMap<String, String> text) {
    this.text = text;
  }

  public TimelineTypeModel getType() {
    return type;
  }

  public void setType(TimelineTypeModel type) {
    this.type = type;
  }

  public int getTime() {
    return time;
  }

  public void setTime(int time) {
    this.time = time;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public boolean isHomeTeam() {
    return isHomeTeam;
  }

  public void setHomeTeam(boolean homeTeam) {
    isHomeTeam = homeTeam;
  }

  public TimelineBelongModel get__belong() {
    return __belong;
  }

  public void set__belong(TimelineBelongModel __belong) {
    this.__belong = __belong;
  }

  public TimelineChildrenModel get__children() {
    return __children;
  }

  public void set__children(TimelineChildrenModel __children) {
    this.__children = __children;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.id);
    dest.writeSerializable(this.title);
    dest.writeSerializable(this.text);
    // Nested objects go through writeParcelable, which stores each class name with its data so
    // readParcelable can find the matching CREATOR; a null nested object reads back as null.
    dest.writeParcelable(this.type, flags);
    dest.writeInt(this.time);
    dest.writeInt(this.priority);
    // The flag is stored as byte 1 or 0, and it reads back as true for any nonzero byte.
    dest.writeByte(this.isHomeTeam ? (byte) 1 : (byte) 0);
    dest.writeParcelable(this.__belong, flags);
    dest.writeParcelable(this.__children, flags);
  }

  /**
   * Reads in write order: id, title, text, type, time, priority, flag, __belong, __children.
   */
  protected TimelineModel(Parcel in) {
    this.id = in.readString();
    this.title = (HashMap<String, String>) in.readSerializable();
    this.text = (HashMap<String, String>) in.readSerializable();
    // Each nested type's class loader is passed so readParcelable can load the named class and its
    // CREATOR.
    this.type = in.readParcelable(TimelineTypeModel.class.getClassLoader());
    this.time = in.readInt();
    this.priority = in.readInt();
    this.isHomeTeam = in.readByte() != 0;
    this.__belong = in.readParcelable(TimelineBelongModel.class.getClassLoader());
    this.__children = in.readParcelable(TimelineChildrenModel.class.getClassLoader());
  }

  /**
   * Static CREATOR the platform uses to rebuild TimelineModel objects and arrays from a Parcel.
   */
  public static final Creator<TimelineModel> CREATOR = new Creator<TimelineModel>() {
    @Override
    public TimelineModel createFromParcel(Parcel source) {
      return new TimelineModel(source);
    }

    @Override
    public TimelineModel[] newArray(int size) {
      return new TimelineModel[size];
    }
  };
}
