/*
 * Wraps a raw HashMap for a Parcel. writeToParcel writes it with writeValue, the protected Parcel
 * constructor reads it with readValue, and CREATOR links that constructor to the Parcelable
 * machinery.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class ParcelableHash implements Parcelable {

    /**
     * Raw, package-private map; null when built with the no-argument constructor.
     */
    HashMap data;

    public ParcelableHash(HashMap data) {
        this.data = data;
    }

    public ParcelableHash() {

    }

    public HashMap getData() {
        return data;
    }

    public void setData(HashMap data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ParcelableHash(Parcel in) {
        // readValue rebuilds a Map written by writeValue as a HashMap, so this cast holds for maps
        // written by writeToParcel. Keys and values must be types writeValue can write.
        this.data = (HashMap) in.readValue(HashMap.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(this.data);
    }

    public static final Creator<ParcelableHash> CREATOR = new Creator<ParcelableHash>() {
        @Override
        public ParcelableHash createFromParcel(Parcel source) {
            return new ParcelableHash(source);
        }

        @Override
        public ParcelableHash[] newArray(int size) {
            return new ParcelableHash[size];
        }
    };
}
