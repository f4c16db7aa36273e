/*
 * Holds one statistic that compares a home value with an away value, each with its own color
 * string. It also carries an icon, a title map, a format map and an integer order read from the
 * JSON key "priority". Jackson or Gson fill it from JSON, and Jackson skips unknown keys.
 * writeToParcel and the protected Parcel constructor carry every field through an Android Parcel
 * in one fixed order. Equality depends only on that integer order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.HashMap;

/**
 * Classe StatsModel defines the data model for the item Stats Model.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StatsModel implements Parcelable {

  /**
   * Title text kept as a string-to-string map; getTitleString hands it to
   * Utilities.getStringFromHash.
   */
  HashMap<String, String> title;
  String icon;
  /**
   * The JSON key "priority" fills index for both Jackson and Gson, so the Java name can change
   * without changing the wire name.
   */
  @JsonProperty("priority")
  @SerializedName("priority")
  int index;
  String homeValue;
  String awayValue;
  String homeColor;
  String awayColor;
  /**
   * The JSON key "format" fills valueFormat for both parsers.
   */
  @JsonProperty("format")
  @SerializedName("format")
  HashMap<String, String> valueFormat;

  public StatsModel(HashMap<String, String> title, String icon, int index, String homeValue,
          String awayValue, String homeColor, String awayColor,
          HashMap<String, String> valueFormat) {
    this.title = title;
    this.icon = icon;
    this.index = index;
    this.homeValue = homeValue;
    this.awayValue = awayValue;
    this.homeColor = homeColor;
    this.awayColor = awayColor;
    this.valueFormat = valueFormat;
  }

  public StatsModel() {
  }

  public HashMap<String, String> getTitle() {
    return title;
  }

  /**
   * Returns whatever Utilities.getStringFromHash yields for the title map, including for a null
   * map.
   */
  public String getTitleString() {
    return Utilities.getStringFromHash(title);
  }

  public void setTitle(HashMap<String, String> title) {
    this.title = title;
  }

  public String getIcon() {
    return icon;
  }

  public void setIcon(String icon) {
    this.icon = icon;
  }

  public int getIndex() {
    return index;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public String getHomeValue() {
    return homeValue;
  }

  public void setHomeValue(String homeValue) {
    this.homeValue = homeValue;
  }

  public String getAwayValue() {
    return awayValue;
  }

  public void setAwayValue(String awayValue) {
    this.awayValue = awayValue;
  }

  public String getHomeColor() {
    return homeColor;
  }

  public void setHomeColor(String homeColor) {
    this.homeColor = homeColor;
  }

  public String getAwayColor() {
    return awayColor;
  }

  public void setAwayColor(String awayColor) {
    this.awayColor = awayColor;
  }

  public HashMap<String, String> getValueFormat() {
    return valueFormat;
  }

  public String getValueFormatString() {
    return Utilities.getStringFromHash(valueFormat);
  }

  public void setValueFormat(HashMap<String, String> valueFormat) {
    this.valueFormat = valueFormat;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Fields go out as title, icon, index, the two values, the two colors, then valueFormat. The
    // Parcel constructor reads them back in exactly this order, so any added or moved field must
    // change in both places.
    dest.writeSerializable(this.title);
    dest.writeString(this.icon);
    dest.writeInt(this.index);
    dest.writeString(this.homeValue);
    dest.writeString(this.awayValue);
    dest.writeString(this.homeColor);
    dest.writeString(this.awayColor);
    dest.writeSerializable(this.valueFormat);
  }

  /**
   * Reads what writeToParcel wrote, in the same order; the map casts are unchecked, so a parcel
   * with a different layout yields wrong fields or a ClassCastException.
   */
  protected StatsModel(Parcel in) {
    this.title = (HashMap<String, String>) in.readSerializable();
    this.icon = in.readString();
    this.index = in.readInt();
    this.homeValue = in.readString();
    this.awayValue = in.readString();
    this.homeColor = in.readString();
    this.awayColor = in.readString();
    this.valueFormat = (HashMap<String, String>) in.readSerializable();
  }

  /**
   * Android finds this public static CREATOR by name to rebuild StatsModel objects and arrays from
   * a Parcel.
   */
  public static final Creator<StatsModel> CREATOR = new Creator<StatsModel>() {
    @Override
    public StatsModel createFromParcel(Parcel source) {
      return new StatsModel(source);
    }

    @Override
    public StatsModel[] newArray(int size) {
      return new StatsModel[size];
    }
  };

    /**
     * Two stats are equal when their index values match, whatever their titles, values or colors.
     * For example, two stats that both came from priority 3 compare equal. Null or any
     * non-StatsModel object gives false. List lookups such as indexOf therefore match on priority
     * alone.
     */
    @Override
    public boolean equals(Object object)
    {
        boolean sameSame = false;

        if (object instanceof StatsModel)
        {
            int index = ((StatsModel) object).getIndex();
            if(this.index == index)
                sameSame = true;        }

        return sameSame;
    }
}
