/*
 * Holds the settings of one trivia question: an id, flags for whether it allows multiple answers
 * and can be skipped, its text, a time limit kept as a string, and a type. Jackson binds each
 * field through its annotated getter and setter, leaves null fields out when writing, and writes
 * the rest in a fixed order. As a Parcelable, writeToParcel and the protected Parcel constructor
 * must handle the six fields in the same order, and CREATOR is how Android rebuilds an instance.
 * toString gives a one-line summary of every field.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * When Jackson serializes this object, properties whose value is null are left out;
 * JsonPropertyOrder fixes the order of the ones it writes.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "_id",
        "multiple",
        "skippable",
        "text",
        "timeLimit",
        "type"
})
public class Meta_ implements Parcelable {

    @JsonProperty("_id")
    private String _id;
    // A boxed Boolean, so null can mean the JSON left the flag out, as distinct from false.
    @JsonProperty("multiple")
    private Boolean multiple;
    @JsonProperty("skippable")
    private Boolean skippable;
    @JsonProperty("text")
    private String text;
    // Kept as text, not a number. Any parsing into a duration is left to the caller.
    @JsonProperty("timeLimit")
    private String timeLimit;
    @JsonProperty("type")
    private String type;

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
     * @return The multiple
     */
    @JsonProperty("multiple")
    public Boolean getMultiple() {
        return multiple;
    }

    /**
     * @param multiple The multiple
     */
    @JsonProperty("multiple")
    public void setMultiple(Boolean multiple) {
        this.multiple = multiple;
    }

    /**
     * @return The skippable
     */
    @JsonProperty("skippable")
    public Boolean getSkippable() {
        return skippable;
    }

    /**
     * @param skippable The skippable
     */
    @JsonProperty("skippable")
    public void setSkippable(Boolean skippable) {
        this.skippable = skippable;
    }

    /**
     * @return The text
     */
    @JsonProperty("text")
    public String getText() {
        return text;
    }

    /**
     * @param text The text
     */
    @JsonProperty("text")
    public void setText(String text) {
        this.text = text;
    }

    /**
     * @return The timeLimit
     */
    @JsonProperty("timeLimit")
    public String getTimeLimit() {
        return timeLimit;
    }

    /**
     * @param timeLimit The timeLimit
     */
    @JsonProperty("timeLimit")
    public void setTimeLimit(String timeLimit) {
        this.timeLimit = timeLimit;
    }

    /**
     * @return The type
     */
    @JsonProperty("type")
    public String getType() {
        return type;
    }

    /**
     * @param type The type
     */
    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    // Takes the fields in the same order the Parcel methods use.
    public Meta_(String _id, Boolean multiple, Boolean skippable, String text,
                 String timeLimit, String type) {
        this._id = _id;
        this.multiple = multiple;
        this.skippable = skippable;
        this.text = text;
        this.timeLimit = timeLimit;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    // The order here must match the Parcel constructor exactly, because a Parcel holds no field
    // names.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // writeValue is used for the two Boolean flags so that null ones pass through the Parcel
        // unchanged.
        dest.writeValue(this.multiple);
        dest.writeValue(this.skippable);
        dest.writeString(this.text);
        dest.writeString(this.timeLimit);
        dest.writeString(this.type);
    }

    // A no-argument constructor, which lets a parser create an empty instance and then fill it
    // through the setters.
    public Meta_() {
    }

    // Reads the fields in writeToParcel's order: id, the two flags, then the three strings.
    protected Meta_(Parcel in) {
        this._id = in.readString();
        // The Boolean class loader is passed so readValue can rebuild the boxed value, or null if
        // null was written.
        this.multiple = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.skippable = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.text = in.readString();
        this.timeLimit = in.readString();
        this.type = in.readString();
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null one prints as 'null' and the
        // Boolean flags print bare. For example, text set to Hi and multiple left null gives
        // text='Hi' and multiple=null.
        return "Meta_{" +
                "id='" + _id + '\'' +
                ", multiple=" + multiple +
                ", skippable=" + skippable +
                ", text='" + text + '\'' +
                ", timeLimit='" + timeLimit + '\'' +
                ", type='" + type + '\'' +
                '}';
    }

    // Android looks up this static field by the name CREATOR to rebuild Meta_ from a Parcel.
    public static final Creator<Meta_> CREATOR = new Creator<Meta_>() {
        @Override
        public Meta_ createFromParcel(Parcel source) {
            return new Meta_(source);
        }

        @Override
        public Meta_[] newArray(int size) {
            return new Meta_[size];
        }
    };
}
