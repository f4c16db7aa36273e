/*
 * Holds a single loosely typed "plain" map. Jackson reads and writes it through the annotated
 * accessors, ignoring unknown keys and leaving the map out of JSON output when it is null. It
 * crosses Android parcels as one serializable value.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "plain"
})
public class Description implements Parcelable {

    @JsonProperty("plain")
    private HashMap plain;

    @JsonProperty("plain")
    public HashMap getPlain() {
        return plain;
    }

    @JsonProperty("plain")
    public void setPlain(HashMap plain) {
        this.plain = plain;
    }


    // The map is written as one Serializable, so the Parcel constructor must read exactly one
    // Serializable back. A null map round-trips as null.
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this.plain);
    }

    public Description() {
    }

    protected Description(Parcel in) {
        this.plain = (HashMap) in.readSerializable();
    }

    public static final Parcelable.Creator<Description> CREATOR = new Parcelable.Creator<Description>() {
        @Override
        public Description createFromParcel(Parcel source) {
            return new Description(source);
        }

        @Override
        public Description[] newArray(int size) {
            return new Description[size];
        }
    };

    public int describeContents() {
        return 0;
    }
}
