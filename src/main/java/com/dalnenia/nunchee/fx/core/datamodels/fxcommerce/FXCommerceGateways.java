/*
 * Holds a plan entry: type and sku strings, free-trial and billing intervals, an array of prices
 * and a raw map of localized period texts. It is built by the six-argument constructor, by the
 * setters, or by Jackson through the no-argument constructor with unknown keys ignored. Parceling
 * writes the strings first, then each interval as a nested Parcelable, then the price array as a
 * typed array, and last the map through Java serialization. The protected constructor reads them
 * back in that order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceGateways implements Parcelable
{

    public String getType() {
        return type;
    }

    public void setType( String type ) {
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public void setSku( String sku ) {
        this.sku = sku;
    }

    public FXCommerceInterval getFreeTrial() {
        return freeTrial;
    }

    public void setFreeTrial( FXCommerceInterval freeTrial ) {
        this.freeTrial = freeTrial;
    }

    public FXCommercePrice[] getPrice() {
        return price;
    }

    public void setPrice( FXCommercePrice[] price ) {
        this.price = price;
    }

    public FXCommerceInterval getInterval() {
        return interval;
    }

    public void setInterval( FXCommerceInterval interval ) {
        this.interval = interval;
    }

    /**
     * The map is raw-typed, so callers receive untyped keys and values and must cast whatever they
     * read.
     */
    public HashMap getPeriodLocalizable() {
        return periodLocalizable;
    }

    public void setPeriodLocalizable( HashMap periodLocalizable ) {
        this.periodLocalizable = periodLocalizable;
    }

    public FXCommerceGateways(String type, String sku, FXCommerceInterval freeTrial, FXCommerceInterval interval, FXCommercePrice[] price, HashMap periodLocalizable) {
        this.type = type;
        this.sku = sku;
        this.freeTrial = freeTrial;
        this.price = price;
        this.interval = interval;
        this.periodLocalizable = periodLocalizable;
    }

    public FXCommerceGateways() {

    }

    String type;
    String sku;
    FXCommerceInterval freeTrial;
    FXCommerceInterval interval;
    FXCommercePrice[] price;
    HashMap periodLocalizable;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.sku);
        dest.writeParcelable(this.freeTrial, flags);
        dest.writeParcelable(this.interval, flags);
        // writeTypedArray stores the array length and each element's fields but no class names.
        // That is why the read side needs FXCommercePrice.CREATOR rather than a class loader. A
        // null array reads back as null.
        dest.writeTypedArray(this.price, flags);
        // Every key and value in the map must be Serializable; otherwise writing the parcel
        // throws.
        dest.writeSerializable(this.periodLocalizable);
    }

    protected FXCommerceGateways(Parcel in) {
        this.type = in.readString();
        this.sku = in.readString();
        this.freeTrial = in.readParcelable(FXCommerceInterval.class.getClassLoader());
        this.interval = in.readParcelable(FXCommerceInterval.class.getClassLoader());
        this.price = in.createTypedArray(FXCommercePrice.CREATOR);
        this.periodLocalizable = (HashMap) in.readSerializable();
    }

    public static final Parcelable.Creator<FXCommerceGateways> CREATOR = new Parcelable.Creator<FXCommerceGateways>() {
        @Override
        public FXCommerceGateways createFromParcel(Parcel source) {
            return new FXCommerceGateways(source);
        }

        @Override
        public FXCommerceGateways[] newArray(int size) {
            return new FXCommerceGateways[size];
        }
    };
}
