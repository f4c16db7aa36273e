package com.dalnenia.nunchee.fx.core.utils

/**
 * The text of a localized map in the app language (or its "original" text).
 */
fun getLocalizedString(map: Map<String, String>): String = LocalizedString.getLocalizedString(map)

/**
 * The text of this localized map in the app language (or its "original" text).
 */
@JvmName("localizedStringOf")
fun Map<String, String>.getLocalizedString(): String = LocalizedString.getLocalizedString(this)
