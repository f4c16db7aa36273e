/*
 * Wraps the single raw map that carries a statistic's value, so DetailStatsModel can parcel it as
 * a nested Parcelable. The map is written and read with Java serialization, so its entries must be
 * Serializable.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

public class StatsValue implements Parcelable {

    HashMap value;


    public StatsValue(HashMap value) {
        this.value = value;
    }

    public StatsValue() {

    }

    public HashMap getValue() {
        return value;
    }

    public void setValue(HashMap value) {
        this.value = value;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.value);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Reads the one serialized map back; a null map written earlier comes back as null.
     */
    protected StatsValue(Parcel in) {
        this.value = (HashMap) in.readSerializable();
    }

    public static final Creator<StatsValue> CREATOR = new Creator<StatsValue>() {
        @Override
        public StatsValue createFromParcel(Parcel source) {
            return new StatsValue(source);
        }

        @Override
        public StatsValue[] newArray(int size) {
            return new StatsValue[size];
        }
    };
}
