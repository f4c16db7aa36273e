/*
 * Logger that sends breadcrumbs, exceptions and keys to Firebase Crashlytics, turning on
 * collection the first time the client is used.
 */
package com.dalnenia.nunchee.fx.core.utils.logger

import com.google.firebase.crashlytics.FirebaseCrashlytics

class FirebaseLogger : Logger {
    /**
     * Lazy, so the instance is fetched and collection is enabled only on the first log, exception
     * or key.
     */
    private val firebaseCrashlytics: FirebaseCrashlytics by lazy {
        FirebaseCrashlytics.getInstance().apply {
            setCrashlyticsCollectionEnabled(true)
        }
    }

    private val levelMap = mapOf(
        Logger.Level.DEBUG to 'D',
        Logger.Level.INFO to 'I',
        Logger.Level.WARN to 'W',
        Logger.Level.ERROR to 'E',
    )

    override fun log(tag: String, message: String, level: Logger.Level) {
        // For example WARN with tag "Net" and message "timeout" is sent as "W/Net: timeout".
        val levelChar = levelMap[level]
        // DEBUG messages are dropped.
        if (level == Logger.Level.ERROR || level == Logger.Level.WARN || level == Logger.Level.INFO) {
            firebaseCrashlytics.log("$levelChar/$tag: $message")
        }
    }

    override fun logException(throwable: Throwable) {
        firebaseCrashlytics.recordException(throwable)
    }

    override fun putKey(key: Logger.Key) {
        when (key) {
            is Logger.Key.StringKey -> {
                // A string key named user_id sets the Crashlytics user id instead of a custom key.
                if (key.name == Logger.Key.KEY_USER_ID) {
                    firebaseCrashlytics.setUserId(key.property)
                } else {
                    firebaseCrashlytics.setCustomKey(key.name, key.property)
                }
            }

            is Logger.Key.IntKey -> firebaseCrashlytics.setCustomKey(key.name, key.property)
            is Logger.Key.LongKey -> firebaseCrashlytics.setCustomKey(key.name, key.property)
            is Logger.Key.BooleanKey -> firebaseCrashlytics.setCustomKey(key.name, key.property)
        }
    }
}
