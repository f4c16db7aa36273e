package com.dalnenia.nunchee.fx.core.utils

import com.dalnenia.nunchee.fx.core.FXCoreApplication

object LocalizedString {
    /**
     * Simple helper for localization.
     *
     * The result is the language the application's using or the "original" language as fallback,
     * or an empty string if no translation or origin is found.
     */
    @JvmStatic
    fun getLocalizedString(map: Map<String, String>): String {
        // The language is read on every call, so a change in language applies to the next lookup.
        val language = FXCoreApplication.getInstance().language

        return getLocalizedString(map, language)
    }

    @JvmStatic
    fun getLocalizedString(map: Map<String, String>, language: String): String =
        map[language] ?: map["original"] ?: ""
}
