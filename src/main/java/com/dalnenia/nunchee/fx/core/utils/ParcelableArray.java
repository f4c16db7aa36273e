/*
 * Wraps an ArrayList so it can be passed inside a Parcel. writeToParcel stores the whole list with
 * Parcel.writeValue, and CREATOR rebuilds an instance through the private Parcel constructor,
 * which reads the list back with this class's class loader.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * This class takes a generic ArrayList and wraps it as a Parcelable
 */
public class ParcelableArray<T> implements Parcelable {
    private ArrayList<T> mValue;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeValue(mValue);
    }

    public ParcelableArray(ArrayList<T> value) {
        mValue = value;
    }

    /**
     * Parcel constructor reached only through CREATOR. It must read exactly what writeToParcel
     * wrote, a single value.
     */
    private ParcelableArray(Parcel source) {
        try {
            // readValue returns Object, so the cast to ArrayList<T> is unchecked. If reading
            // throws, the exception is printed and mValue is left null, so getValue then returns
            // null.
            mValue = (ArrayList<T>) source.readValue(ParcelableArray.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ArrayList<T> getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The Parcelable machinery looks up this public static CREATOR field by name to rebuild
     * instances and to size typed arrays.
     */
    public static final Parcelable.Creator<ParcelableArray> CREATOR = new Creator<ParcelableArray>() {
        @SuppressWarnings("unchecked")
        public ParcelableArray createFromParcel(Parcel source) {
            return new ParcelableArray(source);
        }

        public ParcelableArray[] newArray(int size) {
            return new ParcelableArray[size];
        }
    };
}
