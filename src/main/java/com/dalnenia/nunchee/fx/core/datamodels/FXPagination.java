package com.dalnenia.nunchee.fx.core.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Pagination block of a paginated Nunchee response. {@code next} is the number of the next
 * page, or null on the last page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXPagination implements Parcelable {
    private String next;

    public FXPagination() {
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.next);
    }

    protected FXPagination(Parcel in) {
        this.next = in.readString();
    }

    public static final Creator<FXPagination> CREATOR = new Creator<FXPagination>() {
        @Override
        public FXPagination createFromParcel(Parcel source) {
            return new FXPagination(source);
        }

        @Override
        public FXPagination[] newArray(int size) {
            return new FXPagination[size];
        }
    };
}
