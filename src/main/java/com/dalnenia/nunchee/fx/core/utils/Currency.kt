/*
 * Formats the number as money in the given country's currency, pairing that country with the
 * default locale's language.
 */
package com.dalnenia.nunchee.fx.core.utils

import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

fun Float.formatAmount(country: String): String {
    val defaultLocale = Locale.getDefault()
    val locale = Locale(defaultLocale.language, country)
    val currencyFormat = NumberFormat.getCurrencyInstance()
    val currency = Currency.getInstance(locale)
    currencyFormat.currency = currency
    // Divides by 100 before formatting, so 1234.0 is shown as 12.34.
    return currencyFormat.format(this/100)
}
