// Stand-in for Firebase Crashlytics (com.google.firebase.crashlytics; not served by any registry): keeps the
// breadcrumb log (last 64 KB), custom keys (up to 64), user id and recorded non-fatal exceptions of the session,
// and mirrors them to Logcat; there is no Crashlytics server to send a report to.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {
    private static final String TAG = "FirebaseCrashlytics";
    private static final int MAX_LOG_CHARS = 64 * 1024;
    private static final int MAX_KEYS = 64;
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final LinkedList<String> logs = new LinkedList<>();
    private int logChars;
    private final Map<String, String> customKeys = new LinkedHashMap<>();
    private final List<Throwable> nonFatals = new ArrayList<>();
    private String userId;
    private boolean collectionEnabled = true;

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public synchronized void setCrashlyticsCollectionEnabled(boolean enabled) {
        this.collectionEnabled = enabled;
    }

    public synchronized void log(String message) {
        if (message == null) {
            return;
        }
        logs.add(message);
        logChars += message.length();
        while (logChars > MAX_LOG_CHARS && !logs.isEmpty()) {
            logChars -= logs.removeFirst().length();
        }
        Log.d(TAG, message);
    }

    public synchronized void recordException(Throwable throwable) {
        if (throwable == null) {
            Log.w(TAG, "A null value was passed to recordException. Ignoring.");
            return;
        }
        if (collectionEnabled) {
            nonFatals.add(throwable);
        }
        Log.w(TAG, "Non-fatal exception recorded", throwable);
    }

    public synchronized void setUserId(String identifier) {
        this.userId = identifier;
    }

    public void setCustomKey(String key, String value) {
        putKey(key, value);
    }

    public void setCustomKey(String key, int value) {
        putKey(key, Integer.toString(value));
    }

    public void setCustomKey(String key, long value) {
        putKey(key, Long.toString(value));
    }

    public void setCustomKey(String key, boolean value) {
        putKey(key, Boolean.toString(value));
    }

    private synchronized void putKey(String key, String value) {
        if (key == null) {
            throw new NullPointerException("Custom attribute key must not be null.");
        }
        if (!customKeys.containsKey(key) && customKeys.size() >= MAX_KEYS) {
            Log.w(TAG, "Exceeded maximum number of custom attributes (" + MAX_KEYS + ")");
            return;
        }
        customKeys.put(key, value);
    }
}
