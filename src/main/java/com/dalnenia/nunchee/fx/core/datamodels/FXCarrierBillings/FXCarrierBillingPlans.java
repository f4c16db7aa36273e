/*
 * Wraps the list of plan Items for one response. The list carries Gson annotations that bind it to
 * the "items" key, while the class carries Jackson's ignore-unknown rule. Parceling writes the
 * list as a typed list, and the Parcel constructor rebuilds it with Item.CREATOR, so parceling
 * each element is delegated to Item.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCarrierBillingPlans implements Parcelable {



    @Expose
    @SerializedName("items")
    private List<Item> items = null;


    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        // writeTypedList writes a length prefix, then each Item through Item.writeToParcel. A null
        // list writes -1, and createTypedArrayList then returns null rather than an empty list.
        dest.writeTypedList(this.items);
    }

    public FXCarrierBillingPlans() {
    }

    protected FXCarrierBillingPlans(Parcel in) {
        this.items = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Parcelable.Creator<FXCarrierBillingPlans> CREATOR = new Parcelable.Creator<FXCarrierBillingPlans>() {
        @Override
        public FXCarrierBillingPlans createFromParcel(Parcel source) {
            return new FXCarrierBillingPlans(source);
        }

        @Override
        public FXCarrierBillingPlans[] newArray(int size) {
            return new FXCarrierBillingPlans[size];
        }
    };

    /**
     * Each element prints through Item.toString, so the output shows every nested field of every
     * plan.
     */
    @Override
    public String toString() {
        return "FXCarrierBillingPlans{" +
                "items=" + items +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
