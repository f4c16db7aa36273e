/*
 * Holds an array of ClipModel entries, the object that TimelineModel keeps in its __children
 * field. Jackson fills it from JSON and skips unknown keys. writeToParcel and the Parcel
 * constructor carry it through an Android Parcel as a typed array.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Classe TimelineChildrenModel defines the data model for the item Timeline Model Children.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TimelineChildrenModel implements Parcelable {

    /**
     * Null until it is passed to the constructor or set.
     */
    ClipModel[] Clip;

    public TimelineChildrenModel(ClipModel[] clip) {
        Clip = clip;
    }

    public TimelineChildrenModel() {
    }

    public ClipModel[] getClip() {
        return Clip;
    }

    public void setClip(ClipModel[] clip) {
        Clip = clip;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the length and then each ClipModel through ClipModel's own writeToParcel; the
        // Parcel constructor reverses this with ClipModel.CREATOR.
        dest.writeTypedArray(this.Clip, flags);
    }

    protected TimelineChildrenModel(Parcel in) {
        this.Clip = in.createTypedArray(ClipModel.CREATOR);
    }

    /**
     * Static CREATOR the platform uses to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<TimelineChildrenModel> CREATOR
            = new Creator<TimelineChildrenModel>() {
        @Override
        public TimelineChildrenModel createFromParcel(Parcel source) {
            return new TimelineChildrenModel(source);
        }

        @Override
        public TimelineChildrenModel[] newArray(int size) {
            return new TimelineChildrenModel[size];
        }
    };
}
