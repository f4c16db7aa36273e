/*
 * Ad settings: a disable flag, a URL, an offset kept as text, a non-linear flag and an array of
 * VastModel entries. Jackson fills it through the setters, ignoring unknown keys, and the
 * Parcelable methods pass it between components.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FXAdsModel implements Parcelable {
    /**
     * The fields have package access, so classes in this package can set them directly without
     * going through the setters.
     */
    boolean disable;
    String url;
    String offset;
    boolean noLinear;
    VastModel[] vasts;


    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public VastModel[] getVasts() {
        return vasts;
    }

    public void setVasts(VastModel[] vasts) {
        this.vasts = vasts;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public boolean isNoLinear() {
        return noLinear;
    }

    public void setNoLinear(boolean noLinear) {
        this.noLinear = noLinear;
    }

    /**
     * The parameter order differs from the field order: vasts comes before noLinear.
     */
    public FXAdsModel(String url, String offset, boolean disable, VastModel[] vasts,boolean noLinear) {
        this.url=url;
        this.offset=offset;
        this.disable=disable;
        this.vasts=vasts;
        this.noLinear=noLinear;
    }
    public FXAdsModel() {

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order is url, offset, disable, vasts, noLinear. The Parcel constructor reads
        // in exactly this order, so a new field must be added at the same position in both.
        dest.writeString(this.url);
        dest.writeString(this.offset);
        dest.writeByte(this.disable ? (byte) 1 : (byte) 0);
        // The whole array goes through Java serialization as one object and is cast back to
        // VastModel[] on read.
        dest.writeSerializable(vasts);
        dest.writeByte(this.noLinear ? (byte) 1 : (byte) 0);
    }

    protected FXAdsModel(Parcel in) {
        this.url = in.readString();
        this.offset = in.readString();
        this.disable = in.readByte() != 0;
        vasts= (VastModel[])in.readSerializable();
        this.noLinear = in.readByte() != 0;
    }

    public static final Creator<FXAdsModel> CREATOR = new Creator<FXAdsModel>() {
        @Override
        public FXAdsModel createFromParcel(Parcel source) {
            return new FXAdsModel(source);
        }

        @Override
        public FXAdsModel[] newArray(int size) {
            return new FXAdsModel[size];
        }
    };
}
