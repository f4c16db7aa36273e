/*
 * Holds a payment profile, a phone number and a selected plan item as one value. Jackson maps it
 * to JSON under the keys paymentProfile, numberPhone and item, and it can be passed between
 * Android components as a Parcelable. writeToParcel and the Parcel constructor must keep the same
 * field order.
 */
package com.dalnenia.fx_android_carrier_billing.Models;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.Item;

public class CarrierBillingInformationModel implements Parcelable{

    @JsonProperty("paymentProfile")
    private PaymentProfile paymentProfile;
    @JsonProperty("numberPhone")
    private String numberPhone;
    @JsonProperty("item")
    private Item item;

    @JsonProperty("paymentProfile")
    public PaymentProfile getPaymentProfile() {
        return paymentProfile;
    }

    @JsonProperty("paymentProfile")
    public void setPaymentProfile(PaymentProfile paymentProfile) {
        this.paymentProfile = paymentProfile;
    }

    @JsonProperty("numberPhone")
    public String getNumberPhone() {
        return numberPhone;
    }

    @JsonProperty("numberPhone")
    public void setNumberPhone(String numberPhone) {
        this.numberPhone = numberPhone;
    }

    @JsonProperty("item")
    public Item getItem() {
        return item;
    }

    @JsonProperty("item")
    public void setItem(Item item) {
        this.item = item;
    }

    public CarrierBillingInformationModel(PaymentProfile paymentProfile, String numberPhone, Item item) {
        this.paymentProfile = paymentProfile;
        this.numberPhone = numberPhone;
        this.item = item;
    }

    /**
     * Jackson uses this no-argument constructor to create the object and then fills it through the
     * annotated setters or fields.
     */
    public CarrierBillingInformationModel() { }

    @Override
    public int describeContents() {
        // Zero means the parcel contains no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order profile, phone number, item, which the Parcel
        // constructor must follow; any mismatch reads values into the wrong fields.
        dest.writeParcelable(this.paymentProfile, flags);
        dest.writeString(this.numberPhone);
        dest.writeParcelable(this.item, flags);
    }

    protected CarrierBillingInformationModel(Parcel in) {
        // The class loaders of the concrete types let readParcelable find each type's CREATOR.
        this.paymentProfile = in.readParcelable(PaymentProfile.class.getClassLoader());
        this.numberPhone = in.readString();
        this.item = in.readParcelable(Item.class.getClassLoader());
    }

    /**
     * Android looks up this static field by the name CREATOR to rebuild instances from a Parcel
     * and to allocate arrays of them.
     */
    public static final Creator<CarrierBillingInformationModel> CREATOR = new Creator<CarrierBillingInformationModel>() {
        @Override
        public CarrierBillingInformationModel createFromParcel(Parcel source) {
            return new CarrierBillingInformationModel(source);
        }

        @Override
        public CarrierBillingInformationModel[] newArray(int size) {
            return new CarrierBillingInformationModel[size];
        }
    };
}
