/*
 * Represents a clip item with text maps for title, short text and full text, tags, dates, author,
 * flags, priority, media and images. The three text maps are turned into display strings through a
 * shared utility. The media and image arrays are offered both raw and as fresh ArrayLists that are
 * never null. It is Parcelable: writeToParcel writes all fourteen fields in declaration order, and
 * the protected Parcel constructor, reached through CREATOR, reads them back in exactly that
 * order, rebuilding nested media and images through their own CREATOR fields.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class ClipModel implements Parcelable{

    private String _id;
    private HashMap title;
    private HashMap shortText;
    private HashMap fullText;
    private String[] tags;
    private String creationDate;
    private String publishDate;
    private String author;
    private boolean published;
    private NewsMediaModel[] media;
    private int priority;
    private boolean featured;
    private boolean displayDetails;
    private ImageModel[] images;

    /**
     * Stores every argument as given; arrays and maps are kept by reference, so later changes by
     * the caller show through this object.
     */
    public ClipModel(String _id, HashMap title, HashMap shortText, HashMap fullText, String[] tags, String creationDate, String publishDate, String author, boolean published, NewsMediaModel[] media, int priority, boolean featured, boolean displayDetails, ImageModel[] images) {
        this._id = _id;
        this.title = title;
        this.shortText = shortText;
        this.fullText = fullText;
        this.tags = tags;
        this.creationDate = creationDate;
        this.publishDate = publishDate;
        this.author = author;
        this.published = published;
        this.media = media;
        this.priority = priority;
        this.featured = featured;
        this.displayDetails = displayDetails;
        this.images = images;
    }

    public ClipModel(){}

    /**
     * Each of the three String getters passes its raw map, which is null when never set, to
     * Utilities.getStringFromHash and returns whatever that helper gives.
     */
    public String getTitleString(){
        return Utilities.getStringFromHash(title);
    }

    public String getShortTextString(){
        return Utilities.getStringFromHash(shortText);
    }

    public String getFullTextString(){
        return Utilities.getStringFromHash(fullText);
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

    public HashMap getShortText() {
        return shortText;
    }

    public void setShortText(HashMap shortText) {
        this.shortText = shortText;
    }

    public HashMap getFullText() {
        return fullText;
    }

    public void setFullText(HashMap fullText) {
        this.fullText = fullText;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(String creationDate) {
        this.creationDate = creationDate;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isPublished() {
        return published;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public NewsMediaModel[] getMedia() {
        return media;
    }

    /**
     * Returns an empty list when media is null or has no elements, and otherwise a new ArrayList
     * copied from the array. For a two-element array, the result holds the same two NewsMediaModel
     * objects, but adding to or removing from the list leaves the array untouched.
     */
    public ArrayList<NewsMediaModel> getMediaList() {
        if (media != null){
            if (media.length > 0){
                return new ArrayList<>(Arrays.asList(media));
            } else {
                return new ArrayList<>();
            }
        } else {
            return new ArrayList<>();
        }
    }

    public void setMedia(NewsMediaModel[] media) {
        this.media = media;
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public boolean isDisplayDetails() {
        return displayDetails;
    }

    public void setDisplayDetails(boolean displayDetails) {
        this.displayDetails = displayDetails;
    }

    public ImageModel[] getImages() {
        return images;
    }

    /**
     * Follows the same rule as getMediaList without the separate length check, because an empty
     * array already yields an empty copy; only null needs its own branch.
     */
    public ArrayList<ImageModel> getImageList() {
        if (images == null){
            return new ArrayList<>();
        }
        return new ArrayList<>(Arrays.asList(images));
    }

    public void setImages(ImageModel[] images) {
        this.images = images;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, and the Parcel constructor must read them in
        // the same order with the matching type; a new field has to be added at the same position
        // in both methods.
        dest.writeString(this._id);
        dest.writeSerializable(this.title);
        dest.writeSerializable(this.shortText);
        dest.writeSerializable(this.fullText);
        dest.writeStringArray(this.tags);
        dest.writeString(this.creationDate);
        dest.writeString(this.publishDate);
        dest.writeString(this.author);
        // Each flag travels as one byte, 1 for true and 0 for false, and the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.published ? (byte) 1 : (byte) 0);
        // Nested media and images are written as typed arrays with flags 0 rather than the
        // incoming flags, and the reader rebuilds them with each element type's CREATOR.
        dest.writeTypedArray(this.media, 0);
        dest.writeInt(this.priority);
        dest.writeByte(this.featured ? (byte) 1 : (byte) 0);
        dest.writeByte(this.displayDetails ? (byte) 1 : (byte) 0);
        dest.writeTypedArray(this.images, 0);
    }

    protected ClipModel(Parcel in) {
        this._id = in.readString();
        this.title = (HashMap) in.readSerializable();
        this.shortText = (HashMap) in.readSerializable();
        this.fullText = (HashMap) in.readSerializable();
        this.tags = in.createStringArray();
        this.creationDate = in.readString();
        this.publishDate = in.readString();
        this.author = in.readString();
        this.published = in.readByte() != 0;
        // createTypedArray needs the element type's CREATOR to rebuild each entry, so
        // NewsMediaModel and ImageModel must keep that field public and static.
        this.media = in.createTypedArray(NewsMediaModel.CREATOR);
        this.priority = in.readInt();
        this.featured = in.readByte() != 0;
        this.displayDetails = in.readByte() != 0;
        this.images = in.createTypedArray(ImageModel.CREATOR);
    }

    /**
     * Android looks up this static field named CREATOR to rebuild ClipModel instances and arrays
     * from a Parcel.
     */
    public static final Creator<ClipModel> CREATOR = new Creator<ClipModel>() {
        @Override
        public ClipModel createFromParcel(Parcel source) {
            return new ClipModel(source);
        }

        @Override
        public ClipModel[] newArray(int size) {
            return new ClipModel[size];
        }
    };
}
