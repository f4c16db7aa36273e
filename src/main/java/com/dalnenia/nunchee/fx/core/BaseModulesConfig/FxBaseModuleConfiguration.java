package com.dalnenia.nunchee.fx.core.BaseModulesConfig;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;

/**
 *  Base object that lets identify the component or scene we want to build and any extra configuration
 */
public class FxBaseModuleConfiguration implements Parcelable {

    //Module ID. used to identify the module external to everything else.
    private String moduleId;

    //Map that carries the base configuration.
    private HashMap baseConfig;

    public FxBaseModuleConfiguration(String moduleId, HashMap baseConfig) {

        this.moduleId = moduleId;
        this.baseConfig = baseConfig;
    }

    public FxBaseModuleConfiguration() {

    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    public HashMap getBaseConfig() {
        return baseConfig;
    }

    public void setBaseConfig(HashMap baseConfig) {
        this.baseConfig = baseConfig;
    }


    @Override
    public int describeContents() {
        // Returns 0 because neither field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleId);
        // The map goes through Java serialization. Every key and value in it must be Serializable,
        // or writing the parcel fails.
        dest.writeSerializable(this.baseConfig);
    }

    /**
     * Fields must be read in the same order writeToParcel writes them: the id first, then the map.
     */
    protected FxBaseModuleConfiguration(Parcel in) {
        this.moduleId = in.readString();
        this.baseConfig = (HashMap) in.readSerializable();
    }

    public static final Creator<FxBaseModuleConfiguration> CREATOR = new Creator<FxBaseModuleConfiguration>() {
        @Override
        public FxBaseModuleConfiguration createFromParcel(Parcel in) {
            return new FxBaseModuleConfiguration(in);
        }

        @Override
        public FxBaseModuleConfiguration[] newArray(int size) {
            return new FxBaseModuleConfiguration[size];
        }
    };
}
