/*
 * Configures the application at startup. applicationInjector reads the backend, credentials, keys
 * and other settings, passes them to the base class setters, and packs the same values into an
 * AppConfiguration for the generated Dagger component. onCreate then registers the feature
 * modules. DaggerApplication's onCreate builds the injector, so the graph already exists by the
 * time the modules below are registered.
 */
package com.dalnenia.nunchee.android.britishbasketballleague;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.dalnenia.fx_android_carrier_billing.CarrierBillingModule;
import com.dalnenia.nunchee.fx.cinematics.Director;
import com.dalnenia.nunchee.fx.commerce.FXCommerceModule;
import com.dalnenia.nunchee.fx.core.CoreModule.CoreModule;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.database.Environment;
import com.dalnenia.nunchee.fx.core.di.AppConfiguration;
import com.dalnenia.nunchee.fx.core.remote.HttpConfiguration;
import com.dalnenia.nunchee.fx.core.remote.client.AppCredentials;
import com.dalnenia.nunchee.fx.dfp.FXDFPModule;
import com.dalnenia.nunchee.fx.epg.module.FXEPGModule;
import com.dalnenia.nunchee.fx.events.EventsModule;
import com.dalnenia.nunchee.fx.nexusads.FXNexusAdsModule;
import com.dalnenia.nunchee.fx.ott.Module.OTTModule;
import com.dalnenia.nunchee.fx.sportsdetails.SportDetailsModule;
import com.dalnenia.nunchee.fx.trivias.FxNuncheeTriviasModule;
import com.dalnenia.nunchee.jwplayer.JWPlayerModule;
import com.fx.exoplayer.ExoPlayerModule;
import com.norvino.nunchee.fx.news.NewsModule;
import com.norvino.nunchee.fx.tables.TablesModule;

import java.util.Collections;
import java.util.Map;

import dagger.android.AndroidInjector;
import dagger.android.DaggerApplication;

/**
 * British Basketball League application: reads the app settings (backend, credentials, api key,
 * language) from its resources, or the environment saved by the hidden environment switcher,
 * builds the Dagger graph and registers the scene modules the film's actors name.
 */
public class britishbasketballleagueApplication extends FXCoreApplication {

    @Override
    public void onCreate() {
        // Must run first. It builds the dependency graph through applicationInjector and sets up
        // the base class before any module is registered.
        super.onCreate();
        registerModule(new CoreModule());
        registerModule(new OTTModule());
        registerModule(new NewsModule());
        registerModule(new TablesModule());
        registerModule(new EventsModule());
        registerModule(new FXEPGModule());
        registerModule(new SportDetailsModule());
        registerModule(new FxNuncheeTriviasModule());
        registerModule(new FXCommerceModule());
        registerModule(new CarrierBillingModule());
        // The player module gets its license string from resources when it is created.
        registerModule(new JWPlayerModule(getString(R.string.bbl_jwplayer_license)));
        registerModule(new ExoPlayerModule());
        registerModule(new FXDFPModule());
        registerModule(new FXNexusAdsModule());
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // The resource values are set as the default on every start. environment() then gives the
        // environment actually in use, and every later value is read from that one object, so the
        // URL and credentials stay consistent.
        Environment.setDefault(new Environment(
                getString(R.string.bbl_base_url),
                getString(R.string.bbl_app_code),
                getString(R.string.bbl_app_secret),
                getString(R.string.bbl_api_key)));
        Environment environment = Environment.environment();
        setBaseUrl(environment.getBaseUrl());
        setAppCredentials(environment.getAppCode(), environment.getAppSecret());
        setApiKey(environment.getApiKey());
        setDirectorReference(Director.class);
        setTriviasSettings(getString(R.string.bbl_trivias_app_id), getString(R.string.bbl_trivias_client_id));
        setInAppBillingPublicKey(getString(R.string.bbl_in_app_billing_public_key));
        setNotificationsIcon(R.drawable.bbl_ic_notification);
        // The same empty map goes to the base class and to AppConfiguration. Collections.emptyMap
        // is immutable, so any attempt to add a parameter to it throws
        // UnsupportedOperationException.
        Map<String, String> extraQueryParameters = Collections.emptyMap();
        setExtraParameterToRequest(extraQueryParameters);

        // The debug flag is the FLAG_DEBUGGABLE bit of the application flags. It is true only when
        // that bit is set, as in a debuggable build.
        AppConfiguration appConfiguration = new AppConfiguration(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0,
                getDefaultLanguage(),
                extraQueryParameters,
                getVersionName(),
                new HttpConfiguration(
                        new AppCredentials(environment.getAppCode(), environment.getAppSecret()),
                        environment.getBaseUrl(),
                        HttpConfiguration.Environment.valueOf(getString(R.string.bbl_environment)),
                        HttpConfiguration.wsUrl),
                getResources().getBoolean(R.bool.bbl_collect_crash_logs));
        // The component is created with this application and the configuration, and dagger.android
        // uses it to inject the application.
        return DaggerbritishbasketballleagueApplicationComponent.factory().component(this, appConfiguration);
    }

    @Override
    protected String getDefaultLanguage() {
        return getString(R.string.bbl_language);
    }

    /**
     * Looks up the app's own package, so NameNotFoundException is rethrown unchecked instead of
     * being passed to callers as a checked exception.
     */
    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
