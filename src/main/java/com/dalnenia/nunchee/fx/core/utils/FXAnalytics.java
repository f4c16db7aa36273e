package com.dalnenia.nunchee.fx.core.utils;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

/**
 * App analytics: screen (scene) views and app events (category / action / label, optional value and
 * parameters). No analytics SDK ships with the app, so the events go to the log.
 */
public class FXAnalytics {

    private static final String TAG = "FXAnalytics";

    public static final String LABEL_APPLICATION_LOADED = "ApplicationLoaded";

    /** A scene of the film was shown. */
    public static void trackScene(Context context, String sceneId) {
        Log.i(TAG, "scene: " + sceneId + " (" + context.getClass().getSimpleName() + ")");
    }

    public static void trackAppEvent(String category, String action, String label) {
        trackAppEvent(category, action, label, null, null);
    }

    public static void trackAppEvent(String category, String action, String label, Long value) {
        trackAppEvent(category, action, label, value, null);
    }

    public static void trackAppEvent(String category, String action, String label, Long value, Bundle params) {
        StringBuilder event = new StringBuilder("event: ")
                .append(category).append('/').append(action).append('/').append(label);
        if (value != null) {
            event.append(" value=").append(value);
        }
        if (params != null) {
            for (String key : params.keySet()) {
                event.append(' ').append(key).append('=').append(params.get(key));
            }
        }
        Log.i(TAG, event.toString());
    }
}
