package com.dalnenia.nunchee.fx.core.database;

import android.content.Context;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.google.gson.Gson;

/**
 * Backend the app talks to (base url, app credentials and api key), which the hidden debugger
 * dialog lets change. The values saved there override the app's own ones, which the application
 * registers with {@link #setDefault(Environment)}; {@link #resetEnvironment(Context)} goes back
 * to them.
 */
public class Environment {
    private static Environment defaultEnvironment;

    private String baseUrl;
    private String appCode;
    private String appSecret;
    private String apiKey;

    public Environment(String baseUrl, String appCode, String appSecret, String apiKey) {
        this.baseUrl = baseUrl;
        this.appCode = appCode;
        this.appSecret = appSecret;
        this.apiKey = apiKey;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getAppCode() {
        return appCode;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public String getAppSecret() {
        return appSecret;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    /**
     * Stores this environment as the one to use.
     */
    public void save(Context context) {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(context);
        try {
            helper.saveValue(FXConfigurationDBHelper.KEY_ENVIRONMENT, new Gson().toJson(this));
        } finally {
            helper.close();
        }
    }

    /**
     * Registers the app's own environment.
     */
    public static void setDefault(Environment environment) {
        defaultEnvironment = environment;
    }

    /**
     * @return the saved environment, else the app's own one, or null if the app registered none.
     */
    public static Environment environment() {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(FXCoreApplication.getAppContext());
        try {
            String json = helper.getValue(FXConfigurationDBHelper.KEY_ENVIRONMENT);
            if (json != null) {
                return new Gson().fromJson(json, Environment.class);
            }
        } finally {
            helper.close();
        }
        if (defaultEnvironment == null) {
            return null;
        }
        return new Environment(defaultEnvironment.getBaseUrl(), defaultEnvironment.getAppCode(),
                defaultEnvironment.getAppSecret(), defaultEnvironment.getApiKey());
    }

    /**
     * Forgets the saved environment: the app's own one is used again.
     */
    public static void resetEnvironment(Context context) {
        FXConfigurationDBHelper helper = new FXConfigurationDBHelper(context);
        try {
            helper.deleteValue(FXConfigurationDBHelper.KEY_ENVIRONMENT);
        } finally {
            helper.close();
        }
    }
}
