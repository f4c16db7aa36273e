/*
 * Holds the app's version string and passes it between Android components as a Parcelable. The
 * Context constructor reads the installed package's versionName, while the no-arg constructor and
 * setter serve JSON mapping with unknown keys ignored. The parcel carries only that one string.
 */
package com.dalnenia.nunchee.fx.core.datamodels.genericmodels;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppModel implements Parcelable {
    private String version;

    public String getVersion() {
        return version;
    }

    /**
     * Reads the version when the object is built, so the value is that of the package installed at
     * that moment.
     */
    public AppModel(Context context) {
        this.version = getVersionApp(context);
    }

    public AppModel() {
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
    }

    protected AppModel(Parcel in) {
        this.version = in.readString();
    }

    public static final Creator<AppModel> CREATOR = new Creator<AppModel>() {
        @Override
        public AppModel createFromParcel(Parcel source) {
            return new AppModel(source);
        }

        @Override
        public AppModel[] newArray(int size) {
            return new AppModel[size];
        }
    };


    /**
     * Looks up this app's own package. If the lookup throws NameNotFoundException, the trace is
     * printed and the empty string is returned instead.
     */
    private String getVersionApp(Context context) {
        String aux = "";
        try {
            aux = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return aux;
    }
}
