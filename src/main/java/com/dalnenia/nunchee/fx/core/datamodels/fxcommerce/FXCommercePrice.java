/*
 * Holds a price: currency, amount and country strings, a nullable tax Integer, an optional offer
 * and a float value. Unknown JSON keys are ignored, and the whole object is passed through
 * Parcels. The amount is a string while value is a float, and nothing here converts one into the
 * other.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommercePrice implements Parcelable {

    String currency;
    String amount;
    String country;
    /**
     * Boxed, so an absent tax stays null; this is why it is parceled with writeValue.
     */
    Integer taxes;
    FXCommerceOffer offer;
    /**
     * A primitive float, never null; it defaults to 0.0f and is parceled with writeFloat.
     */
    float value;


    /**
     * Leaves every field at its default, so instances are filled through the setters or
     * deserialization.
     */
    public FXCommercePrice() {
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public float getValue() {
        return value;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public Integer getTaxes() {
        return taxes;
    }

    public void setTaxes(Integer taxes) {
        this.taxes = taxes;
    }

    public FXCommerceOffer getOffer() {
        return offer;
    }

    public void setOffer(FXCommerceOffer offer) {
        this.offer = offer;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes currency, amount, country, taxes, offer, value in that order. The Parcel constructor
     * must read the same order, or each later field takes the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.currency);
        dest.writeString(this.amount);
        dest.writeString(this.country);
        dest.writeValue(this.taxes);
        // A null offer is written as a null marker and read back as null.
        dest.writeParcelable(this.offer, flags);
        dest.writeFloat(this.value);
    }

    protected FXCommercePrice(Parcel in) {
        this.currency = in.readString();
        this.amount = in.readString();
        this.country = in.readString();
        this.taxes = (Integer) in.readValue(Integer.class.getClassLoader());
        this.offer = in.readParcelable(FXCommerceOffer.class.getClassLoader());
        // Read last because it was written last.
        this.value = in.readFloat();
    }

    public static final Parcelable.Creator<FXCommercePrice> CREATOR = new Parcelable.Creator<FXCommercePrice>() {
        @Override
        public FXCommercePrice createFromParcel(Parcel source) {
            return new FXCommercePrice(source);
        }

        @Override
        public FXCommercePrice[] newArray(int size) {
            return new FXCommercePrice[size];
        }
    };
}
