/*
 * Extends GenericMediaModel with a short-description map, an icon string and an image string.
 * writeToParcel lets the superclass write its fields first and then appends these three, so
 * EventModel's Parcel constructor must call super(in) before reading them in the same order.
 * EventModel restores its video array through this CREATOR.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class EventMediaModel extends GenericMediaModel {


    HashMap shortDescription;
    String icon;
    String image;

    public HashMap getShortDescription() {
        return shortDescription;
    }

    public void setShortDescription(HashMap shortDescription) {
        this.shortDescription = shortDescription;
    }


    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The superclass takes (id, title, type, duration), while this constructor lists duration
     * before type, so the arguments are reordered when passed up.
     */
    public EventMediaModel(String id, HashMap title, int duration, String type, HashMap shortDescription, String icon, String image) {
        super(id, title, type, duration);
        this.shortDescription = shortDescription;
        this.image = image;
        this.icon = icon;
    }


    public EventMediaModel(HashMap shortDescription, String icon, String image) {
        this.shortDescription = shortDescription;
        this.icon = icon;
        this.image = image;
    }

    /**
     * Only the superclass part comes from the Parcel here; the three own fields come from the
     * arguments. Any values written after the superclass data stay unread in the parcel.
     */
    public EventMediaModel(Parcel in, HashMap shortDescription, String icon, String image) {
        super(in);
        this.shortDescription = shortDescription;
        this.icon = icon;
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeSerializable(this.shortDescription);
        dest.writeString(this.icon);
        dest.writeString(this.image);
    }

    public EventMediaModel() {
    }

    /**
     * Must mirror writeToParcel: superclass fields first, then shortDescription, icon and image.
     * Reading them before super(in) would misalign every value.
     */
    protected EventMediaModel(Parcel in) {
        super(in);
        this.shortDescription = (HashMap) in.readSerializable();
        this.icon = in.readString();
        this.image = in.readString();
    }

    public static final Parcelable.Creator<EventMediaModel> CREATOR = new Parcelable.Creator<EventMediaModel>() {
        @Override
        public EventMediaModel createFromParcel(Parcel source) {
            return new EventMediaModel(source);
        }

        @Override
        public EventMediaModel[] newArray(int size) {
            return new EventMediaModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
