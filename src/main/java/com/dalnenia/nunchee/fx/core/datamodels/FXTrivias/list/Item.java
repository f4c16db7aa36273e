/*
 * One trivia quiz: its Meta and its list of Questions. Jackson maps it from the "meta" and
 * "questions" keys. When parcelled, Meta goes through writeParcelable and the questions through a
 * typed list, and the Parcel constructor must read them back in the same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "meta",
        "questions"
})
public class Item implements Parcelable {

    @JsonProperty("meta")
    private Meta meta;
    // Starts as an empty list, so a quiz whose JSON has no "questions" key still gives a list that
    // can be iterated.
    @JsonProperty("questions")
    private List<Question> questions = new ArrayList<>();

    /**
     * @return The meta
     */
    @JsonProperty("meta")
    public Meta getMeta() {
        return meta;
    }

    /**
     * @param meta The meta
     */
    @JsonProperty("meta")
    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    /**
     * @return The questions
     */
    @JsonProperty("questions")
    public List<Question> getQuestions() {
        return questions;
    }

    /**
     * @param questions The questions
     */
    @JsonProperty("questions")
    public void setQuestions(List<Question> questions) {
        this.questions = questions;
    }

    public Item() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable stores the class name along with the Meta data. That is why the
        // constructor passes Meta's class loader to readParcelable. A null meta is written as a
        // null marker.
        dest.writeParcelable(this.meta, flags);
        dest.writeTypedList(this.questions);
    }

    protected Item(Parcel in) {
        // Reads meta first and then the questions, matching the write order. Swapping the two
        // lines would misread the parcel.
        this.meta = in.readParcelable(Meta.class.getClassLoader());
        this.questions = in.createTypedArrayList(Question.CREATOR);
    }

    public static final Creator<Item> CREATOR = new Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };
}
