/*
 * Wraps a single value of any type T so it can be placed in a Parcel. writeToParcel writes it with
 * Parcel.writeValue, and CREATOR rebuilds it through the private Parcel constructor using this
 * class's class loader.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * This class takes a generic value and wraps it as a Parcelable
 */
public class ParcelableGeneric<T> implements Parcelable {
    private T mValue;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // writeValue accepts only the kinds of value Parcel knows how to write, so T must be one
        // of them at runtime.
        parcel.writeValue(mValue);
    }

    public ParcelableGeneric(T value) {
        mValue = value;
    }

    private ParcelableGeneric(Parcel source) {
        try {
            // Unchecked cast from Object to T. Any exception while reading is printed and
            // swallowed, which leaves mValue null.
            mValue = (T) source.readValue(ParcelableGeneric.class.getClassLoader());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public T getValue() {
        return mValue;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<ParcelableGeneric> CREATOR = new Creator<ParcelableGeneric>() {
        @SuppressWarnings("unchecked")
        public ParcelableGeneric createFromParcel(Parcel source) {
            return new ParcelableGeneric(source);
        }

        public ParcelableGeneric[] newArray(int size) {
            return new ParcelableGeneric[size];
        }
    };
}
