/*
 * Describes one gateway of a plan. It holds three loosely typed maps (interval, periodLocalizable,
 * price) and two strings (sku, type). Jackson binds them through the annotated accessors, ignoring
 * unknown keys and omitting null fields on output. Item keeps a list of these and rebuilds it
 * through CREATOR, so the parcel layout here is also part of Item's layout.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "interval",
        "periodLocalizable",
        "price",
        "sku",
        "type"
})
public class Gateway implements Parcelable {

    // The maps are raw HashMaps, so their keys and values are whatever Jackson produced from the
    // JSON, and callers must cast entries themselves.
    @JsonProperty("interval")
    private HashMap interval;
    @JsonProperty("periodLocalizable")
    private HashMap periodLocalizable;
    @JsonProperty("price")
    private HashMap price;
    @JsonProperty("sku")
    private String sku;
    @JsonProperty("type")
    private String type;

    @JsonProperty("interval")
    public HashMap getInterval() {
        return interval;
    }

    @JsonProperty("interval")
    public void setInterval(HashMap interval) {
        this.interval = interval;
    }

    @JsonProperty("periodLocalizable")
    public HashMap getPeriodLocalizable() {
        return periodLocalizable;
    }

    @JsonProperty("periodLocalizable")
    public void setPeriodLocalizable(HashMap periodLocalizable) {
        this.periodLocalizable = periodLocalizable;
    }

    @JsonProperty("price")
    public HashMap getPrice() {
        return price;
    }

    @JsonProperty("price")
    public void setPrice(HashMap price) {
        this.price = price;
    }

    @JsonProperty("sku")
    public String getSku() {
        return sku;
    }

    @JsonProperty("sku")
    public void setSku(String sku) {
        this.sku = sku;
    }

    @JsonProperty("type")
    public String getType() {
        return type;
    }

    @JsonProperty("type")
    public void setType(String type) {
        this.type = type;
    }

    // The write order (interval, periodLocalizable, price, sku, type) must match the read order in
    // Gateway(Parcel) exactly. A new field has to be added at the same position in both methods,
    // or every later field reads garbage.
    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeSerializable(this.interval);
        dest.writeSerializable(this.periodLocalizable);
        dest.writeSerializable(this.price);
        dest.writeString(this.sku);
        dest.writeString(this.type);
    }

    public Gateway() {
    }

    protected Gateway(Parcel in) {

        // Each cast assumes the next item in the parcel is a HashMap or null. That holds only
        // while this sequence mirrors writeToParcel.
        this.interval = (HashMap) in.readSerializable();
        this.periodLocalizable = (HashMap) in.readSerializable();
        this.price = (HashMap) in.readSerializable();
        this.sku = in.readString();
        this.type = in.readString();
    }

    // Item's Parcel constructor passes this creator to createTypedArrayList to rebuild its
    // gateways list.
    public static final Parcelable.Creator<Gateway> CREATOR = new Parcelable.Creator<Gateway>() {
        @Override
        public Gateway createFromParcel(Parcel source) {
            return new Gateway(source);
        }

        @Override
        public Gateway[] newArray(int size) {
            return new Gateway[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }


}
