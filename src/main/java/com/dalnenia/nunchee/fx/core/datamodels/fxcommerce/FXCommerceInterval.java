/*
 * Describes a repeating commerce interval as a value, a repeat count and a period string, plus a
 * raw map of localized period labels. Jackson ignores unknown JSON properties, and Android parcels
 * carry the object through CREATOR. Only value, repeat and period go into a parcel, so a copy
 * rebuilt from one has a null periodLocalizable.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceInterval implements Parcelable, Serializable {


    /**
     * Raw map whose only ways in are the four-argument constructor and reading the field directly;
     * there is no setter.
     */
    HashMap periodLocalizable;

    public Integer getRepeat() {
        return repeat;
    }

    public void setRepeat(Integer repeat) {
        this.repeat = repeat;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue is used for the Integer boxes so a null survives the round trip; the order
        // value, repeat, period must match the reads in the Parcel constructor.
        dest.writeValue(this.value);
        dest.writeValue(this.repeat);
        dest.writeString(this.period);
    }

    protected FXCommerceInterval(Parcel in) {
        this.value = (Integer) in.readValue(Integer.class.getClassLoader());
        this.repeat = (Integer) in.readValue(Integer.class.getClassLoader());
        this.period = in.readString();
    }

    public static final Parcelable.Creator<FXCommerceInterval> CREATOR = new Parcelable.Creator<FXCommerceInterval>() {
        @Override
        public FXCommerceInterval createFromParcel(Parcel source) {
            return new FXCommerceInterval(source);
        }

        @Override
        public FXCommerceInterval[] newArray(int size) {
            return new FXCommerceInterval[size];
        }
    };

    /**
     * Arguments come as value, repeat, period, which differs from the field declaration order
     * below.
     */
    public FXCommerceInterval(Integer value, Integer repeat, String period, HashMap periodLocalizable) {
        this.value = value;
        this.period = period;
        this.repeat = repeat;
        this.periodLocalizable = periodLocalizable;
    }
    public FXCommerceInterval() {

    }
    String period;
    Integer repeat;
    Integer value;

    public HashMap getPeriodLocalizable() {
        return periodLocalizable;
    }
}
