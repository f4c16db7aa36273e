/*
 * Pairs a trigger string with an array of sender strings, readable from JSON by Jackson (unknown
 * keys ignored) and passed between Android components as a Parcelable.
 */
package com.dalnenia.nunchee.fx.cinematics.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Cue implements Parcelable {
    String trigger;
    String[] senders;

    public Cue(String trigger, String[] senders) {
        this.trigger = trigger;
        this.senders = senders;
    }

    public Cue() {

    }

    public String getTrigger() {
        return trigger;
    }

    public void setTrigger(String trigger) {
        this.trigger = trigger;
    }

    public String[] getSenders() {
        return senders;
    }

    public void setSenders(String[] senders) {
        this.senders = senders;
    }


    //region Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        //Cue Content
        dest.writeString(this.trigger);
        // writeStringArray writes a length marker that createStringArray reads back, so a null
        // senders array round-trips as null.
        dest.writeStringArray(this.senders);
    }

    public static final Creator<Cue> CREATOR = new Creator<Cue>() {
        @Override
        public Cue createFromParcel(Parcel in) {
            return new Cue(in);
        }

        @Override
        public Cue[] newArray(int size) {
            return new Cue[size];
        }
    };

    /**
     * Must read in exactly the order writeToParcel writes, trigger then senders, because a Parcel
     * stores no field names.
     */
    protected Cue(Parcel in) {
        this.trigger = in.readString();
        this.senders = in.createStringArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }
    //endregion
}
