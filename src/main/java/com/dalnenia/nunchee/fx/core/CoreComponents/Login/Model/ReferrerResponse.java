/*
 * Carries three strings (msisdn, status and phone number) that Jackson fills while skipping
 * unknown JSON properties, and that travel between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor handle the fields in the same order, and CREATOR hands
 * each Parcel to that constructor.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ReferrerResponse implements Parcelable {

    String msisdn;
    String status;
    String phoneNumber;

    public ReferrerResponse(String msisdn, String status, String phoneNumber) {
        this.msisdn = msisdn;
        this.status = status;
        this.phoneNumber = phoneNumber;
    }

    public String getMsisdn() {
        return msisdn;
    }

    public void setMsisdn(String msisdn) {
        this.msisdn = msisdn;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the strings in field order, and null values are allowed; the Parcel constructor
        // must read them back in the same order, or the values will swap between fields.
        dest.writeString(this.msisdn);
        dest.writeString(this.status);
        dest.writeString(this.phoneNumber);
    }

    protected ReferrerResponse(Parcel in) {
        this.msisdn = in.readString();
        this.status = in.readString();
        this.phoneNumber = in.readString();
    }

    /**
     * Android looks up this static field to recreate instances from a Parcel.
     */
    public static final Creator<ReferrerResponse> CREATOR = new Creator<ReferrerResponse>() {
        @Override
        public ReferrerResponse createFromParcel(Parcel source) {
            return new ReferrerResponse(source);
        }

        @Override
        public ReferrerResponse[] newArray(int size) {
            return new ReferrerResponse[size];
        }
    };
}
