/*
 * Wraps a single Data object under the JSON key "data" and passes it between Android components as
 * a Parcelable. It also exposes string constants that this class itself never reads.
 */
package com.dalnenia.nunchee.fx.core.datamodels.FXTrivias.list;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "data"
})
public class Trivias implements Parcelable{

    // Public string constants that callers can use as a table name, a column name and a key name;
    // nothing in this class uses them.
    public static final String TABLE_TRIVIAS = "TABLE_TRIVIAS";

    public static final String COLUMN_TRIVIAS = "TRIVIAS";
    public static final String COLUMN_TRIVIAS_KEY_ID = "TRIVIAS_ID";

    @JsonProperty("data")
    private Data data;

    /**
     * @return The data
     */
    @JsonProperty("data")
    public Data getData() {
        return data;
    }

    /**
     * @param data The data
     */
    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }

    public Trivias(Data data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable also records Data's class name, so Data must itself be Parcelable.
        dest.writeParcelable(this.data, flags);
    }

    protected Trivias(Parcel in) {
        // Data's class loader is supplied so the recorded class name can be resolved when the
        // object is rebuilt.
        this.data = in.readParcelable(Data.class.getClassLoader());
    }

    // Android looks up this static field by the name CREATOR to rebuild Trivias from a Parcel.
    public static final Creator<Trivias> CREATOR = new Creator<Trivias>() {
        @Override
        public Trivias createFromParcel(Parcel source) {
            return new Trivias(source);
        }

        @Override
        public Trivias[] newArray(int size) {
            return new Trivias[size];
        }
    };
}
