/*
 * Represents a news item: id, text maps for title, short text and HTML text, author, a __belong
 * map, status, dates, images, videos, tags, display flags, an availability map, priority and share
 * settings. Jackson and Gson fill it from JSON, mapping the key _createDate to createDate, and
 * Jackson ignores unknown keys. The array getters have list variants that return a new ArrayList,
 * empty when the array is null or empty. It is Parcelable: writeToParcel writes nineteen fields in
 * declaration order, and the protected Parcel constructor, reached through CREATOR, reads them
 * back in the same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.google.gson.annotations.SerializedName;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NewsModel implements Parcelable {

    private String _id;
    private HashMap title;
    private HashMap shortText;
    private HashMap htmlText;
    private String author;
    private HashMap __belong;
    private int status;

    @JsonProperty("_createDate")
    @SerializedName("_createDate")
    private String createDate;

    private String publishDate;
    private FXImageModel[] images;
    private NewsMediaModel[] videos;
    private String[] tags;
    private boolean displayDetails;
    private boolean featured;
    /**
     * Typed as HashMap<String, String>, unlike the raw text maps, but parceled with
     * writeSerializable like them.
     */
    private HashMap<String, String> available;
    private String __model;
    private int priority;
    private boolean shareable;
    private String shareUrl;

    /**
     * Stores each argument by reference, so arrays and maps passed in stay shared with the caller.
     */
    public NewsModel(String _id, HashMap title, HashMap shortText, HashMap htmlText, String author, HashMap __belong, int status, String createDate, String publishDate, FXImageModel[] images, NewsMediaModel[] videos, String[] tags, boolean displayDetails, boolean featured, HashMap<String, String> available, String __model, int priority, boolean shareable, String shareUrl) {
        this._id = _id;
        this.title = title;
        this.shortText = shortText;
        this.htmlText = htmlText;
        this.author = author;
        this.__belong = __belong;
        this.status = status;
        this.createDate = createDate;
        this.publishDate = publishDate;
        this.images = images;
        this.videos = videos;
        this.tags = tags;
        this.displayDetails = displayDetails;
        this.featured = featured;
        this.available = available;
        this.__model = __model;
        this.priority = priority;
        this.shareable = shareable;
        this.shareUrl = shareUrl;
    }

    public boolean isShareable() {
        return shareable;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    /**
     * Jackson needs this no-argument constructor, which leaves every field at its default of null,
     * 0 or false.
     */
    public NewsModel(){}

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

    public HashMap getShortText() {
        return shortText;
    }

    public void setShortText(HashMap shortText) {
        this.shortText = shortText;
    }

    public HashMap getHtmlText() {
        return htmlText;
    }

    public void setHtmlText(HashMap htmlText) {
        this.htmlText = htmlText;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public HashMap get__belong() {
        return __belong;
    }

    public void set__belong(HashMap __belong) {
        this.__belong = __belong;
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

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public FXImageModel[] getImages() {
        return images;
    }

    /**
     * Checks null before length so that a missing array never throws. For a three-element array,
     * the result is a fresh three-element ArrayList, and changes to that list do not reach the
     * array.
     */
    public ArrayList<FXImageModel> getImagesList() {
        if (images != null && images.length > 0){
            return new ArrayList<>(Arrays.asList(images));
        } else {
            return new ArrayList<>();
        }
    }

    public void setImages(FXImageModel[] images) {
        this.images = images;
    }

    public NewsMediaModel[] getVideos() {
        return videos;
    }

    /**
     * Follows the same rule as getImagesList: null or zero-length videos give an empty list, and
     * otherwise a new copy of the array's elements.
     */
    public ArrayList<NewsMediaModel> getVideosList() {
        if (videos != null && videos.length > 0){
            return new ArrayList<>(Arrays.asList(videos));
        } else {
            return new ArrayList<>();
        }
    }

    public void setVideos(NewsMediaModel[] videos) {
        this.videos = videos;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public boolean isDisplayDetails() {
        return displayDetails;
    }

    public void setDisplayDetails(boolean displayDetails) {
        this.displayDetails = displayDetails;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public HashMap<String, String> getAvailable() {
        return available;
    }

    public void setAvailable(HashMap<String, String> available) {
        this.available = available;
    }

    public String get__model() {
        return __model;
    }

    public void set__model(String __model) {
        this.__model = __model;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All writes sit in one try block, so an exception stops writing at the failing field and
        // is only printed, leaving the remaining fields out of the parcel.
        try{
            dest.writeString(this._id);
            dest.writeSerializable(this.title);
            dest.writeSerializable(this.shortText);
            dest.writeSerializable(this.htmlText);
            dest.writeString(this.author);
            dest.writeSerializable(this.__belong);
            dest.writeInt(this.status);
            dest.writeString(this.createDate);
            dest.writeString(this.publishDate);
            // Images and videos are written as typed arrays with the incoming flags, and the
            // reader rebuilds them with FXImageModel.CREATOR and NewsMediaModel.CREATOR.
            dest.writeTypedArray(this.images, flags);
            // The inner try lets writing continue with tags when writing the videos throws; the
            // error is only printed.
            try{
                dest.writeTypedArray(this.videos, flags);
            } catch (Exception e){
                e.printStackTrace();
            }
            dest.writeStringArray(this.tags);
            // Booleans go out as single bytes, 1 or 0, and come back as true for any nonzero byte.
            dest.writeByte(this.displayDetails ? (byte) 1 : (byte) 0);
            dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
            // available is written as one whole Serializable map and cast back to HashMap on read.
            dest.writeSerializable(this.available);
            dest.writeString(this.__model);
            dest.writeInt(this.priority);
            dest.writeByte(this.shareable ? (byte) 1 : (byte) 0);
            dest.writeString(this.shareUrl);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes, nineteen values from _id to shareUrl. If a
     * read throws, the exception is printed and every later field keeps its default.
     */
    protected NewsModel(Parcel in) {
        try{
            this._id = in.readString();
            this.title = (HashMap) in.readSerializable();
            this.shortText = (HashMap) in.readSerializable();
            this.htmlText = (HashMap) in.readSerializable();
            this.author = in.readString();
            this.__belong = (HashMap) in.readSerializable();
            this.status = in.readInt();
            this.createDate = in.readString();
            this.publishDate = in.readString();
            this.images = in.createTypedArray(FXImageModel.CREATOR);
            try{
                // The nested try mirrors the writer's: a failure reading videos leaves videos
                // null, and reading carries on with tags.
                this.videos = in.createTypedArray(NewsMediaModel.CREATOR);
            } catch (Exception e){
                e.printStackTrace();
            }
            this.tags = in.createStringArray();
            this.displayDetails = in.readByte() != 0;
            this.featured = in.readByte() != 0;
            // readSerializable returns Object, so the map comes back through a raw HashMap cast.
            this.available = (HashMap) in.readSerializable();
            this.__model = in.readString();
            this.priority = in.readInt();
            this.shareable = in.readByte() != 0;
            this.shareUrl = in.readString();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Android uses this static CREATOR field to rebuild NewsModel instances and arrays from a
     * Parcel.
     */
    public static final Creator<NewsModel> CREATOR = new Creator<NewsModel>() {
        @Override
        public NewsModel createFromParcel(Parcel source) {
            return new NewsModel(source);
        }

        @Override
        public NewsModel[] newArray(int size) {
            return new NewsModel[size];
        }
    };
}
