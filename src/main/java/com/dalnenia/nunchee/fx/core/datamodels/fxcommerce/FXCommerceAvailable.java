/*
 * Holds an availability window as two strings, from and until, that Jackson fills through the
 * setters and that Android can pass between components in a parcel through CREATOR. Unknown JSON
 * properties are skipped, and Serializable also allows plain Java serialization.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceAvailable implements Parcelable, Serializable {

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUntil() {
        return until;
    }

    public void setUntil(String until) {
        this.until = until;
    }

    String from;

    String until;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes from before until; the Parcel constructor reads them back in this same order, so
        // the two must change together.
        dest.writeString(this.from);
        dest.writeString(this.until);
    }

    protected FXCommerceAvailable(Parcel in) {
        this.from = in.readString();
        this.until = in.readString();
    }

    public static final Parcelable.Creator<FXCommerceAvailable> CREATOR = new Parcelable.Creator<FXCommerceAvailable>() {
        @Override
        public FXCommerceAvailable createFromParcel(Parcel source) {
            return new FXCommerceAvailable(source);
        }

        @Override
        public FXCommerceAvailable[] newArray(int size) {
            return new FXCommerceAvailable[size];
        }
    };

    /**
     * Sets only the start of the window; until stays null until setUntil is called.
     */
    public FXCommerceAvailable(String from) {
        this.from = from;
    }

    public FXCommerceAvailable() {

    }
}
