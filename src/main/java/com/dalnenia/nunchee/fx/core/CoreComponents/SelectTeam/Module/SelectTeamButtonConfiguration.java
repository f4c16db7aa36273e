/*
 * Holds the select-team action button's localized text map, background color and text color.
 * Jackson binds the fields by their JSON property names, and the class travels inside Parcels.
 * Color strings are stored as received; the fragment validates them before parsing.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.HashMap;

public class SelectTeamButtonConfiguration implements Parcelable {

    @JsonProperty("text")
    private HashMap text;
    @JsonProperty("backgroundColor")
    private String backgroundColor;
    @JsonProperty("textColor")
    private String textColor;


    @JsonProperty("text")
    public HashMap getText() {
        return text;
    }

    @JsonProperty("text")
    public void setText(HashMap text) {
        this.text = text;
    }

    @JsonProperty("backgroundColor")
    public String getBackgroundColor() {
        return backgroundColor;
    }

    @JsonProperty("backgroundColor")
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @JsonProperty("textColor")
    public String getTextColor() {
        return textColor;
    }

    @JsonProperty("textColor")
    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public SelectTeamButtonConfiguration(HashMap text, String backgroundColor, String textColor) {
        this.text = text;
        this.backgroundColor = backgroundColor;
        this.textColor = textColor;
    }

    /**
     * Jackson uses this no-argument constructor before filling fields through the annotated
     * setters.
     */
    public SelectTeamButtonConfiguration() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order (text, background color, text color) must match the read order in the
        // Parcel constructor, or the fields would be read back into the wrong places.
        dest.writeSerializable(this.text);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.textColor);
    }

    protected SelectTeamButtonConfiguration(Parcel in) {
        // The text map is written as a Serializable, so it is read back the same way and cast to
        // HashMap.
        this.text = (HashMap) in.readSerializable();
        this.backgroundColor = in.readString();
        this.textColor = in.readString();
    }

    public static final Parcelable.Creator<SelectTeamButtonConfiguration> CREATOR = new Parcelable.Creator<SelectTeamButtonConfiguration>() {
        @Override
        public SelectTeamButtonConfiguration createFromParcel(Parcel source) {
            return new SelectTeamButtonConfiguration(source);
        }

        @Override
        public SelectTeamButtonConfiguration[] newArray(int size) {
            return new SelectTeamButtonConfiguration[size];
        }
    };
}
