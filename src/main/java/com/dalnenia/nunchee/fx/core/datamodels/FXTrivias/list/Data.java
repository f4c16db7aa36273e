/*
 * Top-level "items" block of a trivia list response. Jackson fills it from JSON, and it is
 * parcelled as a typed list of Item, each of which in turn holds a Meta and its Questions.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.ArrayList;
import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "items"
})
public class Data implements Parcelable {

    // Starts as an empty list, so JSON without an "items" key gives an empty list rather than
    // null.
    @JsonProperty("items")
    private List<Item> items = new ArrayList<>();

    /**
     * @return The items
     */
    @JsonProperty("items")
    public List<Item> getItems() {
        return items;
    }

    /**
     * @param items The items
     */
    @JsonProperty("items")
    public void setItems(List<Item> items) {
        this.items = items;
    }

    public Data() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList writes the list length, or -1 for a null list, and then each Item through
        // its own writeToParcel.
        dest.writeTypedList(this.items);
    }

    protected Data(Parcel in) {
        // Rebuilds the list with Item.CREATOR and returns null when a null list was written.
        this.items = in.createTypedArrayList(Item.CREATOR);
    }

    public static final Creator<Data> CREATOR = new Creator<Data>() {
        @Override
        public Data createFromParcel(Parcel source) {
            return new Data(source);
        }

        @Override
        public Data[] newArray(int size) {
            return new Data[size];
        }
    };
}
