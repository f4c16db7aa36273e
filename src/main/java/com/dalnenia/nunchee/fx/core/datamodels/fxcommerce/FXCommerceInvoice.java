/*
 * Represents an invoice made of an _id string, a _createDate string, a raw __belong map, an
 * FXCommerceAvailable from/until window, and an FXCommerceInvoiceGateway that carries a type and a
 * receipt. Instances come from the five-argument constructor, from Jackson parsing with unknown
 * keys ignored, or from CREATOR. Parceling nests the window and the gateway as Parcelables of
 * their own, so the whole tree is written in one pass.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceInvoice implements Parcelable{

    public FXCommerceInvoice(String _id, String _createDate, HashMap __belong, FXCommerceAvailable available, FXCommerceInvoiceGateway gateway) {
        this._id = _id;
        this._createDate = _createDate;
        this.__belong = __belong;
        this.available = available;
        this.gateway = gateway;
    }

    /**
     * The getter and setter names keep their leading underscores, so Jackson's bean naming maps
     * them to the properties _id, _createDate and __belong.
     */
    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String get_createDate() {
        return _createDate;
    }

    public void set_createDate(String _createDate) {
        this._createDate = _createDate;
    }

    public HashMap get__belong() {
        return __belong;
    }

    public void set__belong(HashMap __belong) {
        this.__belong = __belong;
    }

    public FXCommerceAvailable getAvailable() {
        return available;
    }

    public void setAvailable(FXCommerceAvailable available) {
        this.available = available;
    }

    public FXCommerceInvoiceGateway getGateway() {
        return gateway;
    }

    public void setGateway(FXCommerceInvoiceGateway gateway) {
        this.gateway = gateway;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeString(this._createDate);
        // __belong is written with Java serialization, so every key and value in it must be
        // Serializable or this call throws.
        dest.writeSerializable(this.__belong);
        dest.writeParcelable(this.available, flags);
        // available and gateway may be null. writeParcelable stores a null marker for them, and
        // the matching readParcelable calls return null.
        dest.writeParcelable(this.gateway, flags);
    }

    protected FXCommerceInvoice(Parcel in) {
        this._id = in.readString();
        this._createDate = in.readString();
        this.__belong = (HashMap) in.readSerializable();
        this.available = in.readParcelable(FXCommerceAvailable.class.getClassLoader());
        this.gateway = in.readParcelable(FXCommerceInvoiceGateway.class.getClassLoader());
    }

    public static final Parcelable.Creator<FXCommerceInvoice> CREATOR = new Parcelable.Creator<FXCommerceInvoice>() {
        @Override
        public FXCommerceInvoice createFromParcel(Parcel source) {
            return new FXCommerceInvoice(source);
        }

        @Override
        public FXCommerceInvoice[] newArray(int size) {
            return new FXCommerceInvoice[size];
        }
    };
    String _id;

    String _createDate;

    HashMap __belong;

    FXCommerceAvailable available;

    FXCommerceInvoiceGateway gateway;


}
