/*
 * Holds a plan record from an invoice receipt, with snake_case fields whose accessor names line up
 * with JSON keys such as trial_period_days, and carries it between Android components as a
 * Parcelable. writeToParcel and the protected Parcel constructor handle the eleven fields in one
 * fixed order. The boxed Boolean and Float fields use writeValue and readValue so that a null
 * survives the round trip. The primitive interval_count uses writeInt and can never be null.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FxCommerceInvoiceReceiptPlan implements Parcelable {
    public static final Creator<FxCommerceInvoiceReceiptPlan> CREATOR = new Creator<FxCommerceInvoiceReceiptPlan>() {
        @Override
        public FxCommerceInvoiceReceiptPlan createFromParcel(Parcel in) {
            return new FxCommerceInvoiceReceiptPlan(in);
        }

        @Override
        public FxCommerceInvoiceReceiptPlan[] newArray(int size) {
            return new FxCommerceInvoiceReceiptPlan[size];
        }
    };

    /**
     * Kept as a String, so this class does no numeric parsing of the value and only passes the
     * text through.
     */
    String trial_period_days;
    String statement_descriptor;
    String name;
    Boolean livemode;
    /**
     * Primitive, so it is 0 when unset and never null, unlike livemode and amount.
     */
    int interval_count;
    String interval;
    String currency;
    String created;
    Float amount;
    String object;
    String id;

    /**
     * Stores every argument as given; livemode and amount may be null, and interval_count always
     * has a value.
     */
    public FxCommerceInvoiceReceiptPlan(String trial_period_days, String statement_descriptor, String name, Boolean livemode, int interval_count, String interval, String currency, String created, Float amount, String object, String id) {
        this.trial_period_days = trial_period_days;
        this.statement_descriptor = statement_descriptor;
        this.name = name;
        this.livemode = livemode;
        this.interval_count = interval_count;
        this.interval = interval;
        this.currency = currency;
        this.created = created;
        this.amount = amount;
        this.object = object;
        this.id = id;
    }

    public String getTrial_period_days() {
        return trial_period_days;
    }

    public void setTrial_period_days(String trial_period_days) {
        this.trial_period_days = trial_period_days;
    }

    public String getStatement_descriptor() {
        return statement_descriptor;
    }

    public void setStatement_descriptor(String statement_descriptor) {
        this.statement_descriptor = statement_descriptor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Boolean getLivemode() {
        return livemode;
    }

    public void setLivemode(Boolean livemode) {
        this.livemode = livemode;
    }

    public int getInterval_count() {
        return interval_count;
    }

    public void setInterval_count(int interval_count) {
        this.interval_count = interval_count;
    }

    public String getInterval() {
        return interval;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public String getObject() {
        return object;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns 0 because no contents flags are declared for this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(trial_period_days);
        parcel.writeString(statement_descriptor);
        parcel.writeString(name);
        // writeValue puts a type tag in front of the value, so a null Boolean reads back as null
        // and true reads back as Boolean.TRUE.
        parcel.writeValue(livemode);
        parcel.writeInt(interval_count);
        parcel.writeString(interval);
        parcel.writeString(currency);
        parcel.writeString(created);
        // The same tagged form applies to amount: 9.5f reads back as a Float of 9.5, and null
        // reads back as null.
        parcel.writeValue(amount);
        parcel.writeString(object);
        parcel.writeString(id);
    }


    /**
     * Reads in write order; the Boolean and Float casts hold because only those types or null were
     * written at those positions.
     */
    protected FxCommerceInvoiceReceiptPlan(Parcel parcel) {
        trial_period_days = parcel.readString();
        statement_descriptor = parcel.readString();
        name = parcel.readString();
        livemode = (Boolean) parcel.readValue(Boolean.class.getClassLoader());
        // interval_count is read with readInt to match writeInt; switching it to a boxed type
        // would need writeValue and readValue on both sides.
        interval_count = parcel.readInt();
        interval = parcel.readString();
        currency = parcel.readString();
        created = parcel.readString();
        amount = (Float) parcel.readValue(Float.class.getClassLoader());
        object = parcel.readString();
        id = parcel.readString();
    }
}
