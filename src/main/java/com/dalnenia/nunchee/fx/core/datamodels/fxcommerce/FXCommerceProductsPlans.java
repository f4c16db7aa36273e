/*
 * Holds a commerce plan whose name and price are untyped HashMaps, filled through the all-fields
 * constructor or the setters, and carries it between Android components as a Parcelable.
 * writeToParcel and the protected Parcel constructor walk the same nine fields in the same order,
 * with price placed before gatewaysProduct. Any change to one of those two methods must be
 * repeated in the other.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXDescription;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceProductsPlans implements Parcelable {

    public static final String RENEWABLE = "renewable";
    public static final String NON_RENEWABLE = "nonRenewable";
    String _id;
    /**
     * A raw HashMap, so its keys and values are unchecked here, but parceling later requires every
     * entry to be Serializable.
     */
    HashMap name = null;
    FXCommerceGatewayPlan[] gateways;
    String[] tags = null;
    FXCommerceAvailable available;
    FXDescription description;
    String _createDate;
    HashMap price = null;
    FXCommerceGateways gatewaysProduct;

    /**
     * Assigns each argument as given, with no copying or null checks, so the arrays and maps stay
     * shared with the caller.
     */
    public FXCommerceProductsPlans(String _id, HashMap name, FXCommerceGatewayPlan[] gateways, String[] tags, FXCommerceAvailable available, FXDescription description, String _createDate, FXCommerceGateways gatewaysProduct, HashMap price) {
        this._id = _id;
        this.name = name;
        this.gateways = gateways;
        this.tags = tags;
        this.available = available;
        this.description = description;
        this._createDate = _createDate;
        this.gatewaysProduct = gatewaysProduct;
        this.price = price;
    }

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public HashMap getName() {
        return name;
    }

    public void setName(HashMap name) {
        this.name = name;
    }

    public FXCommerceGatewayPlan[] getGateways() {
        return gateways;
    }

    public void setGateways(FXCommerceGatewayPlan[] gateways) {
        this.gateways = gateways;
    }

    public String[] getTags() {
        return tags;
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public FXCommerceAvailable getAvailable() {
        return available;
    }

    public void setAvailable(FXCommerceAvailable available) {
        this.available = available;
    }

    public FXDescription getDescription() {
        return description;
    }

    public void setDescription(FXDescription description) {
        this.description = description;
    }

    public String get_createDate() {
        return _createDate;
    }

    public void set_createDate(String _createDate) {
        this._createDate = _createDate;
    }

    public FXCommerceGateways getGatewaysProduct() {
        return gatewaysProduct;
    }

    public HashMap getPrice() {
        return price;
    }

    public void setPrice(HashMap price) {
        this.price = price;
    }

    public void setGatewaysProduct(FXCommerceGateways gatewaysProduct) {
        this.gatewaysProduct = gatewaysProduct;
    }

    /**
     * Returns the single static CREATOR; class initialization has already set it, even though its
     * declaration appears later.
     */
    public static Creator<FXCommerceProductsPlans> getCREATOR() {
        return CREATOR;

    }

    public static final Creator<FXCommerceProductsPlans> CREATOR = new Creator<FXCommerceProductsPlans>() {
        @Override
        public FXCommerceProductsPlans createFromParcel(Parcel in) {
            return new FXCommerceProductsPlans(in);
        }

        @Override
        public FXCommerceProductsPlans[] newArray(int size) {
            return new FXCommerceProductsPlans[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(_id);
        // HashMaps go through Java serialization; writeSerializable throws a RuntimeException if
        // any entry cannot be serialized, while a null map is written as null and read back as
        // null.
        parcel.writeSerializable(name);
        parcel.writeTypedArray(gateways, i);
        parcel.writeStringArray(tags);
        parcel.writeParcelable(available, i);
        parcel.writeParcelable(description, i);
        parcel.writeString(_createDate);
        // price sits between _createDate and gatewaysProduct both here and in the reader, an order
        // unlike the constructor's argument list, which does not matter for parceling.
        parcel.writeSerializable(price);
        parcel.writeParcelable(gatewaysProduct, i);
    }


    /**
     * Reads fields in write order; the HashMap casts hold because writeToParcel put a HashMap or
     * null at those positions.
     */
    protected FXCommerceProductsPlans(Parcel parcel) {
        _id = parcel.readString();
        name = (HashMap) parcel.readSerializable();
        gateways = parcel.createTypedArray(FXCommerceGatewayPlan.CREATOR);
        tags = parcel.createStringArray();
        available = parcel.readParcelable(FXCommerceAvailable.class.getClassLoader());
        description = parcel.readParcelable(FXDescription.class.getClassLoader());
        _createDate = parcel.readString();
        price = (HashMap) parcel.readSerializable();
        gatewaysProduct = parcel.readParcelable(FXCommerceGateways.class.getClassLoader());
    }
}
