/*
 * Immutable bundle of app-wide settings: debug and crash-log flags, language, version, extra query
 * parameters and an HttpConfiguration.
 */
package com.dalnenia.nunchee.fx.core.di

import com.dalnenia.nunchee.fx.core.remote.HttpConfiguration

data class AppConfiguration(
        val debug: Boolean,
        val language : String,
        val extraQueryParameters : Map<String, String>,
        val version : String,
        val httpConfiguration: HttpConfiguration,
        val collectCrashLogs : Boolean
)
