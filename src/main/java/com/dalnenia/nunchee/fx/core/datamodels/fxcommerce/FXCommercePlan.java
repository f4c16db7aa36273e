/*
 * Holds a purchased plan record: an id, an integer status, creation and expiry strings, plus a
 * nested product and invoice. It is mapped from JSON with unknown keys ignored and passed through
 * Parcels. writeToParcel emits the six fields in declaration order, and the Parcel constructor
 * reads them back in that order. Product and invoice are nested through their own Parcelable code.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommercePlan implements Parcelable {

    String _id;
    /**
     * A primitive int, so a missing JSON value leaves it at 0. What each number means is not
     * defined in this class.
     */
    int status;
    /**
     * Creation and expiry dates are kept as unparsed strings.
     */
    String _createDate;
    FXCommerceProductsPlans product;
    String expire;
    FXCommerceInvoice invoice;

    /**
     * Leaves every field at its default: null, or 0 for status.
     */
    public FXCommercePlan() {
    }

    /**
     * Stores the arguments as given, holding product and invoice by reference.
     */
    public FXCommercePlan(String _id, int status, String _createDate, FXCommerceProductsPlans product, String expire, FXCommerceInvoice invoice) {
        this._id = _id;
        this.status = status;
        this._createDate = _createDate;
        this.product = product;
        this.expire = expire;
        this.invoice = invoice;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String get_createDate() {
        return _createDate;
    }

    public void set_createDate(String _createDate) {
        this._createDate = _createDate;
    }

    public FXCommerceProductsPlans getProduct() {
        return product;
    }

    public void setProduct(FXCommerceProductsPlans product) {
        this.product = product;
    }

    public String getExpire() {
        return expire;
    }

    public void setExpire(String expire) {
        this.expire = expire;
    }

    public FXCommerceInvoice getInvoice() {
        return invoice;
    }

    public void setInvoice(FXCommerceInvoice invoice) {
        this.invoice = invoice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order _id, status, _createDate, product, expire, invoice. Any change must be
     * mirrored in the Parcel constructor, or later fields are misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeInt(this.status);
        dest.writeString(this._createDate);
        // writeParcelable stores the class name first, so a null product or invoice round-trips as
        // null.
        dest.writeParcelable(this.product, flags);
        dest.writeString(this.expire);
        dest.writeParcelable(this.invoice, flags);
    }

    protected FXCommercePlan(Parcel in) {
        this._id = in.readString();
        this.status = in.readInt();
        this._createDate = in.readString();
        // The class loader passed here resolves the class name that writeParcelable stored for the
        // product.
        this.product = in.readParcelable(FXCommerceProducts.class.getClassLoader());
        this.expire = in.readString();
        this.invoice = in.readParcelable(FXCommerceInvoice.class.getClassLoader());
    }

    public static final Parcelable.Creator<FXCommercePlan> CREATOR = new Parcelable.Creator<FXCommercePlan>() {
        @Override
        public FXCommercePlan createFromParcel(Parcel source) {
            return new FXCommercePlan(source);
        }

        @Override
        public FXCommercePlan[] newArray(int size) {
            return new FXCommercePlan[size];
        }
    };
}
