/*
 * Holds four colors for the header and items of a list, read from JSON by Jackson and passed
 * between Android components as a Parcelable. Each color is a NuncheeHexColor nested as its own
 * Parcelable. The colors are written and read in one fixed order: header background, header text,
 * item background, item text.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;

/**
 * When serialized to JSON, null colors are left out, and the remaining keys appear in the order
 * listed here.
 */
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "headerBackgroundColor",
        "headerTextColor",
        "itemBackgroundColor",
        "itemTextColor"
})
public class SelectTeamListConfiguration implements Parcelable {

    // The same key is declared on the field, the getter and the setter, so Jackson treats all
    // three as one property.
    @JsonProperty("headerBackgroundColor")
    private NuncheeHexColor headerBackgroundColor;
    @JsonProperty("headerTextColor")
    private NuncheeHexColor headerTextColor;
    @JsonProperty("itemBackgroundColor")
    private NuncheeHexColor itemBackgroundColor;
    @JsonProperty("itemTextColor")
    private NuncheeHexColor itemTextColor;

    @JsonProperty("headerBackgroundColor")
    public NuncheeHexColor getHeaderBackgroundColor() {
        return headerBackgroundColor;
    }

    @JsonProperty("headerBackgroundColor")
    public void setHeaderBackgroundColor(NuncheeHexColor headerBackgroundColor) {
        this.headerBackgroundColor = headerBackgroundColor;
    }

    @JsonProperty("headerTextColor")
    public NuncheeHexColor getHeaderTextColor() {
        return headerTextColor;
    }

    @JsonProperty("headerTextColor")
    public void setHeaderTextColor(NuncheeHexColor headerTextColor) {
        this.headerTextColor = headerTextColor;
    }

    @JsonProperty("itemBackgroundColor")
    public NuncheeHexColor getItemBackgroundColor() {
        return itemBackgroundColor;
    }

    @JsonProperty("itemBackgroundColor")
    public void setItemBackgroundColor(NuncheeHexColor itemBackgroundColor) {
        this.itemBackgroundColor = itemBackgroundColor;
    }

    @JsonProperty("itemTextColor")
    public NuncheeHexColor getItemTextColor() {
        return itemTextColor;
    }

    @JsonProperty("itemTextColor")
    public void setItemTextColor(NuncheeHexColor itemTextColor) {
        this.itemTextColor = itemTextColor;
    }

    // Sets all four colors at once; the no-argument constructor below leaves them null for Jackson
    // to fill through the setters.
    public SelectTeamListConfiguration(NuncheeHexColor headerBackgroundColor, NuncheeHexColor headerTextColor, NuncheeHexColor itemBackgroundColor, NuncheeHexColor itemTextColor) {
        this.headerBackgroundColor = headerBackgroundColor;
        this.headerTextColor = headerTextColor;
        this.itemBackgroundColor = itemBackgroundColor;
        this.itemTextColor = itemTextColor;
    }

    public SelectTeamListConfiguration() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; a null color is written as
        // null and reads back as null.
        dest.writeParcelable(this.headerBackgroundColor, flags);
        dest.writeParcelable(this.headerTextColor, flags);
        dest.writeParcelable(this.itemBackgroundColor, flags);
        dest.writeParcelable(this.itemTextColor, flags);
    }

    protected SelectTeamListConfiguration(Parcel in) {
        // The NuncheeHexColor class loader lets the Parcel locate that type's CREATOR when
        // rebuilding each color.
        this.headerBackgroundColor = in.readParcelable(NuncheeHexColor.class.getClassLoader());
        this.headerTextColor = in.readParcelable(NuncheeHexColor.class.getClassLoader());
        this.itemBackgroundColor = in.readParcelable(NuncheeHexColor.class.getClassLoader());
        this.itemTextColor = in.readParcelable(NuncheeHexColor.class.getClassLoader());
    }

    // Android reads this field to rebuild instances from a Parcel; newArray only allocates an
    // array of nulls.
    public static final Creator<SelectTeamListConfiguration> CREATOR = new Creator<SelectTeamListConfiguration>() {
        @Override
        public SelectTeamListConfiguration createFromParcel(Parcel source) {
            return new SelectTeamListConfiguration(source);
        }

        @Override
        public SelectTeamListConfiguration[] newArray(int size) {
            return new SelectTeamListConfiguration[size];
        }
    };
}
