/*
 * Models one carrier-billing plan as delivered in JSON: an id, several loosely typed maps, a list
 * of Gateway objects, a nested Description and a numeric "__v". Jackson binds the fields through
 * the annotated accessors. Parceling writes the fields in a fixed order and delegates nested types
 * to their own writeToParcel. Item(Parcel) reads them back in that same order.
 * FXCarrierBillingPlans parcels lists of these through CREATOR.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;
import java.util.List;

/**
 * Incoming keys with no field here, such as "tags", are dropped because of ignoreUnknown. The
 * order list only shapes serialized output.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "_id",
        "name",
        "gateways",
        "_createDate",
        "__belong",
        "tags",
        "available",
        "description",
        "__v"
})
public class Item implements Parcelable {

    // The field and the getId/setId accessors are all annotated "_id", so Jackson treats them as
    // one property despite the differing Java names.
    @JsonProperty("_id")
    private String _id;

    @JsonProperty("name")
    private HashMap name;

    @JsonProperty("gateways")
    private List<Gateway> gateways = null;

    @JsonProperty("_createDate")
    private String createDate;

    @JsonProperty("__belong")
    private HashMap belong;

    @JsonProperty("available")
    private HashMap available;

    @JsonProperty("description")
    private Description description;

    // Boxed so that a missing "__v" stays null rather than 0. With NON_NULL it is then omitted
    // from output.
    @JsonProperty("__v")
    private Integer v;


    public Item() {
    }

    @JsonProperty("_id")
    public String getId() {
        return _id;
    }

    @JsonProperty("_id")
    public void setId(String id) {
        this._id = id;
    }

    @JsonProperty("name")
    public HashMap getName() {
        return name;
    }

    @JsonProperty("name")
    public void setName(HashMap name) {
        this.name = name;
    }

    @JsonProperty("gateways")
    public List<Gateway> getGateways() {
        return gateways;
    }

    @JsonProperty("gateways")
    public void setGateways(List<Gateway> gateways) {
        this.gateways = gateways;
    }

    @JsonProperty("_createDate")
    public String getCreateDate() {
        return createDate;
    }

    @JsonProperty("_createDate")
    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    @JsonProperty("__belong")
    public HashMap getBelong() {
        return belong;
    }

    @JsonProperty("__belong")
    public void setBelong(HashMap belong) {
        this.belong = belong;
    }


    @JsonProperty("available")
    public HashMap getAvailable() {
        return available;
    }

    @JsonProperty("available")
    public void setAvailable(HashMap available) {
        this.available = available;
    }

    @JsonProperty("description")
    public Description getDescription() {
        return description;
    }

    @JsonProperty("description")
    public void setDescription(Description description) {
        this.description = description;
    }

    @JsonProperty("__v")
    public Integer getV() {
        return v;
    }

    @JsonProperty("__v")
    public void setV(Integer v) {
        this.v = v;
    }

    // The order here must match Item(Parcel). writeTypedList delegates to Gateway.writeToParcel.
    // writeParcelable writes Description's class name before its contents, so a null description
    // is allowed. writeValue tags the Integer, so null stays distinct from 0.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this._id);
        dest.writeSerializable(this.name);
        dest.writeTypedList(this.gateways);
        dest.writeString(this.createDate);
        dest.writeSerializable(this.belong);
        dest.writeSerializable(this.available);
        dest.writeParcelable(this.description, flags);
        dest.writeValue(this.v);
    }

    // Reads in exactly the write order. readParcelable needs Description's class loader to resolve
    // the class name written ahead of it. readValue returns null when null was written.
    protected Item(Parcel in) {
        this._id = in.readString();
        this.name = (HashMap) in.readSerializable();
        this.gateways = in.createTypedArrayList(Gateway.CREATOR);
        this.createDate = in.readString();
        this.belong = (HashMap) in.readSerializable();
        this.available = (HashMap) in.readSerializable();
        this.description = in.readParcelable(Description.class.getClassLoader());
        this.v = (Integer) in.readValue(Integer.class.getClassLoader());
    }

    public static final Parcelable.Creator<Item> CREATOR = new Parcelable.Creator<Item>() {
        @Override
        public Item createFromParcel(Parcel source) {
            return new Item(source);
        }

        @Override
        public Item[] newArray(int size) {
            return new Item[size];
        }
    };

    // Description does not override toString, so it prints as its class name and hash. The maps
    // and the gateways list print their contents.
    @Override
    public String toString() {
        return "Item{" +
                "id='" + _id + '\'' +
                ", name=" + name +
                ", gateways=" + gateways +
                ", createDate='" + createDate + '\'' +
                ", belong=" + belong +
                ", available=" + available +
                ", description=" + description +
                ", v=" + v +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
