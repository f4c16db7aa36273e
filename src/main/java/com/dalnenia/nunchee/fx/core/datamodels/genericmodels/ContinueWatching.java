/*
 * Settings for a continue-watching row: whether it shows, a playlist name and a card title held as
 * untyped maps, a playlist type, and a card image. Jackson fills it through the no-arg constructor
 * and setters, skipping unknown keys. The Parcelable methods pass it between Android components.
 * writeToParcel and the Parcel constructor must handle the five fields in the same order, because
 * a parcel carries no field names.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ContinueWatching implements Parcelable {
    private boolean showContinueWatching;
    /**
     * Raw HashMap, so keys and values are not type-checked. It travels through the parcel by Java
     * serialization.
     */
    private HashMap playlistName;
    private String playlistType;
    private HashMap cardTitle;
    private FXImageModel cardImage;

    public boolean isShowContinueWatching() {
        return showContinueWatching;
    }

    public void setShowContinueWatching(boolean showContinueWatching) {
        this.showContinueWatching = showContinueWatching;
    }

    public HashMap getPlaylistName() {
        return playlistName;
    }

    public void setPlaylistName(HashMap playlistName) {
        this.playlistName = playlistName;
    }

    public String getPlaylistType() {
        return playlistType;
    }

    public void setPlaylistType(String playlistType) {
        this.playlistType = playlistType;
    }

    public HashMap getCardTitle() {
        return cardTitle;
    }

    public void setCardTitle(HashMap cardTitle) {
        this.cardTitle = cardTitle;
    }

    public FXImageModel getCardImage() {
        return cardImage;
    }

    public void setCardImage(FXImageModel cardImage) {
        this.cardImage = cardImage;
    }

    public ContinueWatching(boolean showContinueWatching, HashMap playlistName, String playlistType, HashMap cardTitle, FXImageModel cardImage) {
        this.showContinueWatching = showContinueWatching;
        this.playlistName = playlistName;
        this.playlistType = playlistType;
        this.cardTitle = cardTitle;
        this.cardImage = cardImage;
    }

    public ContinueWatching() {
    }

    protected ContinueWatching(Parcel in) {
        // Any nonzero byte reads as true, and writeToParcel writes either 1 or 0.
        this.showContinueWatching = in.readByte() != 0;
        this.playlistName = (HashMap) in.readSerializable();
        this.playlistType = in.readString();
        this.cardTitle = (HashMap) in.readSerializable();
        // The FXImageModel class loader lets the parcel find that class's CREATOR when it rebuilds
        // the nested image.
        this.cardImage = in.readParcelable(FXImageModel.class.getClassLoader());
    }

    public static final Creator<ContinueWatching> CREATOR = new Creator<ContinueWatching>() {
        @Override
        public ContinueWatching createFromParcel(Parcel source) {
            return new ContinueWatching(source);
        }

        @Override
        public ContinueWatching[] newArray(int size) {
            return new ContinueWatching[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.showContinueWatching ? (byte) 1 : (byte) 0);
        dest.writeSerializable(this.playlistName);
        dest.writeString(this.playlistType);
        dest.writeSerializable(this.cardTitle);
        dest.writeParcelable(this.cardImage, 0);
    }
}
