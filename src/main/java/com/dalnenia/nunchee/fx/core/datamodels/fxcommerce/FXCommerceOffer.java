/*
 * Holds an offer as a type string and a nullable Integer value, which can be built from JSON,
 * passed between Android components as a Parcel, or Java-serialized. Parcel writing and reading
 * must handle the two fields in the same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Extra JSON fields are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceOffer implements Parcelable, Serializable {

    String type;
    Integer value;

    public FXCommerceOffer(String type, Integer value) {
        this.type = type;
        this.value = value;
    }

    public FXCommerceOffer() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Integer getValue() {
        return value;
    }

    public void setValue(Integer value) {
        this.value = value;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        // writeValue is used so a null value survives the round trip, which writeInt could not do.
        dest.writeValue(this.value);
    }

    /**
     * Reads type then value, matching the order used in writeToParcel.
     */
    protected FXCommerceOffer(Parcel in) {
        this.type = in.readString();
        this.value = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<FXCommerceOffer> CREATOR = new Parcelable.Creator<FXCommerceOffer>() {
        @Override
        public FXCommerceOffer createFromParcel(Parcel source) {
            return new FXCommerceOffer(source);
        }

        @Override
        public FXCommerceOffer[] newArray(int size) {
            return new FXCommerceOffer[size];
        }
    };
}
