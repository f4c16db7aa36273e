/*
 * Event-tracking contract; value and params default to null, so calls may pass only category,
 * action and label.
 */
package com.dalnenia.nunchee.fx.core.analytics

interface FxAnalytics {

    fun trackAppEvent(
            category: String,
            action: String,
            label: String,
            value: Long? = null,
            params: Map<String, Any>? = null
    )
}
