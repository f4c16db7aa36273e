/*
 * Holds one country's phone input settings: a regex, a placeholder and an optional
 * aboutInstructions map, filled by Jackson from JSON or restored from a Parcel. Jackson skips
 * unknown keys, leaves out null fields when writing, and puts regex and placeholder first. The
 * Parcel path writes the three fields in a fixed order that the Parcel constructor reads back.
 */
package com.dalnenia.fx_android_carrier_billing.Configurations;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;

import java.util.HashMap;

/**
 * Model holding the regex and placeholder values of a country
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
@JsonPropertyOrder({
        "regex",
        "placeholder"
})
public class CarrierBillingCountryConfiguration implements Parcelable {

    // The regex is kept as a string and is not compiled or checked in this class.
    @JsonProperty("regex")
    private String regex;
    @JsonProperty("placeholder")
    private String placeholder;
    // This value can be null
    @JsonProperty("aboutInstructions")
    private HashMap aboutInstructions;

    @JsonProperty("regex")
    public String getRegex() {
        return regex;
    }

    @JsonProperty("regex")
    public void setRegex(String regex) {
        this.regex = regex;
    }

    @JsonProperty("placeholder")
    public String getPlaceholder() {
        return placeholder;
    }

    @JsonProperty("placeholder")
    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    // Two-field constructor; aboutInstructions stays null until setAboutInstructions is called.
    public CarrierBillingCountryConfiguration(String regex, String placeholder) {
        this.regex = regex;
        this.placeholder = placeholder;
    }

    public HashMap getAboutInstructions() {
        return aboutInstructions;
    }

    public void setAboutInstructions(HashMap aboutInstructions) {
        this.aboutInstructions = aboutInstructions;
    }

    // Jackson builds instances through this no-argument constructor.
    public CarrierBillingCountryConfiguration() {
    }

    public static final Parcelable.Creator<CarrierBillingCountryConfiguration> CREATOR = new Parcelable.Creator<CarrierBillingCountryConfiguration>() {
        @Override
        public CarrierBillingCountryConfiguration createFromParcel(Parcel source) {
            return new CarrierBillingCountryConfiguration(source);
        }

        @Override
        public CarrierBillingCountryConfiguration[] newArray(int size) {
            return new CarrierBillingCountryConfiguration[size];
        }
    };

    // Writes regex, placeholder, then aboutInstructions, and the Parcel constructor reads them in
    // the same order; a null map is written as null and read back as null.
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.regex);
        dest.writeString(this.placeholder);
        dest.writeSerializable(this.aboutInstructions);
    }

    protected CarrierBillingCountryConfiguration(Parcel in) {
        this.regex = in.readString();
        this.placeholder = in.readString();
        // Unchecked cast of whatever map was serialized.
        this.aboutInstructions = (HashMap) in.readSerializable();
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }
}
