/*
 * Holds a paged list wrapper: a url, a total count, a has-more flag, a type string and a list of
 * FXCommerceDateItem entries. It is filled from JSON with unknown keys ignored and passed through
 * Android Parcels. The list is flattened with writeTypedList and rebuilt with createTypedArrayList
 * through the element type's CREATOR, so each element is parceled by its own code.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceInvoiceRecepitItems implements Parcelable {
    String url;
    int total_count;
    /**
     * A primitive boolean, parceled as a single byte of 1 or 0.
     */
    boolean has_more;
    String object;
    ArrayList<FXCommerceDateItem> data;

    /**
     * Keeps the list by reference without copying, so later edits to the caller's list show here.
     */
    public FXCommerceInvoiceRecepitItems(String url, int total_count, boolean has_more, String object, ArrayList<FXCommerceDateItem> data) {
        this.url = url;
        this.total_count = total_count;
        this.has_more = has_more;
        this.object = object;
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getTotal_count() {
        return total_count;
    }

    public void setTotal_count(int total_count) {
        this.total_count = total_count;
    }

    public boolean isHas_more() {
        return has_more;
    }

    public void setHas_more(boolean has_more) {
        this.has_more = has_more;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public ArrayList<FXCommerceDateItem> getData() {
        return data;
    }

    public void setData(ArrayList<FXCommerceDateItem> data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.url);
        dest.writeInt(this.total_count);
        dest.writeByte(this.has_more ? (byte) 1 : (byte) 0);
        dest.writeString(this.object);
        // writeTypedList writes the size and then each element; a null list is written as a marker
        // that createTypedArrayList turns back into null.
        dest.writeTypedList(this.data);
    }

    protected FXCommerceInvoiceRecepitItems(Parcel in) {
        this.url = in.readString();
        this.total_count = in.readInt();
        // Decodes the byte written above: any non-zero value becomes true and 0 becomes false.
        this.has_more = in.readByte() != 0;
        this.object = in.readString();
        // Read last because the list was written last; the element CREATOR rebuilds each entry in
        // turn.
        this.data = in.createTypedArrayList(FXCommerceDateItem.CREATOR);
    }

    public static final Parcelable.Creator<FXCommerceInvoiceRecepitItems> CREATOR = new Parcelable.Creator<FXCommerceInvoiceRecepitItems>() {
        @Override
        public FXCommerceInvoiceRecepitItems createFromParcel(Parcel source) {
            return new FXCommerceInvoiceRecepitItems(source);
        }

        @Override
        public FXCommerceInvoiceRecepitItems[] newArray(int size) {
            return new FXCommerceInvoiceRecepitItems[size];
        }
    };
}
