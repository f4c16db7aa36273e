/*
 * Holds three versions of a description text (short, plain and html) as NuncheeText values, maps
 * each one to the same JSON key for both Jackson and Gson, and carries them between Android
 * components as a Parcelable. Each text is written to and read back from a Parcel as a
 * serializable object in a fixed order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSetter;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Unknown JSON keys are skipped rather than failing deserialization, so only the short, plain and
 * html keys are read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXDescription implements Parcelable, Serializable {
    @JsonProperty("short")
    @SerializedName("short")
    NuncheeText shortDescription;
    @JsonProperty("plain")
    @SerializedName("plain")
    NuncheeText plainDescription;
    @JsonProperty("html")
    @SerializedName("html")
    NuncheeText htmlDescription;

    /**
     * Only three of the four arguments are kept: the second is not stored, and the third fills the
     * html field.
     */
    public FXDescription(NuncheeText shortDescription, NuncheeText mediumDescription, NuncheeText longDescription, NuncheeText plainDescription) {
        this.shortDescription = shortDescription;
        this.htmlDescription = longDescription;
        this.plainDescription = plainDescription;
    }

    /**
     * Gives Jackson a no-argument constructor to build the object before it calls the annotated
     * setters.
     */
    public FXDescription() {
    }

    @JsonGetter("short")
    public NuncheeText getShortDescription() {
        return shortDescription;
    }

    @JsonSetter("short")
    public void setShortDescription(NuncheeText shortDescription) {
        this.shortDescription = shortDescription;
    }

    @JsonGetter("plain")
    public NuncheeText getPlainDescription() {
        return plainDescription;
    }

    @JsonSetter("plain")
    public void setPlainDescription(NuncheeText plainDescription) {
        this.plainDescription = plainDescription;
    }

    @JsonGetter("html")
    public NuncheeText getHtmlDescription() {
        return htmlDescription;
    }

    @JsonSetter("html")
    public void setHtmlDescription(NuncheeText htmlDescription) {
        this.htmlDescription = htmlDescription;
    }

    /**
     * Reads short, then plain, then html, the same order writeToParcel writes them; changing one
     * order without the other would put values in the wrong fields.
     */
    protected FXDescription(Parcel in) {
        this.shortDescription = (NuncheeText) in.readSerializable();
        this.plainDescription = (NuncheeText) in.readSerializable();
        this.htmlDescription = (NuncheeText) in.readSerializable();
    }

    /**
     * Android uses this creator to rebuild single instances and arrays from a Parcel.
     */
    public static final Parcelable.Creator<FXDescription> CREATOR = new Parcelable.Creator<FXDescription>() {
        @Override
        public FXDescription createFromParcel(Parcel source) {
            return new FXDescription(source);
        }

        @Override
        public FXDescription[] newArray(int size) {
            return new FXDescription[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each text goes in as a Java-serialized object, so NuncheeText must implement Serializable.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.shortDescription);
        dest.writeSerializable(this.plainDescription);
        dest.writeSerializable(this.htmlDescription);
    }
}
