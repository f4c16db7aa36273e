/*
 * Error fields of a service response, read by Jackson from JSON and passed between components as a
 * Parcelable. Writing and reading use the same order: code, user message, info, description.
 */
package com.dalnenia.nunchee.fx.core.datamodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;

/**
 * Error block of a Nunchee service response.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FXError implements Parcelable {
    /**
     * Primitive, so a response without a code gives 0.
     */
    private int code;
    private NuncheeText userMessage;
    private NuncheeText info;
    private String errorDescription;

    public FXError() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public NuncheeText getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(NuncheeText userMessage) {
        this.userMessage = userMessage;
    }

    public NuncheeText getInfo() {
        return info;
    }

    public void setInfo(NuncheeText info) {
        this.info = info;
    }

    public String getErrorDescription() {
        return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
        this.errorDescription = errorDescription;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.code);
        // NuncheeText goes through Java serialization rather than Parcelable, which requires it to
        // be Serializable. A null is written and read back as null.
        dest.writeSerializable(this.userMessage);
        dest.writeSerializable(this.info);
        dest.writeString(this.errorDescription);
    }

    protected FXError(Parcel in) {
        this.code = in.readInt();
        // Casts back to NuncheeText. Reads must follow the write order, or the casts and the
        // string read receive the wrong values.
        this.userMessage = (NuncheeText) in.readSerializable();
        this.info = (NuncheeText) in.readSerializable();
        this.errorDescription = in.readString();
    }

    public static final Creator<FXError> CREATOR = new Creator<FXError>() {
        @Override
        public FXError createFromParcel(Parcel source) {
            return new FXError(source);
        }

        @Override
        public FXError[] newArray(int size) {
            return new FXError[size];
        }
    };
}
