/*
 * Pairs an order id with a nested gateway object, mapped from JSON with unknown keys ignored and
 * passed through Parcels. The id is written first and the gateway second, as a nested Parcelable.
 * The Parcel constructor reads them back in that same order.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceOrder implements Parcelable {

    String _id;
    FXCommerceOrderGateway gateway;

    public FXCommerceOrder(String _id, FXCommerceOrderGateway gateway) {
        this._id = _id;
        this.gateway = gateway;
    }

    /**
     * Leaves both fields null until they are set through the setters or deserialization.
     */
    public FXCommerceOrder() {
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public FXCommerceOrderGateway getGateway() {
        return gateway;
    }

    public void setGateway(FXCommerceOrderGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        // A null gateway is recorded as a null marker and comes back as null.
        dest.writeParcelable(this.gateway, flags);
    }

    protected FXCommerceOrder(Parcel in) {
        this._id = in.readString();
        // The class loader given here resolves the class name that writeParcelable stored for the
        // gateway; the read order must match the write order above.
        this.gateway = in.readParcelable(FXCommerceGateways.class.getClassLoader());
    }

    public static final Parcelable.Creator<FXCommerceOrder> CREATOR = new Parcelable.Creator<FXCommerceOrder>() {
        @Override
        public FXCommerceOrder createFromParcel(Parcel source) {
            return new FXCommerceOrder(source);
        }

        @Override
        public FXCommerceOrder[] newArray(int size) {
            return new FXCommerceOrder[size];
        }
    };
}
