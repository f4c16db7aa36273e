/*
 * Abstracts the current time so callers can substitute another clock.
 */
package com.dalnenia.nunchee.fx.core.provider

import java.util.Date

interface DateProvider {
    val now : Date
}
