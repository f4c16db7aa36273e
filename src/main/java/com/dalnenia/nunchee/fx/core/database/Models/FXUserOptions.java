package com.dalnenia.nunchee.fx.core.database.Models;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.database.FXConfigurationDBHelper;
import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Options the user chose in the app (selector values, cut scenes already seen, products bought),
 * kept locally as a map of preference key to value.
 */
public class FXUserOptions {
    private HashMap userOptions;

    public FXUserOptions() {
    }

    public FXUserOptions(HashMap userOptions) {
        this.userOptions = userOptions;
    }

    public HashMap getUserOptionsHash() {
        return userOptions;
    }

    public void setUserOptions(HashMap userOptions) {
        this.userOptions = userOptions;
    }

    /**
     * Adds the user options to the ones stored before (a key given again takes its new value).
     */
    public static void addUserOptions(FXUserOptions fxUserOptions) {
        FXUserOptions stored = getUserOptions();
        HashMap options = stored == null || stored.getUserOptionsHash() == null ? new HashMap() : stored.getUserOptionsHash();
        if (fxUserOptions.getUserOptionsHash() != null) {
            options.putAll(fxUserOptions.getUserOptionsHash());
        }
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            helper.saveValue(FXConfigurationDBHelper.KEY_USER_OPTIONS, new Gson().toJson(options));
        } finally {
            helper.close();
        }
    }

    /**
     * @return the stored user options, or null if none were stored.
     */
    public static FXUserOptions getUserOptions() {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            String json = helper.getValue(FXConfigurationDBHelper.KEY_USER_OPTIONS);
            if (json == null) {
                return null;
            }
            return new FXUserOptions(new Gson().fromJson(json, HashMap.class));
        } finally {
            helper.close();
        }
    }

    /**
     * Removes the stored user options.
     */
    public static void deleteUserOptions() {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            helper.deleteValue(FXConfigurationDBHelper.KEY_USER_OPTIONS);
        } finally {
            helper.close();
        }
    }
}
