/*
 * Pairs a gateway type string with an FXCommerceInvoiceGatewayReceipt and flattens both into a
 * Parcel: the string first, then the receipt as a nested Parcelable with its class name. The
 * protected constructor reads them in that order using the receipt class's loader. CREATOR serves
 * unparceling, for example when FXCommerceInvoice reads its gateway field.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceInvoiceGateway implements Parcelable {

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public FXCommerceInvoiceGatewayReceipt getReceipt() {
        return receipt;
    }

    public void setReceipt(FXCommerceInvoiceGatewayReceipt receipt) {
        this.receipt = receipt;
    }

    /**
     * Only this two-argument constructor is public, so Java callers must supply both type and
     * receipt. Neither argument is checked for null.
     */
    public FXCommerceInvoiceGateway(String type, FXCommerceInvoiceGatewayReceipt receipt) {
        this.type = type;
        this.receipt = receipt;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeParcelable(this.receipt, flags);
    }

    protected FXCommerceInvoiceGateway(Parcel in) {
        this.type = in.readString();
        this.receipt = in.readParcelable(FXCommerceInvoiceGatewayReceipt.class.getClassLoader());
    }

    public static final Parcelable.Creator<FXCommerceInvoiceGateway> CREATOR = new Parcelable.Creator<FXCommerceInvoiceGateway>() {
        @Override
        public FXCommerceInvoiceGateway createFromParcel(Parcel source) {
            return new FXCommerceInvoiceGateway(source);
        }

        @Override
        public FXCommerceInvoiceGateway[] newArray(int size) {
            return new FXCommerceInvoiceGateway[size];
        }
    };

    String type;
    FXCommerceInvoiceGatewayReceipt receipt;
}
