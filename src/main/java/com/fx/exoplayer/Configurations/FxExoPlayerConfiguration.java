/*
 * Holds player settings read from JSON by Jackson and passed between Android components as a
 * Parcelable: an ads array, a flag for starting live streams from the beginning, and four maps of
 * skip-dialog texts. The Parcel constructor and writeToParcel must handle fields in the same order
 * (ads, flag, titleSkip, messageSkip, cancelSkipButton, okSkipButton), because a Parcel is read
 * back in the order it was written.
 */
package com.fx.exoplayer.Configurations;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXAdsModel;

import java.util.HashMap;

/**
 * Unknown JSON properties are skipped instead of failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class FxExoPlayerConfiguration implements Parcelable {

    private FXAdsModel[] ads;

    public FXAdsModel[] getAds() {
        return ads;
    }

    public void setAds(FXAdsModel[] ads) {
        this.ads = ads;
    }


    /**
     * Defaults to false when neither JSON nor a Parcel sets it; its bean name matches the
     * CONFIGURATION_INDICATIONS_BEGIN_LIVE key below.
     */
    private boolean canPlayFromBeginingLive = false;


    public boolean isCanPlayFromBeginingLive() {
        return canPlayFromBeginingLive;
    }

    public void setCanPlayFromBeginingLive(boolean canPlayFromBeginingLive) {
        this.canPlayFromBeginingLive = canPlayFromBeginingLive;
    }



    /**
     * Raw HashMap, written to the Parcel as a Serializable, so its keys and values must be
     * serializable too.
     */
    private HashMap titleSkip;

    private HashMap messageSkip;

    private HashMap cancelSkipButton;

    private HashMap okSkipButton;



    public FxExoPlayerConfiguration() {
    }

    public HashMap getTitleSkip() {
        return titleSkip;
    }

    public void setTitleSkip(HashMap titleSkip) {
        this.titleSkip = titleSkip;
    }

    public HashMap getMessageSkip() {
        return messageSkip;
    }

    public void setMessageSkip(HashMap messageSkip) {
        this.messageSkip = messageSkip;
    }

    public HashMap getCancelSkipButton() {
        return cancelSkipButton;
    }

    public void setCancelSkipButton(HashMap cancelSkipButton) {
        this.cancelSkipButton = cancelSkipButton;
    }

    public HashMap getOkSkipButton() {
        return okSkipButton;
    }

    public void setOkSkipButton(HashMap okSkipButton) {
        this.okSkipButton = okSkipButton;
    }

    // CONFIGURATION KEYS
    public static String CONFIGURATION_INDICATIONS_BEGIN_LIVE = "canPlayFromBeginingLive";



    protected FxExoPlayerConfiguration(Parcel in) {
        this.ads = in.createTypedArray(FXAdsModel.CREATOR);
        // The flag travels as one byte, 1 for true and 0 for false; any non-zero byte reads back
        // as true.
        this.canPlayFromBeginingLive = in.readByte()!=0;
        this.titleSkip = (HashMap) in.readSerializable();
        this.messageSkip = (HashMap) in.readSerializable();
        this.cancelSkipButton = (HashMap) in.readSerializable();
        this.okSkipButton = (HashMap) in.readSerializable();


    }


    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedArray(ads,flags);
        dest.writeByte((byte) (this.canPlayFromBeginingLive ? 1 : 0));
        dest.writeSerializable(this.titleSkip);
        dest.writeSerializable(this.messageSkip);
        dest.writeSerializable(this.cancelSkipButton);
        dest.writeSerializable(this.okSkipButton);

    }




    /**
     * Android looks up this static field to rebuild instances from a Parcel, delegating to the
     * protected Parcel constructor.
     */
    public static final Creator<FxExoPlayerConfiguration> CREATOR = new Creator<FxExoPlayerConfiguration>() {

        @Override
        public FxExoPlayerConfiguration createFromParcel(Parcel in) {
            return new FxExoPlayerConfiguration(in);
        }

        @Override
        public FxExoPlayerConfiguration[] newArray(int size) {
            return new FxExoPlayerConfiguration[size];
        }
    };
}
