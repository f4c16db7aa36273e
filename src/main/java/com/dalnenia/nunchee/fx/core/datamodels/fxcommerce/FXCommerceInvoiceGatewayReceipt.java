/*
 * Holds one receipt record with trial, period, cancellation and billing fields, filled from JSON
 * and carried between Android components in a Parcel. Jackson fills it and skips unknown
 * properties. writeToParcel emits all twenty-one fields in a fixed order, and the protected Parcel
 * constructor reads them back in exactly that order. The nested plan and items objects travel as
 * their own Parcelables. Timestamps, percents and identifiers stay raw strings, so nothing here
 * parses or range-checks them.
 */
package com.dalnenia.nunchee.fx.core.datamodels.fxcommerce;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * With ignoreUnknown, extra JSON keys are dropped instead of failing deserialization. Keys missing
 * from the JSON leave their fields at the default: null for objects, 0 for quantity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXCommerceInvoiceGatewayReceipt implements Parcelable {

    /**
     * Dates and percents are plain strings that are never converted here, so callers must parse
     * them and handle null themselves.
     */
    String trial_start,trial_end,tax_percent,status,start;
    /**
     * A primitive int, so it is never null; it defaults to 0 and is parceled with writeInt.
     */
    int quantity;
    FxCommerceInvoiceReceiptPlan plan;
    /**
     * A boxed Boolean, so an absent value stays null; that is why it is parceled with writeValue
     * rather than a one-byte flag.
     */
    Boolean livemode;
    FXCommerceInvoiceRecepitItems items;
    String ended_at,discount,customer,current_period_start,current_period_end;
    String created,canceled_at;
    Boolean cancel_at_period_end;
    String billing,application_fee_percent,object,id;

    /**
     * Stores each argument exactly as given, with no null checks and no copying. The plan and
     * items objects are held by reference, so later changes to them show through this receipt.
     */
    public FXCommerceInvoiceGatewayReceipt(String trial_start, String trial_end, String tax_percent, String status, String start, int quantity, FxCommerceInvoiceReceiptPlan plan, Boolean livemode, FXCommerceInvoiceRecepitItems items, String ended_at, String discount, String customer, String current_period_start, String current_period_end, String created, String canceled_at, Boolean cancel_at_period_end, String billing, String application_fee_percent, String object, String id) {
        this.trial_start = trial_start;
        this.trial_end = trial_end;
        this.tax_percent = tax_percent;
        this.status = status;
        this.start = start;
        this.quantity = quantity;
        this.plan = plan;
        this.livemode = livemode;
        this.items = items;
        this.ended_at = ended_at;
        this.discount = discount;
        this.customer = customer;
        this.current_period_start = current_period_start;
        this.current_period_end = current_period_end;
        this.created = created;
        this.canceled_at = canceled_at;
        this.cancel_at_period_end = cancel_at_period_end;
        this.billing = billing;
        this.application_fee_percent = application_fee_percent;
        this.object = object;
        this.id = id;
    }

    public String getTrial_start() {
        return trial_start;
    }

    public void setTrial_start(String trial_start) {
        this.trial_start = trial_start;
    }

    public String getTrial_end() {
        return trial_end;
    }

    public void setTrial_end(String trial_end) {
        this.trial_end = trial_end;
    }

    public String getTax_percent() {
        return tax_percent;
    }

    public void setTax_percent(String tax_percent) {
        this.tax_percent = tax_percent;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStart() {
        return start;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public FxCommerceInvoiceReceiptPlan getPlan() {
        return plan;
    }

    public void setPlan(FxCommerceInvoiceReceiptPlan plan) {
        this.plan = plan;
    }

    public Boolean getLivemode() {
        return livemode;
    }

    public void setLivemode(Boolean livemode) {
        this.livemode = livemode;
    }

    public FXCommerceInvoiceRecepitItems getItems() {
        return items;
    }

    public void setItems(FXCommerceInvoiceRecepitItems items) {
        this.items = items;
    }

    public String getEnded_at() {
        return ended_at;
    }

    public void setEnded_at(String ended_at) {
        this.ended_at = ended_at;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getCustomer() {
        return customer;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public String getCurrent_period_start() {
        return current_period_start;
    }

    public void setCurrent_period_start(String current_period_start) {
        this.current_period_start = current_period_start;
    }

    public String getCurrent_period_end() {
        return current_period_end;
    }

    public void setCurrent_period_end(String current_period_end) {
        this.current_period_end = current_period_end;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }

    public String getCanceled_at() {
        return canceled_at;
    }

    public void setCanceled_at(String canceled_at) {
        this.canceled_at = canceled_at;
    }

    public Boolean getCancel_at_period_end() {
        return cancel_at_period_end;
    }

    public void setCancel_at_period_end(Boolean cancel_at_period_end) {
        this.cancel_at_period_end = cancel_at_period_end;
    }

    public String getBilling() {
        return billing;
    }

    public void setBilling(String billing) {
        this.billing = billing;
    }

    public String getApplication_fee_percent() {
        return application_fee_percent;
    }

    public void setApplication_fee_percent(String application_fee_percent) {
        this.application_fee_percent = application_fee_percent;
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
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sequence of writes is the wire format. Each write pairs with the read at the same
     * position in the Parcel constructor. Adding, removing or reordering a field must be done in
     * both places, or every later field is read from the wrong bytes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.trial_start);
        dest.writeString(this.trial_end);
        dest.writeString(this.tax_percent);
        dest.writeString(this.status);
        dest.writeString(this.start);
        dest.writeInt(this.quantity);
        // writeParcelable records the class name ahead of the object, so a null plan round-trips
        // as null.
        dest.writeParcelable(this.plan, flags);
        // writeValue writes a type tag first, so null, true and false all survive; for example, a
        // null livemode comes back as null, not false.
        dest.writeValue(this.livemode);
        // Nested the same way as plan; a null items object is read back as null.
        dest.writeParcelable(this.items, flags);
        dest.writeString(this.ended_at);
        dest.writeString(this.discount);
        dest.writeString(this.customer);
        dest.writeString(this.current_period_start);
        dest.writeString(this.current_period_end);
        dest.writeString(this.created);
        dest.writeString(this.canceled_at);
        dest.writeValue(this.cancel_at_period_end);
        dest.writeString(this.billing);
        dest.writeString(this.application_fee_percent);
        dest.writeString(this.object);
        dest.writeString(this.id);
    }

    /**
     * Must mirror writeToParcel field for field. It is protected, so outside code normally
     * rebuilds instances through CREATOR.
     */
    protected FXCommerceInvoiceGatewayReceipt(Parcel in) {
        this.trial_start = in.readString();
        this.trial_end = in.readString();
        this.tax_percent = in.readString();
        this.status = in.readString();
        this.start = in.readString();
        this.quantity = in.readInt();
        // The supplied class loader is used to resolve the class name that writeParcelable stored
        // for the nested plan.
        this.plan = in.readParcelable(FxCommerceInvoiceReceiptPlan.class.getClassLoader());
        // readValue returns Object, hence the cast; a written null comes back as null.
        this.livemode = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.items = in.readParcelable(FXCommerceInvoiceRecepitItems.class.getClassLoader());
        this.ended_at = in.readString();
        this.discount = in.readString();
        this.customer = in.readString();
        this.current_period_start = in.readString();
        this.current_period_end = in.readString();
        this.created = in.readString();
        this.canceled_at = in.readString();
        // Read with readValue to match the writeValue in writeToParcel, which keeps a null flag
        // null.
        this.cancel_at_period_end = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.billing = in.readString();
        this.application_fee_percent = in.readString();
        this.object = in.readString();
        this.id = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparceling; createFromParcel simply
     * delegates to the Parcel constructor.
     */
    public static final Parcelable.Creator<FXCommerceInvoiceGatewayReceipt> CREATOR = new Parcelable.Creator<FXCommerceInvoiceGatewayReceipt>() {
        @Override
        public FXCommerceInvoiceGatewayReceipt createFromParcel(Parcel source) {
            return new FXCommerceInvoiceGatewayReceipt(source);
        }

        @Override
        public FXCommerceInvoiceGatewayReceipt[] newArray(int size) {
            return new FXCommerceInvoiceGatewayReceipt[size];
        }
    };
}
