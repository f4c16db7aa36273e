/*
 * Holds the header data of a trivia: an id, maps for description and title, text fields for mode
 * and random, and a completed flag. With Jackson it is written out with null fields left off and
 * its properties in a fixed order. It also travels between Android components as a Parcelable:
 * writeToParcel and the protected Parcel constructor must handle the fields in the same order,
 * which here puts completed before title, as the public constructor does.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;

/**
 * When Jackson serializes this object, properties whose value is null are left out;
 * JsonPropertyOrder fixes the order of the ones it writes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "_id",
        "description",
        "mode",
        "random",
        "title",
        "completed"
})
public class Meta implements Parcelable {

    @JsonProperty("_id")
    private String _id;
    @JsonProperty("description")
    private HashMap<String, String> description;
    @JsonProperty("mode")
    private String mode;
    @JsonProperty("random")
    private String random;
    @JsonProperty("title")
    private HashMap<String, String> title;
    // The false default applies only where no constructor assigns it. The public constructor
    // overwrites it with its argument, even a null one.
    @JsonProperty("completed")
    private Boolean completed = false;

    // Takes completed before title, the same order the Parcel methods use. It stores the maps by
    // reference.
    public Meta(String _id, HashMap<String, String> description, String mode, String random,
                Boolean completed, HashMap<String, String> title) {
        this._id = _id;
        this.description = description;
        this.mode = mode;
        this.random = random;
        this.completed = completed;
        this.title = title;
    }

    /**
     * @return The _id
     */
    @JsonProperty("_id")
    public String getId() {
        return _id;
    }

    /**
     * @param id The _id
     */
    @JsonProperty("_id")
    public void setId(String id) {
        this._id = id;
    }

    /**
     * @return The description
     */
    @JsonProperty("description")
    public HashMap<String, String> getDescription() {
        return description;
    }

    /**
     * @param description The description
     */
    @JsonProperty("description")
    public void setDescription(HashMap<String, String> description) {
        this.description = description;
    }

    /**
     * @return The mode
     */
    @JsonProperty("mode")
    public String getMode() {
        return mode;
    }

    /**
     * @param mode The mode
     */
    @JsonProperty("mode")
    public void setMode(String mode) {
        this.mode = mode;
    }

    /**
     * @return The random
     */
    @JsonProperty("random")
    public String getRandom() {
        return random;
    }

    /**
     * @param random The random
     */
    @JsonProperty("random")
    public void setRandom(String random) {
        this.random = random;
    }

    /**
     * @return The title
     */
    @JsonProperty("title")
    public HashMap<String, String> getTitle() {
        return title;
    }

    /**
     * @param title The title
     */
    @JsonProperty("title")
    public void setTitle(HashMap<String, String> title) {
        this.title = title;
    }

    // Has no JsonProperty annotation, but Jackson still maps it to "completed" by its getter name.
    public Boolean getCompleted() {
        return completed;
    }

    public void setCompleted(Boolean completed) {
        this.completed = completed;
    }

    // Reads the fields in the order writeToParcel wrote them. A mismatch would put values into the
    // wrong fields.
    protected Meta(Parcel in) {
        this._id = in.readString();
        // The cast is unchecked. The map comes back as whatever type was serialized, and its
        // entries are not checked against String.
        this.description = (HashMap<String, String>) in.readSerializable();
        this.mode = in.readString();
        this.random = in.readString();
        // readValue paired with writeValue lets a null Boolean survive the trip, which a plain
        // boolean write could not do.
        this.completed = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.title = (HashMap<String, String>) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // The maps go through Java serialization, so their values must be Serializable.
        dest.writeSerializable(this.description);
        dest.writeString(this.mode);
        dest.writeString(this.random);
        // writeValue tags the value with its type and also accepts null, so a null completed comes
        // back as null.
        dest.writeValue(this.completed);
        dest.writeSerializable(this.title);
    }

    // Android looks up this static field by the name CREATOR to rebuild Meta from a Parcel.
    public static final Creator<Meta> CREATOR = new Creator<Meta>() {
        @Override
        public Meta createFromParcel(Parcel in) {
            return new Meta(in);
        }

        @Override
        public Meta[] newArray(int size) {
            return new Meta[size];
        }
    };
}
