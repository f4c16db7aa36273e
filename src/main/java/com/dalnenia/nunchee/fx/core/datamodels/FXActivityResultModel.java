/*
 * Carries one activity result through a Parcel. The setters fill it. writeToParcel writes the
 * request code, result code and Intent in that order, and the Parcel constructor reads them back
 * in the same order, which is how CREATOR rebuilds it.
 */
package com.dalnenia.nunchee.fx.core.datamodels;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * An activity result (request code, result code and data) passed on to the actors of a scene.
 */
public class FXActivityResultModel implements Parcelable {
    private int requestCode;
    private int resultCode;
    private Intent data;

    public FXActivityResultModel() {
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public Intent getData() {
        return data;
    }

    public void setData(Intent data) {
        this.data = data;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor exactly. Reordering either side
        // shifts every value that is read back.
        dest.writeInt(this.requestCode);
        dest.writeInt(this.resultCode);
        dest.writeParcelable(this.data, flags);
    }

    protected FXActivityResultModel(Parcel in) {
        this.requestCode = in.readInt();
        this.resultCode = in.readInt();
        // Intent's class loader lets the nested Parcelable be rebuilt. A null Intent is written
        // and read back as null.
        this.data = in.readParcelable(Intent.class.getClassLoader());
    }

    public static final Creator<FXActivityResultModel> CREATOR = new Creator<FXActivityResultModel>() {
        @Override
        public FXActivityResultModel createFromParcel(Parcel source) {
            return new FXActivityResultModel(source);
        }

        @Override
        public FXActivityResultModel[] newArray(int size) {
            return new FXActivityResultModel[size];
        }
    };
}
