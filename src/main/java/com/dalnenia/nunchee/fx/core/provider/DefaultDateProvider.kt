/*
 * Builds a fresh Date on every read of now, never a cached instant.
 */
package com.dalnenia.nunchee.fx.core.provider

import java.util.Date
import javax.inject.Inject

class DefaultDateProvider @Inject constructor() : DateProvider {
    override val now: Date
        get() = Date()
}
