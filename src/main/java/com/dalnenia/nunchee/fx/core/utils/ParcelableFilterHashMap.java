/*
 * Passes a FilterHashMap through a Parcel by Java serialization. writeToParcel writes the object
 * with writeSerializable, the protected Parcel constructor reads it back, and CREATOR exposes that
 * constructor to the Parcelable machinery.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 * This class is a Parcelable wrapper for data of type FilterHashMap
 */
public class ParcelableFilterHashMap implements Parcelable {

    /**
     * Package-private payload; stays null when built with the no-argument constructor, and a null
     * payload round-trips as null.
     */
    FilterHashMap data;

    public ParcelableFilterHashMap(FilterHashMap data) {
        this.data = data;
    }

    public ParcelableFilterHashMap() {

    }

    public FilterHashMap getData() {
        return data;
    }

    public void setData(FilterHashMap data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ParcelableFilterHashMap(Parcel in) {
        // The cast compiles only because FilterHashMap is Serializable, which writeSerializable in
        // writeToParcel also requires. The read must mirror that single write.
        this.data = (FilterHashMap) in.readSerializable();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.data);
    }

    public static final Creator<ParcelableFilterHashMap> CREATOR = new Creator<ParcelableFilterHashMap>() {
        @Override
        public ParcelableFilterHashMap createFromParcel(Parcel source) {
            return new ParcelableFilterHashMap(source);
        }

        @Override
        public ParcelableFilterHashMap[] newArray(int size) {
            return new ParcelableFilterHashMap[size];
        }
    };
}
