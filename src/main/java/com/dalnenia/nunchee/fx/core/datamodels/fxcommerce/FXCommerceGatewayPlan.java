/*
 * Describes one plan through eight fields: type and sku strings, a free-trial interval and a
 * billing interval, a price, an original price, a localizable period text and a vendor. Jackson
 * fills it and ignores unknown keys. Of these, only type, sku, interval and price have setters;
 * vendor, freeTrial, periodLocalizable and originalPrice are read-only. The Parcelable pair writes
 * and reads all eight fields in one fixed order, mixing strings, nested Parcelables and one
 * Serializable.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceGatewayPlan implements Parcelable{



    public String getVendor() {
        return vendor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSku()
    {
        return sku;
    }

    public void setSku(String sku)
    {
        this.sku = sku;
    }

    public FXCommerceInterval getInterval() {
        return interval;
    }

    public void setInterval(FXCommerceInterval interval) {
        this.interval = interval;
    }

    public FXCommercePrice getPrice() {
        return price;
    }

    public FXCommerceInterval getFreeTrial() {
        return freeTrial;
    }

    public NuncheeText getPeriodLocalizable() {
        return periodLocalizable;
    }

    public FXCommerceOriginalPrice getOriginalPrice() {
        return originalPrice;
    }

    public void setPrice(FXCommercePrice price) {
        this.price = price;
    }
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
        dest.writeParcelable(this.price, flags);
        // periodLocalizable goes through Java serialization rather than Parcelable, so NuncheeText
        // has to be Serializable. The read side casts the result of readSerializable back to
        // NuncheeText.
        dest.writeSerializable(this.periodLocalizable);
        dest.writeParcelable(this.originalPrice, flags);
        // vendor is written last and read last. Inserting a field anywhere in this list needs the
        // matching read at the same position in the Parcel constructor.
        dest.writeString(this.vendor);
    }

    protected FXCommerceGatewayPlan(Parcel in) {
        this.type = in.readString();
        this.sku = in.readString();
        // freeTrial and interval are both FXCommerceInterval, so swapping these two reads would
        // still compile but would put each value in the other field.
        this.freeTrial = in.readParcelable(FXCommerceInterval.class.getClassLoader());
        this.interval = in.readParcelable(FXCommerceInterval.class.getClassLoader());
        this.price = in.readParcelable(FXCommercePrice.class.getClassLoader());
        this.periodLocalizable = (NuncheeText) in.readSerializable();
        this.originalPrice = in.readParcelable(FXCommerceOriginalPrice.class.getClassLoader());
        this.vendor = in.readString();
    }

    public static final Parcelable.Creator<FXCommerceGatewayPlan> CREATOR = new Parcelable.Creator<FXCommerceGatewayPlan>() {
        @Override
        public FXCommerceGatewayPlan createFromParcel(Parcel source) {
            return new FXCommerceGatewayPlan(source);
        }

        @Override
        public FXCommerceGatewayPlan[] newArray(int size) {
            return new FXCommerceGatewayPlan[size];
        }
    };

    /***
     * Fields
     */
    String type;
    String sku;
    FXCommerceInterval freeTrial;
    FXCommerceInterval interval;
    FXCommercePrice price;
    NuncheeText periodLocalizable;
    FXCommerceOriginalPrice originalPrice;
    String vendor;

}
