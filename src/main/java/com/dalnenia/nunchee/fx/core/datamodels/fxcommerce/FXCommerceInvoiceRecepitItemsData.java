/*
 * Holds one line of receipt data: a quantity, a nested plan, and created, object and id strings.
 * It is mapped from JSON with unknown keys ignored and carried through Android Parcels.
 * writeToParcel and the Parcel constructor handle the five fields in the same order, with the plan
 * nested through its own Parcelable code.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceInvoiceRecepitItemsData implements Parcelable {
    /**
     * An int defaults to 0 when the JSON omits it, so a 0 here cannot be told apart from an absent
     * value.
     */
    int quantity;
    FxCommerceInvoiceReceiptPlan plan;
    /**
     * Kept as strings; created is not turned into a date here.
     */
    String created,object,id;

    /**
     * Keeps the plan by reference and validates none of the arguments.
     */
    public FXCommerceInvoiceRecepitItemsData(int quantity, FxCommerceInvoiceReceiptPlan plan , String created, String object, String id) {
        this.quantity = quantity;
        this.plan = plan;
        this.created = created;
        this.object = object;
        this.id = id;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public FxCommerceInvoiceReceiptPlan getPlan() {
        return plan;
    }

    public void setPlan(FxCommerceInvoiceReceiptPlan plan) {
        this.plan = plan;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes in the order quantity, plan, created, object, id. The Parcel constructor reads the
     * same sequence, so a change to one must be made in the other.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.quantity);
        // A null plan is written as a null marker and read back as null.
        dest.writeParcelable(this.plan, flags);
        dest.writeString(this.created);
        dest.writeString(this.object);
        dest.writeString(this.id);
    }

    protected FXCommerceInvoiceRecepitItemsData(Parcel in) {
        this.quantity = in.readInt();
        // The plan class's loader resolves the class name that writeParcelable stored.
        this.plan = in.readParcelable(FxCommerceInvoiceReceiptPlan.class.getClassLoader());
        this.created = in.readString();
        this.object = in.readString();
        this.id = in.readString();
    }

    /**
     * Android looks this field up by the name CREATOR to unparcel this type.
     */
    public static final Parcelable.Creator<FXCommerceInvoiceRecepitItemsData> CREATOR = new Parcelable.Creator<FXCommerceInvoiceRecepitItemsData>() {
        @Override
        public FXCommerceInvoiceRecepitItemsData createFromParcel(Parcel source) {
            return new FXCommerceInvoiceRecepitItemsData(source);
        }

        @Override
        public FXCommerceInvoiceRecepitItemsData[] newArray(int size) {
            return new FXCommerceInvoiceRecepitItemsData[size];
        }
    };
}
