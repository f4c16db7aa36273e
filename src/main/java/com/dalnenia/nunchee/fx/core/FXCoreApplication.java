/*
 * Holds process-wide state behind a static instance: app and backend settings that subclasses
 * write through protected setters, the module registry, the scene stack, fragment counts per
 * activity, pending deep links and a notification list. onCreate sets the instance, lets
 * DaggerApplication inject, then starts app-state observation and network monitoring. It also
 * starts an asynchronous load of the stored profile and a one-shot install-referrer query.
 * Subclasses must supply the default language.
 */
package com.dalnenia.nunchee.fx.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.RemoteException;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseModule;
import com.dalnenia.nunchee.fx.core.connectivity.NuncheeConnectivityCallback;
import com.dalnenia.nunchee.fx.core.database.Models.Ambiance.Ambiance;
import com.dalnenia.nunchee.fx.core.datamodels.Notifications.NotificationModel;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.reactive.RxSchedulerExtKt;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;
import com.dalnenia.nunchee.fx.core.state.AppStateManager;
import com.dalnenia.nunchee.fx.core.usecase.user.GetUserUseCase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import javax.inject.Inject;

import dagger.android.DaggerApplication;
import io.reactivex.functions.Consumer;
import kotlin.Pair;

/**
 * Base application of every Nunchee FX app: keeps the app settings (backend, api key, language),
 * the registry of the scene modules, the navigation stacks of the film and the pending deep links
 * and notifications. The client application builds the Dagger component and registers its modules.
 */
public abstract class FXCoreApplication extends DaggerApplication {

    private static final String TAG = "FXCoreApplication";

    /**
     * Set on the first line of onCreate. Before that, getInstance returns null and getAppContext
     * throws a NullPointerException.
     */
    private static FXCoreApplication instance;
    /**
     * Cached ambiance, shared by all callers, filled lazily by getAmbiance.
     */
    private static Ambiance ambiance;

    /**
     * Field-injected by DaggerApplication during super.onCreate, so they are still null before
     * that call returns.
     */
    @Inject HttpClient httpClient;
    @Inject AppStateManager appStateManager;
    @Inject GetUserUseCase getUserUseCase;
    @Inject RxScheduler scheduler;
    @Inject NuncheeConnectivityCallback connectivityCallback;

    /**
     * Keyed by module id. One module declaring several ids appears under each of them.
     */
    private final Map<String, FXBaseCompatModule> availableCompatModules = new HashMap<>();
    private final Map<String, FXBaseModule> availableModules = new HashMap<>();

    private String baseUrl;
    private String apiKey;
    private String appCode;
    private String appSecret;
    private String language;
    private String appId;
    private String clientId;
    private String inAppBillingPublicKey;
    private String installReferrer;
    /**
     * The setter can replace this with null, which getIncludeParametersToRequest treats the same
     * as empty.
     */
    private Map<String, String> extraParameterToRequest = new HashMap<>();
    private Integer notificationsIcon;
    private Class<?> directorReference;
    private UserProfile profile;

    private AppCompatActivity currentActivity;
    private final ArrayList<String> sceneStack = new ArrayList<>();
    private int activityStackSize;
    /** The module fragments that each scene's activity has stacked (back goes through them first). */
    private final Map<Activity, Integer> fragmentStackSizes = new WeakHashMap<>();
    private ArrayList<String> pendingDeepLinks = new ArrayList<>();
    private final List<NotificationModel> notifications = new ArrayList<>();

    public static FXCoreApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    /**
     * @return the ambiance (colours, fonts) of the film, read from its storage the first time
     */
    public static Ambiance getAmbiance() {
        // A null result is not cached, so the read is tried again on the next call.
        if (ambiance == null) {
            reloadAmbiance();
        }
        return ambiance;
    }

    /**
     * Reads again the ambiance the Director stored from the film
     */
    public static void reloadAmbiance() {
        ambiance = Ambiance.getAmbianceObject();
    }

    @Override
    public void onCreate() {
        // Assigned before super.onCreate so getInstance and getAppContext already work while
        // injection runs.
        instance = this;
        super.onCreate();
        // Runs after super.onCreate because only then are the injected fields set.
        appStateManager.startObserving(this);
        registerConnectivityCallback();
        loadStoredProfile();
        readInstallReferrer();
    }

    /**
     * @return the language used when none was chosen (or it was cleared on logout)
     */
    protected abstract String getDefaultLanguage();

    private void registerConnectivityCallback() {
        // Without a ConnectivityManager, no network changes are reported to connectivityCallback.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            connectivityManager.registerNetworkCallback(
                    new NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build(),
                    connectivityCallback);
        }
    }

    private void loadStoredProfile() {
        // Reads the stored user once through applyScheduler with the injected scheduler. profile
        // is set only when that completes, so getProfile can return null right after start. A
        // failure is only logged.
        RxSchedulerExtKt.applyScheduler(getUserUseCase.getUserInfoOnce(), scheduler)
                .subscribe(new Consumer<Pair<UserData, UserProfile>>() {
                    @Override
                    public void accept(Pair<UserData, UserProfile> userInfo) {
                        // Only the UserProfile half of the pair is kept.
                        profile = userInfo.getSecond();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        Log.e(TAG, "the stored user could not be read", throwable);
                    }
                });
    }

    private void readInstallReferrer() {
        final InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(this).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {
                // Only an OK response reads the referrer and ends the connection. With any other
                // code, installReferrer stays null.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        installReferrer = referrerClient.getInstallReferrer().getInstallReferrer();
                    } catch (RemoteException e) {
                        // If the call fails, installReferrer stays null.
                        Log.e(TAG, "install referrer not available", e);
                    }
                    referrerClient.endConnection();
                }
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
            }
        });
    }

    // region film / Director

    /**
     * Starts the film service (the Director) with the given intent
     */
    public void createMovie(Intent intent) {
        startService(intent);
    }

    public Class<?> getDirectorReference() {
        return directorReference;
    }

    protected void setDirectorReference(Class<?> directorReference) {
        this.directorReference = directorReference;
    }

    /**
     * Looks for a running service whose class name equals the Director class and whose package is
     * this app's. Returns false when no Director class has been set or no ActivityManager is
     * available.
     */
    public boolean isDirectorRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null || directorReference == null) {
            return false;
        }
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (directorReference.getName().equals(service.service.getClassName())
                    && getPackageName().equals(service.service.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    public ArrayList<String> getPendingDeepLinks() {
        return pendingDeepLinks;
    }

    public void setPendingDeepLinks(ArrayList<String> pendingDeepLinks) {
        this.pendingDeepLinks = pendingDeepLinks;
    }

    // endregion

    // region backend settings

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setAppCredentials(String appCode, String appSecret) {
        this.appCode = appCode;
        this.appSecret = appSecret;
    }

    /**
     * Returns the live map, so changes made by callers affect every later request that reads it.
     */
    public Map<String, String> getExtraParameterToRequest() {
        return extraParameterToRequest;
    }

    protected void setExtraParameterToRequest(Map<String, String> extraParameterToRequest) {
        this.extraParameterToRequest = extraParameterToRequest;
    }

    /**
     * @return whether the extra query parameters are appended to the image and video urls
     */
    public boolean getIncludeParametersToRequest() {
        // True only for a non-null, non-empty map. For example, {"a": "1"} gives true, and an
        // empty map gives false.
        return extraParameterToRequest != null && !extraParameterToRequest.isEmpty();
    }

    public String getPlatform() {
        // A new DeviceModel is built on each call.
        return new DeviceModel(this).getPlatform();
    }

    public String getAppId() {
        return appId;
    }

    public String getClientId() {
        return clientId;
    }

    protected void setTriviasSettings(String appId, String clientId) {
        this.appId = appId;
        this.clientId = clientId;
    }

    public String getInAppBillingPublicKey() {
        return inAppBillingPublicKey;
    }

    protected void setInAppBillingPublicKey(String inAppBillingPublicKey) {
        this.inAppBillingPublicKey = inAppBillingPublicKey;
    }

    public String getInstallReferrer() {
        return installReferrer;
    }

    // endregion

    // region user

    public String getLanguage() {
        // null means no language was chosen. The subclass default is asked on each call, so
        // clearing the language falls back to it.
        return language != null ? language : getDefaultLanguage();
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public UserProfile getProfile() {
        return profile;
    }

    public void setProfile(UserProfile profile) {
        this.profile = profile;
    }

    // endregion

    // region modules

    public Map<String, FXBaseCompatModule> getAvailableCompatModules() {
        return availableCompatModules;
    }

    public Map<String, FXBaseModule> getAvailableModules() {
        return availableModules;
    }

    /**
     * Registers a scene module under every id it declares
     */
    protected void registerModule(FXBaseCompatModule module) {
        // A later module registering an id that is already taken replaces the earlier module for
        // that id.
        for (String moduleId : module.getModuleId()) {
            availableCompatModules.put(moduleId, module);
        }
    }

    // endregion

    // region navigation stacks

    public AppCompatActivity getCurrentActivity() {
        return currentActivity;
    }

    public void setCurrentActivity(AppCompatActivity currentActivity) {
        this.currentActivity = currentActivity;
    }

    public void addToStack(String sceneId, int position) {
        // Index 0 is the top: getCurrentSceneId reads it and removeFromStack() drops it, so
        // pushing the current scene means position 0. A position outside 0..size throws
        // IndexOutOfBoundsException.
        sceneStack.add(position, sceneId);
    }

    public void removeFromStack() {
        if (!sceneStack.isEmpty()) {
            sceneStack.remove(0);
        }
    }

    /** Removes the latest entry of that scene, which a scene played after it may cover. */
    public void removeFromStack(String sceneId) {
        // ArrayList.remove(Object) drops the first equal element, which is the most recently added
        // one since index 0 is the top. For example, [B, A, B] becomes [A, B] when B is removed.
        sceneStack.remove(sceneId);
    }

    /** @return the scene playing now, or null */
    public String getCurrentSceneId() {
        return sceneStack.isEmpty() ? null : sceneStack.get(0);
    }

    public void clearStack() {
        sceneStack.clear();
    }

    public int getActivityStackSize() {
        return activityStackSize;
    }

    public void setActivityStackSize(int activityStackSize) {
        this.activityStackSize = activityStackSize;
    }

    /** @return the module fragments stacked in the current activity's scene */
    public int getStackFragmentSize() {
        // Counts are kept per current activity, so setCurrentActivity changes which count these
        // methods see. An activity without an entry counts as 0.
        Integer size = fragmentStackSizes.get(currentActivity);
        return size == null ? 0 : size;
    }

    public void setFragmentStackSize(int fragmentStackSize) {
        fragmentStackSizes.put(currentActivity, fragmentStackSize);
    }

    public void addFragmentToStack() {
        setFragmentStackSize(getStackFragmentSize() + 1);
    }

    public void removeFragmentToStack() {
        // The count never goes below zero.
        if (getStackFragmentSize() > 0) {
            setFragmentStackSize(getStackFragmentSize() - 1);
        }
    }

    // endregion

    // region notifications

    public List<NotificationModel> getNotifications() {
        return notifications;
    }

    public void addNotification(NotificationModel notification) {
        notifications.add(notification);
    }

    public void removeNotifications(NotificationModel notification) {
        // Removes every stored entry with the same ID, not just the first. The iterator is used so
        // removing while looping is allowed.
        Iterator<NotificationModel> iterator = notifications.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getNotificationID() == notification.getNotificationID()) {
                iterator.remove();
            }
        }
    }

    /**
     * Forgets the grouped notifications and removes them from the status bar
     */
    public void clearNotifications() {
        notifications.clear();
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // cancelAll removes every notification this app has posted, including ones that were
            // never added to the list.
            notificationManager.cancelAll();
        }
    }

    public Integer getNotificationsIcon() {
        return notificationsIcon;
    }

    protected void setNotificationsIcon(Integer notificationsIcon) {
        this.notificationsIcon = notificationsIcon;
    }

    // endregion
}
