package com.dalnenia.nunchee.fx.core.Transitions;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;

/**
 * Broadcasts that modules send to the scene that hosts them (full screen loader, scene closed) and the
 * triggers the film maps to the purchase and password recovery scenes.
 */
public class TransitionsIntents {

    public static final String FULLSCREEN_LOADER_START = "FULLSCREEN_LOADER_START";
    public static final String FULLSCREEN_LOADER_STOP = "FULLSCREEN_LOADER_STOP";
    public static final String SCENE_CLOSED = "SceneClosed";
    /** The extra of SCENE_CLOSED that names the closed scene. */
    public static final String CLOSED_SCENE_ID = "closedSceneId";

    public static final String PRODUCT_REQUIRED = "com.dalnenia.nunchee.fx.core.FXCoreProductRequiredNotification";
    public static final String PRODUCT_SUBSCRIPTION = "com.dalnenia.nunchee.fx.core.FXCoreProductSubscriptionNotification";
    public static final String PASSWORD_RECOVERY = "com.dalnenia.nunchee.fx.core.FXCorePasswordRecoveryNotification";

    /** Shows the full screen loader of the current scene. */
    public static void startLoading() {
        send(FULLSCREEN_LOADER_START);
    }

    /** Hides the full screen loader of the current scene. */
    public static void stopLoading() {
        send(FULLSCREEN_LOADER_STOP);
    }

    /**
     * Tells the Director that the current scene was closed, so it goes back to the previous one. The notice
     * names the scene: a trigger that the module sent just before may play the next scene before it arrives.
     */
    public static void notifySceneClosed() {
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(
                new Intent(SCENE_CLOSED).putExtra(CLOSED_SCENE_ID, FXCoreApplication.getInstance().getCurrentSceneId()));
    }

    /** The server answered that the content needs a purchase (error 4043). */
    public static void sendProductRequiredTransition() {
        send(PRODUCT_REQUIRED);
    }

    /** The user asked to subscribe to a product. */
    public static void sendProductSubscriptionTransition() {
        send(PRODUCT_SUBSCRIPTION);
    }

    /** The user asked to recover the password. */
    public static void sendPasswordRecoveryTransition() {
        send(PASSWORD_RECOVERY);
    }

    private static void send(String action) {
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(new Intent(action));
    }
}
