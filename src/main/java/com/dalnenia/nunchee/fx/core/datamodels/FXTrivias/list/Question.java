/*
 * One trivia question: its Meta_, its answer list and a separately held default answer. Jackson
 * maps meta and answers, and the default answer exists only in memory and in the Parcel form.
 * writeToParcel and the Parcel constructor keep the order meta, answers, default answer.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "meta",
        "answers"
})
public class Question implements Parcelable {

    @JsonProperty("meta")
    private Meta_ meta;
    @JsonProperty("answers")
    private List<Answer> answers = new ArrayList<>();
    /**
     * The "Default" answer (order 100) sent when the time runs out; taken out of the answers shown
     */
    @JsonIgnore
    private Answer defailtAnswer;

    /**
     * @return The meta
     */
    @JsonProperty("meta")
    public Meta_ getMeta() {
        return meta;
    }

    /**
     * @param meta The meta
     */
    @JsonProperty("meta")
    public void setMeta(Meta_ meta) {
        this.meta = meta;
    }

    /**
     * @return The answers
     */
    @JsonProperty("answers")
    public List<Answer> getAnswers() {
        return answers;
    }

    /**
     * @param answers The answers
     */
    @JsonProperty("answers")
    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    @JsonIgnore
    public Answer getDefailtAnswer() {
        return defailtAnswer;
    }

    @JsonIgnore
    public void setDefailtAnswer(Answer defailtAnswer) {
        this.defailtAnswer = defailtAnswer;
    }

    public Question() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order meta, answers, defailtAnswer must match the constructor below. Adding a field
        // means adding it at the same position in both places.
        dest.writeParcelable(this.meta, flags);
        dest.writeTypedList(this.answers);
        dest.writeParcelable(this.defailtAnswer, flags);
    }

    protected Question(Parcel in) {
        this.meta = in.readParcelable(Meta_.class.getClassLoader());
        this.answers = in.createTypedArrayList(Answer.CREATOR);
        // readParcelable uses Answer's class loader to resolve the stored class name. It returns
        // null when no default answer was set.
        this.defailtAnswer = in.readParcelable(Answer.class.getClassLoader());
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {
        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }
    };
}
