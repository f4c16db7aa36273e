/*
 * Holds a user's payment and device flags plus one device string, maps them to four JSON keys
 * through Jackson, and passes them between Android components as a Parcelable. Jackson reads and
 * writes through the annotated getters and setters. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, and CREATOR routes each incoming Parcel to that
 * constructor. equals and hashCode both cover all four fields, so two instances count as equal
 * only when each pair of fields matches.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonPropertyOrder;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * With NON_NULL, a field left null is dropped from the JSON rather than written as null, so an
 * unset flag is simply absent; the order annotation fixes the key sequence for fields that are
 * written.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_NULL)
@JsonPropertyOrder({"hasPaid", "newDevice", "isNewUser", "currentDevice"})
public class PaymentProfile implements Parcelable {

    // The Boolean wrapper lets null mean "not set", which is distinct from false and is what
    // NON_NULL drops.
    @JsonProperty("hasPaid")
    private Boolean hasPaid;
    @JsonProperty("newDevice")
    private Boolean newDevice;
    @JsonProperty("isNewUser")
    private Boolean isNewUser;
    @JsonProperty("currentDevice")
    private String currentDevice;

    public PaymentProfile() {
    }

    /**
     * @return The hasPaid
     */
    @JsonProperty("hasPaid")
    public Boolean getHasPaid() {
        return hasPaid;
    }

    /**
     * @param hasPaid The hasPaid
     */
    @JsonProperty("hasPaid")
    public void setHasPaid(Boolean hasPaid) {
        this.hasPaid = hasPaid;
    }

    /**
     * @return The newDevice
     */
    @JsonProperty("newDevice")
    public Boolean getNewDevice() {
        return newDevice;
    }

    /**
     * @param newDevice The newDevice
     */
    @JsonProperty("newDevice")
    public void setNewDevice(Boolean newDevice) {
        this.newDevice = newDevice;
    }

    /**
     * @return The currentDevice
     */
    @JsonProperty("currentDevice")
    public String getCurrentDevice() {
        return currentDevice;
    }

    /**
     * @param currentDevice The currentDevice
     */
    @JsonProperty("currentDevice")
    public void setCurrentDevice(String currentDevice) {
        this.currentDevice = currentDevice;
    }

    // Without the annotation, Jackson would derive the key "newUser" from this getter; the
    // annotation keeps the getter, setter and field on the same "isNewUser" key.
    @JsonProperty("isNewUser")
    public Boolean getNewUser() {
        return isNewUser;
    }

    @JsonProperty("isNewUser")
    public void setNewUser(Boolean newUser) {
        isNewUser = newUser;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue writes a type tag before each Boolean, so a null flag survives the round
        // trip; reordering these writes without changing the reads would shift values into the
        // wrong fields.
        dest.writeValue(this.hasPaid);
        dest.writeValue(this.newDevice);
        dest.writeValue(this.isNewUser);
        // writeString accepts null, and readString returns null for it.
        dest.writeString(this.currentDevice);
    }

    protected PaymentProfile(Parcel in) {
        // The reads mirror the write order exactly: hasPaid, newDevice, isNewUser, then
        // currentDevice.
        this.hasPaid = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.newDevice = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.isNewUser = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.currentDevice = in.readString();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PaymentProfile that = (PaymentProfile) o;

        // Each field comparison is null-safe, so a null field equals only another null.
        if (hasPaid != null ? !hasPaid.equals(that.hasPaid) : that.hasPaid != null) return false;
        if (newDevice != null ? !newDevice.equals(that.newDevice) : that.newDevice != null)
            return false;
        if (isNewUser != null ? !isNewUser.equals(that.isNewUser) : that.isNewUser != null)
            return false;
        return currentDevice != null ? currentDevice.equals(that.currentDevice) : that.currentDevice == null;

    }

    @Override
    public int hashCode() {
        // All fields null hash to 0; with hasPaid true and the rest null, the result is 1231 * 31
        // * 31 * 31 = 36672721.
        int result = hasPaid != null ? hasPaid.hashCode() : 0;
        result = 31 * result + (newDevice != null ? newDevice.hashCode() : 0);
        result = 31 * result + (isNewUser != null ? isNewUser.hashCode() : 0);
        result = 31 * result + (currentDevice != null ? currentDevice.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "PaymentProfile{" +
                "hasPaid=" + hasPaid +
                ", newDevice=" + newDevice +
                ", isNewUser=" + isNewUser +
                ", currentDevice='" + currentDevice + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field holds a file descriptor.
        return 0;
    }

    // Android requires this static CREATOR field to rebuild the object from a Parcel and to
    // allocate typed arrays.
    public static final Creator<PaymentProfile> CREATOR = new Creator<PaymentProfile>() {
        @Override
        public PaymentProfile createFromParcel(Parcel source) {
            return new PaymentProfile(source);
        }

        @Override
        public PaymentProfile[] newArray(int size) {
            return new PaymentProfile[size];
        }
    };
}
