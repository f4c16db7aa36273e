/*
 * One answer option of a trivia question: id, display order, text, whether it is correct and
 * whether the user picked it. Jackson maps it to and from JSON with fixed key names and order, and
 * Android passes it inside a Question's answer list or as that question's default answer. The
 * Parcel format keeps nulls in every field.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

/**
 * NON_NULL leaves out null fields when the object is written to JSON. For example, an answer the
 * user never picked is sent without a "selected" key.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "_id",
        "order",
        "text",
        "correct",
        "selected"
})
public class Answer implements Parcelable {

    @JsonProperty("_id")
    private String _id;
    @JsonProperty("order")
    private Integer order;
    @JsonProperty("text")
    private String text;
    // Starts as false, so an answer whose JSON has no "correct" key counts as wrong. An explicit
    // JSON null still sets it to null through the setter.
    @JsonProperty("correct")
    private Boolean correct = false;
    @JsonProperty("selected")
    private Boolean selected;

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
     * @return The order
     */
    @JsonProperty("order")
    public Integer getOrder() {
        return order;
    }

    /**
     * @param order The order
     */
    @JsonProperty("order")
    public void setOrder(Integer order) {
        this.order = order;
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
     * @return Whether this is the right answer
     */
    @JsonProperty("correct")
    public Boolean getCorrect() {
        return correct;
    }

    /**
     * @param correct Whether this is the right answer
     */
    @JsonProperty("correct")
    public void setCorrect(Boolean correct) {
        this.correct = correct;
    }

    /**
     * @return Whether the user picked this answer
     */
    @JsonProperty("selected")
    public Boolean getSelected() {
        return selected;
    }

    /**
     * @param selected Whether the user picked this answer
     */
    @JsonProperty("selected")
    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

    public Answer() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order id, order, text, correct, selected. The boxed fields use writeValue
        // so that nulls survive. The Parcel constructor must read them in this same order.
        dest.writeString(this._id);
        dest.writeValue(this.order);
        dest.writeString(this.text);
        dest.writeValue(this.correct);
        dest.writeValue(this.selected);
    }

    protected Answer(Parcel in) {
        this._id = in.readString();
        this.order = (Integer) in.readValue(Integer.class.getClassLoader());
        this.text = in.readString();
        // Casts back to Boolean. A correct value that was null before parcelling is null again
        // here, not the field's false default.
        this.correct = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<Answer> CREATOR = new Creator<Answer>() {
        @Override
        public Answer createFromParcel(Parcel source) {
            return new Answer(source);
        }

        @Override
        public Answer[] newArray(int size) {
            return new Answer[size];
        }
    };
}
