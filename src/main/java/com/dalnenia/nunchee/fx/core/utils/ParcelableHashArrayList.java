/*
 * Moves a list of raw HashMaps through a Parcel. writeToParcel writes a one-byte null marker
 * followed by the list, and the protected Parcel constructor reads that marker first and then the
 * list. CREATOR exposes the read side, so the byte order in the two methods must always match.
 */
package com.dalnenia.nunchee.fx.core.utils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;

public class ParcelableHashArrayList implements Parcelable {

    ArrayList<HashMap> data;

    public ParcelableHashArrayList(ArrayList<HashMap> data) {
        this.data = data;
    }

    public ParcelableHashArrayList() {

    }

    public ArrayList<HashMap> getData() {
        return data;
    }

    public void setData(ArrayList<HashMap> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    protected ParcelableHashArrayList(Parcel in) {
        // A marker of 0x01 means a list follows. Any other byte value leaves data null and reads
        // nothing more.
        if (in.readByte() == 0x01) {
            data = new ArrayList<HashMap>();
            // readList appends into the fresh list, using HashMap's class loader for element
            // types.
            in.readList(data, HashMap.class.getClassLoader());
        } else {
            data = null;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null list is written as the single byte 0x00, for example, while a list of two maps
        // becomes 0x01 followed by writeList output for both maps.
        if (data == null) {
            dest.writeByte((byte) (0x00));
        } else {
            dest.writeByte((byte) (0x01));
            dest.writeList(data);
        }
    }

    public static final Creator<ParcelableHashArrayList> CREATOR = new Creator<ParcelableHashArrayList>() {
        @Override
        public ParcelableHashArrayList createFromParcel(Parcel source) {
            return new ParcelableHashArrayList(source);
        }

        @Override
        public ParcelableHashArrayList[] newArray(int size) {
            return new ParcelableHashArrayList[size];
        }
    };
}
