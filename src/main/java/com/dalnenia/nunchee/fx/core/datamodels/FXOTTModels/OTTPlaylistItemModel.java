/*
 * Playlist item read by Jackson and passed through a Parcel. writeToParcel and the Parcel
 * constructor handle seven fields in one fixed order: id, title, description, images, videos,
 * model and the displayDetail flag. Each field type uses a different Parcel mechanism, so both
 * sides must change together.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;

import java.util.HashMap;

/**
 * An item (a content) of an OTT playlist.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OTTPlaylistItemModel implements Parcelable {
    private String _id;
    private HashMap title;
    private FXDescription description;
    private FXImageModel[] images;
    private GenericMediaModel[] videos;
    private String _model;
    private boolean displayDetail;

    public OTTPlaylistItemModel() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap getTitle() {
        return title;
    }

    public void setTitle(HashMap title) {
        this.title = title;
    }

    public FXDescription getDescription() {
        return description;
    }

    public void setDescription(FXDescription description) {
        this.description = description;
    }

    public FXImageModel[] getImages() {
        return images;
    }

    public void setImages(FXImageModel[] images) {
        this.images = images;
    }

    public GenericMediaModel[] getVideos() {
        return videos;
    }

    public void setVideos(GenericMediaModel[] videos) {
        this.videos = videos;
    }

    public String get_model() {
        return _model;
    }

    public void set_model(String _model) {
        this._model = _model;
    }

    public boolean isDisplayDetail() {
        return displayDetail;
    }

    public void setDisplayDetail(boolean displayDetail) {
        this.displayDetail = displayDetail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // The raw HashMap goes through Java serialization. Its keys and values must also be
        // Serializable, or writing fails.
        dest.writeSerializable(this.title);
        dest.writeParcelable(this.description, flags);
        // writeTypedArray stores each element's own fields without a class name. createTypedArray
        // therefore rebuilds the elements only as FXImageModel and GenericMediaModel through those
        // CREATORs, so a subclass comes back as its base type. A null array reads back as null.
        dest.writeTypedArray(this.images, flags);
        dest.writeTypedArray(this.videos, flags);
        dest.writeString(this._model);
        // The boolean is stored as a single byte, 1 or 0. On reading, any nonzero byte counts as
        // true.
        dest.writeByte(this.displayDetail ? (byte) 1 : (byte) 0);
    }

    protected OTTPlaylistItemModel(Parcel in) {
        this._id = in.readString();
        this.title = (HashMap) in.readSerializable();
        // The description must be Parcelable for the readParcelable and writeParcelable pair, and
        // it is rebuilt with FXDescription's class loader.
        this.description = in.readParcelable(FXDescription.class.getClassLoader());
        this.images = in.createTypedArray(FXImageModel.CREATOR);
        this.videos = in.createTypedArray(GenericMediaModel.CREATOR);
        this._model = in.readString();
        this.displayDetail = in.readByte() != 0;
    }

    public static final Creator<OTTPlaylistItemModel> CREATOR = new Creator<OTTPlaylistItemModel>() {
        @Override
        public OTTPlaylistItemModel createFromParcel(Parcel source) {
            return new OTTPlaylistItemModel(source);
        }

        @Override
        public OTTPlaylistItemModel[] newArray(int size) {
            return new OTTPlaylistItemModel[size];
        }
    };
}
