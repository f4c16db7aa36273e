/*
 * Implements the FxAnalytics interface by forwarding each app event to FXAnalytics.trackAppEvent,
 * first converting the optional parameter map into an Android Bundle.
 */
package com.dalnenia.nunchee.fx.core.analytics

import android.os.Bundle

import com.dalnenia.nunchee.fx.core.utils.FXAnalytics

import javax.inject.Inject

class CoreAnalytics @Inject constructor() : FxAnalytics {

    override fun trackAppEvent(
            category: String, action: String, label: String, value: Long?, params: Map<String, Any>?
    ) {
        FXAnalytics.trackAppEvent(category, action, label, value, params?.toBundle())
    }

    private fun Map<String, Any>.toBundle():Bundle {
        val bundle = Bundle()

        this.forEach {
            // Only String, Boolean, Int and Long values are copied, and entries of any other type
            // are dropped; a null map yields a null bundle, not an empty one.
            when (it.value) {
                is String -> bundle.putString(it.key, it.value as String)
                is Boolean -> bundle.putBoolean(it.key, it.value as Boolean)
                is Int -> bundle.putInt(it.key, it.value as Int)
                is Long -> bundle.putLong(it.key, it.value as Long)
            }
        }

        return bundle
    }

}
