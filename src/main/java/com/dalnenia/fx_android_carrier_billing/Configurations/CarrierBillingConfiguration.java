/*
 * Holds the carrier billing module's settings in one object that Jackson fills from JSON and that
 * Android can pass between components as a Parcelable. Colors and the country list are plain
 * strings, display texts are untyped maps, countries maps string keys to per-country settings, and
 * gateways is a string list. Jackson reads the JSON keys named in the @JsonProperty annotations
 * and skips unknown keys. The Parcel path writes and reads all 26 fields in one fixed sequence, so
 * writeToParcel and the Parcel constructor must change together.
 */
package com.dalnenia.fx_android_carrier_billing.Configurations;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Model for the carrier billing module configuration
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CarrierBillingConfiguration implements Parcelable {

    public static final String BASIC_PHONE_NUMBER_HINT = "XXXXXXXX";
    /**
     * The pattern "[0-9]$" is one digit anchored at the end. String.matches accepts only a single
     * digit such as "7", while Matcher.find accepts any text whose last character is a digit, such
     * as "555-1234".
     */
    public static final String BASIC_REGAX = "[0-9]$";
    /**
     * Each field carries its JSON key; Jackson can bind private annotated fields directly, so the
     * accessors further down that have no annotation still map to these keys.
     */
    @JsonProperty("editTextColor")
    private String editTextColor;
    //Style
    @JsonProperty("backgroundHeader")
    private String backgroundHeader;
    /**
     * Colors are held as raw strings, with no parsing or checking in this class.
     */
    @JsonProperty("backgroundColor")
    private String backgroundColor;
    @JsonProperty("buttonBackgroundColor")
    private String buttonBackgroundColor;
    @JsonProperty("buttonTextColor")
    private String buttonTextColor;
    /**
     * The text settings are raw HashMaps, so their key and value types are not checked; whatever
     * Jackson builds from the JSON object is stored here.
     */
    @JsonProperty("buttonTextNext")
    private HashMap buttonTextNext;
    @JsonProperty("buttonTextFinish")
    private HashMap buttonTextFinish;
    @JsonProperty("loaderMessage")
    private HashMap loaderMessage;
    /**
     * This is a boxed Boolean, so a missing JSON key leaves it null rather than false; callers
     * must check for null before unboxing.
     */
    @JsonProperty("showAllCountries")
    private Boolean showAllCountries;
    @JsonProperty("countriesAvaliables")
    private String countriesAvaliables;
    //Plain Text
    @JsonProperty("messageError")
    private HashMap messageError;
    /**
     * The map values are typed, so Jackson binds each nested JSON object to a
     * CarrierBillingCountryConfiguration built through its no-argument constructor.
     */
    @JsonProperty("countries")
    private HashMap<String, CarrierBillingCountryConfiguration> countries;
    @JsonProperty("messageSuccessSubscription")
    private HashMap messageSuccessSubscription;
    @JsonProperty("messageErrorSubscription")
    private HashMap messageErrorSubscription;
    @JsonProperty("messageSuccessVerification")
    private HashMap messageSuccessVerification;
    @JsonProperty("messageErrorVerification")
    private HashMap messageErrorVerification;
    @JsonProperty("messageUserHasSubscription")
    private HashMap messageUserHasSubscription;
    @JsonProperty("messagePhoneRequired")
    private HashMap messagePhoneRequired;
    @JsonProperty("messagePhoneValidaton")
    private HashMap messagePhoneValidaton;
    @JsonProperty("textAboutStep1")
    private HashMap textAboutStep1;
    @JsonProperty("textColorAboutStep1")
    private String textColorAboutStep1;
    @JsonProperty("textAboutStep2")
    private HashMap textAboutStep2;
    @JsonProperty("textColorAboutStep2")
    private String textColorAboutStep2;
    @JsonProperty("textAboutStep3")
    private HashMap textAboutStep3;
    @JsonProperty("textColorAboutStep3")
    private String textColorAboutStep3;
    /**
     * An absent key leaves this null, and the Parcel round trip keeps that null through
     * writeStringList and createStringArrayList.
     */
    @JsonProperty("gateways")
    private ArrayList<String> gateways;


    @JsonProperty("backgroundHeader")
    public String getBackgroundHeader() {
        return backgroundHeader;
    }

    @JsonProperty("backgroundHeader")
    public void setBackgroundHeader(String backgroundHeader) {
        this.backgroundHeader = backgroundHeader;
    }

    @JsonProperty("backgroundColor")
    public String getBackgroundColor() {
        return backgroundColor;
    }

    @JsonProperty("backgroundColor")
    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    @JsonProperty("buttonBackgroundColor")
    public String getButtonBackgroundColor() {
        return buttonBackgroundColor;
    }

    @JsonProperty("buttonBackgroundColor")
    public void setButtonBackgroundColor(String buttonBackgroundColor) {
        this.buttonBackgroundColor = buttonBackgroundColor;
    }

    @JsonProperty("buttonTextColor")
    public String getButtonTextColor() {
        return buttonTextColor;
    }

    @JsonProperty("buttonTextColor")
    public void setButtonTextColor(String buttonTextColor) {
        this.buttonTextColor = buttonTextColor;
    }

    /**
     * Accessors return and store the field references themselves, so a caller that changes a
     * returned map changes this configuration.
     */
    @JsonProperty("buttonTextNext")
    public HashMap getButtonTextNext() {
        return buttonTextNext;
    }

    @JsonProperty("buttonTextNext")
    public void setButtonTextNext(HashMap buttonTextNext) {
        this.buttonTextNext = buttonTextNext;
    }

    @JsonProperty("buttonTextFinish")
    public HashMap getButtonTextFinish() {
        return buttonTextFinish;
    }

    @JsonProperty("buttonTextFinish")
    public void setButtonTextFinish(HashMap buttonTextFinish) {
        this.buttonTextFinish = buttonTextFinish;
    }

    @JsonProperty("showAllCountries")
    public Boolean getShowAllCountries() {
        return showAllCountries;
    }

    @JsonProperty("showAllCountries")
    public void setShowAllCountries(Boolean showAllCountries) {
        this.showAllCountries = showAllCountries;
    }

    /**
     * Stored as one plain string from JSON; this class does not split or check it.
     */
    @JsonProperty("countriesAvaliables")
    public String getCountriesAvaliables() {
        return countriesAvaliables;
    }

    @JsonProperty("countriesAvaliables")
    public void setCountriesAvaliables(String countriesAvaliables) {
        this.countriesAvaliables = countriesAvaliables;
    }

    @JsonProperty("loaderMessage")
    public HashMap getLoaderMessage() {
        return loaderMessage;
    }

    @JsonProperty("loaderMessage")
    public void setLoaderMessage(HashMap loaderMessage) {
        this.loaderMessage = loaderMessage;
    }

    @JsonProperty("messageError")
    public void setMessageError(HashMap messageError) {
        this.messageError = messageError;
    }

    public HashMap getMessagePhoneRequired() {
        return messagePhoneRequired;
    }

    public void setMessagePhoneRequired(HashMap messagePhoneRequired) {
        this.messagePhoneRequired = messagePhoneRequired;
    }

    public HashMap getMessagePhoneValidaton() {
        return messagePhoneValidaton;
    }

    public void setMessagePhoneValidaton(HashMap messagePhoneValidaton) {
        this.messagePhoneValidaton = messagePhoneValidaton;
    }

    @JsonProperty("textAboutStep1")
    public HashMap getTextAboutStep1() {
        return textAboutStep1;
    }

    @JsonProperty("textAboutStep1")
    public void setTextAboutStep1(HashMap textAboutStep1) {
        this.textAboutStep1 = textAboutStep1;
    }

    @JsonProperty("textColorAboutStep1")
    public String getTextColorAboutStep1() {
        return textColorAboutStep1;
    }

    @JsonProperty("textColorAboutStep1")
    public void setTextColorAboutStep1(String textColorAboutStep1) {
        this.textColorAboutStep1 = textColorAboutStep1;
    }

    @JsonProperty("textAboutStep2")
    public HashMap getTextAboutStep2() {
        return textAboutStep2;
    }

    @JsonProperty("textAboutStep2")
    public void setTextAboutStep2(HashMap textAboutStep2) {
        this.textAboutStep2 = textAboutStep2;
    }

    @JsonProperty("textColorAboutStep2")
    public String getTextColorAboutStep2() {
        return textColorAboutStep2;
    }

    @JsonProperty("textColorAboutStep2")
    public void setTextColorAboutStep2(String textColorAboutStep2) {
        this.textColorAboutStep2 = textColorAboutStep2;
    }

    @JsonProperty("textAboutStep3")
    public HashMap getTextAboutStep3() {
        return textAboutStep3;
    }

    @JsonProperty("textAboutStep3")
    public void setTextAboutStep3(HashMap textAboutStep3) {
        this.textAboutStep3 = textAboutStep3;
    }

    @JsonProperty("textColorAboutStep3")
    public String getTextColorAboutStep3() {
        return textColorAboutStep3;
    }

    @JsonProperty("textColorAboutStep3")
    public void setTextColorAboutStep3(String textColorAboutStep3) {
        this.textColorAboutStep3 = textColorAboutStep3;
    }

    /**
     * Returns the live map with no per-country lookup here, so callers index it by key themselves
     * and get null for an absent key.
     */
    public HashMap<String, CarrierBillingCountryConfiguration> getCountries() {
        return countries;
    }

    public void setCountries(HashMap<String, CarrierBillingCountryConfiguration> countries) {
        this.countries = countries;
    }

    public String getEditTextColor() {
        return editTextColor;
    }

    public void setEditTextColor(String editTextColor) {
        this.editTextColor = editTextColor;
    }

    /**
     * The message maps have no accessor annotations and rely on the field annotations for their
     * JSON keys.
     */
    public HashMap getMessageSuccessSubscription() {
        return messageSuccessSubscription;
    }

    public void setMessageSuccessSubscription(HashMap messageSuccessSubscription) {
        this.messageSuccessSubscription = messageSuccessSubscription;
    }

    public HashMap getMessageErrorSubscription() {
        return messageErrorSubscription;
    }

    public void setMessageErrorSubscription(HashMap messageErrorSubscription) {
        this.messageErrorSubscription = messageErrorSubscription;
    }

    public HashMap getMessageUserHasSubscription() {
        return messageUserHasSubscription;
    }

    public void setMessageUserHasSubscription(HashMap messageUserHasSubscription) {
        this.messageUserHasSubscription = messageUserHasSubscription;
    }

    public HashMap getMessageError() {
        return messageError;
    }

    public HashMap getMessageSuccessVerification() {
        return messageSuccessVerification;
    }

    public void setMessageSuccessVerification(HashMap messageSuccessVerification) {
        this.messageSuccessVerification = messageSuccessVerification;
    }

    public HashMap getMessageErrorVerification() {
        return messageErrorVerification;
    }

    public void setMessageErrorVerification(HashMap messageErrorVerification) {
        this.messageErrorVerification = messageErrorVerification;
    }

    /**
     * Jackson needs this no-argument constructor, since no other constructor is marked for it.
     */
    public CarrierBillingConfiguration() {
    }

    /**
     * Positional constructor with 26 arguments, many of them HashMap or String, so swapping two
     * arguments of the same type still compiles. Its order also differs from the Parcel order,
     * where gateways comes last.
     */
    public CarrierBillingConfiguration(String editTextColor, String backgroundHeader, String backgroundColor, String buttonBackgroundColor, String buttonTextColor, HashMap buttonTextNext, HashMap buttonTextFinish, HashMap loaderMessage, Boolean showAllCountries, String countriesAvaliables, HashMap messageError, ArrayList<String> gateways, HashMap<String, CarrierBillingCountryConfiguration> countries, HashMap messageSuccessSubscription, HashMap messageErrorSubscription, HashMap messageSuccessVerification, HashMap messageErrorVerification, HashMap messageUserHasSubscription, HashMap messagePhoneRequired, HashMap messagePhoneValidaton, HashMap textAboutStep1, String textColorAboutStep1, HashMap textAboutStep2, String textColorAboutStep2, HashMap textAboutStep3, String textColorAboutStep3) {
        this.editTextColor = editTextColor;
        this.backgroundHeader = backgroundHeader;
        this.backgroundColor = backgroundColor;
        this.buttonBackgroundColor = buttonBackgroundColor;
        this.buttonTextColor = buttonTextColor;
        this.buttonTextNext = buttonTextNext;
        this.buttonTextFinish = buttonTextFinish;
        this.loaderMessage = loaderMessage;
        this.showAllCountries = showAllCountries;
        this.countriesAvaliables = countriesAvaliables;
        this.messageError = messageError;
        this.gateways = gateways;
        this.countries = countries;
        this.messageSuccessSubscription = messageSuccessSubscription;
        this.messageErrorSubscription = messageErrorSubscription;
        this.messageSuccessVerification = messageSuccessVerification;
        this.messageErrorVerification = messageErrorVerification;
        this.messageUserHasSubscription = messageUserHasSubscription;
        this.messagePhoneRequired = messagePhoneRequired;
        this.messagePhoneValidaton = messagePhoneValidaton;
        this.textAboutStep1 = textAboutStep1;
        this.textColorAboutStep1 = textColorAboutStep1;
        this.textAboutStep2 = textAboutStep2;
        this.textColorAboutStep2 = textColorAboutStep2;
        this.textAboutStep3 = textAboutStep3;
        this.textColorAboutStep3 = textColorAboutStep3;
    }

    public ArrayList<String> getGateways() {
        return gateways;
    }

    public void setGateways(ArrayList<String> gateways) {
        this.gateways = gateways;
    }

    /**
     * Android uses CREATOR to rebuild the object from a Parcel, and uses newArray to allocate
     * typed arrays.
     */
    public static final Parcelable.Creator<CarrierBillingConfiguration> CREATOR = new Parcelable.Creator<CarrierBillingConfiguration>() {
        @Override
        public CarrierBillingConfiguration createFromParcel(Parcel source) {
            // Delegates to the protected Parcel constructor, so the read order lives in one place.
            return new CarrierBillingConfiguration(source);
        }

        @Override
        public CarrierBillingConfiguration[] newArray(int size) {
            return new CarrierBillingConfiguration[size];
        }
    };

    /**
     * Writes, in order: five strings, three maps, showAllCountries, countriesAvaliables,
     * messageError, countries, seven message maps, each step text followed by its color, and
     * gateways last. The Parcel constructor reads in exactly this order, because a Parcel stores
     * values without field names.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.editTextColor);
        dest.writeString(this.backgroundHeader);
        dest.writeString(this.backgroundColor);
        dest.writeString(this.buttonBackgroundColor);
        dest.writeString(this.buttonTextColor);
        // writeSerializable uses Java serialization and writes a null map as null, which
        // readSerializable returns as null.
        dest.writeSerializable(this.buttonTextNext);
        dest.writeSerializable(this.buttonTextFinish);
        dest.writeSerializable(this.loaderMessage);
        // writeValue keeps a null Boolean distinct from false, which writeInt or writeByte alone
        // could not.
        dest.writeValue(this.showAllCountries);
        dest.writeString(this.countriesAvaliables);
        dest.writeSerializable(this.messageError);
        // Java serialization of this map succeeds only if its keys and values are Serializable;
        // any exception is printed and the remaining fields are still written.
        try {
            dest.writeSerializable(this.countries);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dest.writeSerializable(this.messageSuccessSubscription);
        dest.writeSerializable(this.messageErrorSubscription);
        dest.writeSerializable(this.messageSuccessVerification);
        dest.writeSerializable(this.messageErrorVerification);
        dest.writeSerializable(this.messageUserHasSubscription);
        dest.writeSerializable(this.messagePhoneRequired);
        dest.writeSerializable(this.messagePhoneValidaton);
        dest.writeSerializable(this.textAboutStep1);
        dest.writeString(this.textColorAboutStep1);
        dest.writeSerializable(this.textAboutStep2);
        dest.writeString(this.textColorAboutStep2);
        dest.writeSerializable(this.textAboutStep3);
        dest.writeString(this.textColorAboutStep3);
        // A null list is written as a length of -1 and read back as null by createStringArrayList.
        dest.writeStringList(this.gateways);
    }

    /**
     * Reads back what writeToParcel wrote, field by field and in the same order; any mismatch
     * shifts every later read onto the wrong data.
     */
    protected CarrierBillingConfiguration(Parcel in) {
        this.editTextColor = in.readString();
        this.backgroundHeader = in.readString();
        this.backgroundColor = in.readString();
        this.buttonBackgroundColor = in.readString();
        this.buttonTextColor = in.readString();
        // These casts are unchecked, so each map comes back as whatever HashMap type was
        // serialized.
        this.buttonTextNext = (HashMap) in.readSerializable();
        this.buttonTextFinish = (HashMap) in.readSerializable();
        this.loaderMessage = (HashMap) in.readSerializable();
        // Passing Boolean's class loader lets readValue restore either a boxed Boolean or null.
        this.showAllCountries = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.countriesAvaliables = in.readString();
        this.messageError = (HashMap) in.readSerializable();
        // If reading the map throws, the exception is printed, countries stays null, and reading
        // continues with the next field.
        try {
            this.countries = (HashMap<String, CarrierBillingCountryConfiguration>) in.readSerializable();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.messageSuccessSubscription = (HashMap) in.readSerializable();
        this.messageErrorSubscription = (HashMap) in.readSerializable();
        this.messageSuccessVerification = (HashMap) in.readSerializable();
        this.messageErrorVerification = (HashMap) in.readSerializable();
        this.messageUserHasSubscription = (HashMap) in.readSerializable();
        this.messagePhoneRequired = (HashMap) in.readSerializable();
        this.messagePhoneValidaton = (HashMap) in.readSerializable();
        this.textAboutStep1 = (HashMap) in.readSerializable();
        this.textColorAboutStep1 = in.readString();
        this.textAboutStep2 = (HashMap) in.readSerializable();
        this.textColorAboutStep2 = in.readString();
        this.textAboutStep3 = (HashMap) in.readSerializable();
        this.textColorAboutStep3 = in.readString();
        this.gateways = in.createStringArrayList();
    }

    /**
     * Returns 0 because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
