/*
 * Builds the device description sent with requests. The constructor that takes a Context reads the
 * Android ID from secure settings and chooses the platform string from the current UI mode. The
 * Parcelable part carries the same two strings between Android components. The no-argument
 * constructor leaves both fields null; Jackson can fill them and drops unknown JSON properties.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.app.UiModeManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.Settings;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The device the app runs on, as sent in the login requests: its id and its platform
 * ("android", or "androidtv" on a TV), which also selects the film.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DeviceModel implements Parcelable {
    public static final String PLATFORM_ANDROID = "android";
    public static final String PLATFORM_ANDROID_TV = "androidtv";

    private String deviceId;
    private String platform;

    public DeviceModel(Context context) {
        this.deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
        // A missing UiModeManager counts as a phone, so the platform falls back to "android"
        // instead of failing.
        boolean isTv = uiModeManager != null && uiModeManager.getCurrentModeType() == Configuration.UI_MODE_TYPE_TELEVISION;
        this.platform = isTv ? PLATFORM_ANDROID_TV : PLATFORM_ANDROID;
    }

    public DeviceModel() {
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPlatform() {
        return platform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.deviceId);
        dest.writeString(this.platform);
    }

    /**
     * A Parcel is read back by position, so these reads must follow the order of writeToParcel:
     * deviceId first, then platform. Swapping them would exchange the id and the platform.
     */
    protected DeviceModel(Parcel in) {
        this.deviceId = in.readString();
        this.platform = in.readString();
    }

    public static final Creator<DeviceModel> CREATOR = new Creator<DeviceModel>() {
        @Override
        public DeviceModel createFromParcel(Parcel source) {
            return new DeviceModel(source);
        }

        @Override
        public DeviceModel[] newArray(int size) {
            return new DeviceModel[size];
        }
    };
}
