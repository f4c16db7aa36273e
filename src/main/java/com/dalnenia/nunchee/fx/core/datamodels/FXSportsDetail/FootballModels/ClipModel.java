/*
 * Holds one video clip's data as bound from JSON by Jackson, which skips unknown keys, and carries
 * it between Android components through a Parcel. Plain text fields travel as strings, the three
 * text maps and the two untyped maps go by Java serialization, and tags and videos travel as
 * string arrays. A Parcel keeps no field names, so writeToParcel and the Parcel constructor must
 * list the fields in the same order. CREATOR rebuilds instances, both for Android and for the clip
 * array inside FootballDetailModel.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

/**
 * Dump of a single video Clip
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ClipModel implements Parcelable {

    String id;
    String eventId;
    String image;
    String mediaId;
    String teamImage;
    HashMap<String,String> title;
    HashMap<String,String> subtitle;
    HashMap<String,String> description;
    String[] tags;
    String[] videos;
    /**
     * available and __belong are raw maps, so nothing checks the types of their entries, and every
     * key and value put in them must be serializable or writeToParcel fails.
     */
    HashMap available;
    HashMap __belong;


    /**
     * Stores every argument as given, with no copying and no null checks, so later changes to the
     * passed arrays or maps show through this model.
     */
    public ClipModel(String id, String eventId, String image, String mediaId, String teamImage,
                     HashMap<String, String> title, HashMap<String, String> subtitle,
                     HashMap<String, String> description, String[] tags, String[] videos, HashMap available,
                     HashMap __belong) {
        this.id = id;
        this.eventId = eventId;
        this.image = image;
        this.mediaId = mediaId;
        this.teamImage = teamImage;
        this.title = title;
        this.subtitle = subtitle;
        this.description = description;
        this.tags = tags;
        this.videos = videos;
        this.available = available;
        this.__belong = __belong;
    }

    /**
     * Leaves every field null until setters run; Jackson uses a no-argument constructor like this
     * one to create the object before filling it.
     */
    public ClipModel() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getEventId() {
        return eventId;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getTeamImage() {
        return teamImage;
    }

    public void setTeamImage(String teamImage) {
        this.teamImage = teamImage;
    }

    public HashMap<String, String> getTitle() {
        return title;
    }

    public void setTitle(HashMap<String, String> title) {
        this.title = title;
    }

    public HashMap<String, String> getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(HashMap<String, String> subtitle) {
        this.subtitle = subtitle;
    }

    public HashMap<String, String> getDescription() {
        return description;
    }

    public void setDescription(HashMap<String, String> description) {
        this.description = description;
    }

    /**
     * Returns the stored array itself, not a copy, so a caller that edits it changes this clip.
     */
    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public String[] getVideos() {
        return videos;
    }

    public void setVideos(String[] videos) {
        this.videos = videos;
    }

    public HashMap getAvailable() {
        return available;
    }

    public void setAvailable(HashMap available) {
        this.available = available;
    }

    public HashMap get__belong() {
        return __belong;
    }

    public void set__belong(HashMap __belong) {
        this.__belong = __belong;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field carries a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.eventId);
        dest.writeString(this.image);
        dest.writeString(this.mediaId);
        dest.writeString(this.teamImage);
        // Each map is written with Java serialization; a null field is written as a null marker
        // and reads back as null.
        dest.writeSerializable(this.title);
        dest.writeSerializable(this.subtitle);
        dest.writeSerializable(this.description);
        // A null array is written as length -1 and comes back as null, while an empty array comes
        // back empty.
        dest.writeStringArray(this.tags);
        dest.writeStringArray(this.videos);
        dest.writeSerializable(this.available);
        dest.writeSerializable(this.__belong);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; adding or reordering a field
     * on only one side would shift every later read onto the wrong data.
     */
    protected ClipModel(Parcel in) {
        this.id = in.readString();
        this.eventId = in.readString();
        this.image = in.readString();
        this.mediaId = in.readString();
        this.teamImage = in.readString();
        // The cast is unchecked, so the types of the map's keys and values are not verified here.
        this.title = (HashMap<String, String>) in.readSerializable();
        this.subtitle = (HashMap<String, String>) in.readSerializable();
        this.description = (HashMap<String, String>) in.readSerializable();
        this.tags = in.createStringArray();
        this.videos = in.createStringArray();
        this.available = (HashMap) in.readSerializable();
        this.__belong = (HashMap) in.readSerializable();
    }

    /**
     * Android finds this field by name to rebuild a ClipModel; createFromParcel hands the Parcel
     * to the protected constructor, and newArray allocates an array of the requested size filled
     * with nulls.
     */
    public static final Parcelable.Creator<ClipModel> CREATOR = new Parcelable.Creator<ClipModel>() {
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
