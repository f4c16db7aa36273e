/*
 * Logger that writes to the Android log at the matching priority, prints exceptions' stack traces
 * and prints keys to standard output.
 */
package com.dalnenia.nunchee.fx.core.utils.logger

import android.util.Log

class DebugLogger : Logger {
    override fun log(tag: String, message: String, level: Logger.Level) {
        consoleLog(tag, message, level)
    }

    override fun logException(throwable: Throwable) {
        throwable.printStackTrace()
    }

    override fun putKey(key: Logger.Key) {
        // Keys only go to standard output, not the Android log.
        println("putKey called with key $key")
    }

    private fun consoleLog(tag: String, message: String, level: Logger.Level) {
        // All four levels have a branch here, so every message is written.
        when (level) {
            Logger.Level.DEBUG -> Log.d(tag, message)
            Logger.Level.INFO -> Log.i(tag, message)
            Logger.Level.WARN -> Log.w(tag, message)
            Logger.Level.ERROR -> Log.e(tag, message)
        }
    }
}
