/*
 * Holds a gateway type, an sku and a raw receipt map, mapped from JSON with unknown keys ignored
 * and passed through Parcels. The map is untyped, so its keys and values are whatever the JSON or
 * the caller supplied. It is carried by Java serialization rather than as a Parcelable.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceOrderGateway implements Parcelable {

    String type;
    String sku;
    /**
     * A raw HashMap with no type parameters, so readers must cast its entries themselves.
     */
    HashMap receipt;

    public FXCommerceOrderGateway(String type, String sku, HashMap receipt) {
        this.type = type;
        this.sku = sku;
        this.receipt = receipt;
    }

    public FXCommerceOrderGateway() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    /**
     * Returns the receipt map; setGateway below replaces that same field.
     */
    public HashMap getGateway() {
        return receipt;
    }

    public void setGateway(HashMap receipt) {
        this.receipt = receipt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.sku);
        // writeSerializable uses Java serialization, so every key and value in the map must be
        // Serializable for the write to succeed; a null map is written as null.
        dest.writeSerializable(this.receipt);
    }

    protected FXCommerceOrderGateway(Parcel in) {
        this.type = in.readString();
        this.sku = in.readString();
        // Cast back to HashMap; this read must follow type and sku to match the write order.
        this.receipt = (HashMap) in.readSerializable();
    }

    public static final Parcelable.Creator<FXCommerceOrderGateway> CREATOR = new Parcelable.Creator<FXCommerceOrderGateway>() {
        @Override
        public FXCommerceOrderGateway createFromParcel(Parcel source) {
            return new FXCommerceOrderGateway(source);
        }

        @Override
        public FXCommerceOrderGateway[] newArray(int size) {
            return new FXCommerceOrderGateway[size];
        }
    };
}
