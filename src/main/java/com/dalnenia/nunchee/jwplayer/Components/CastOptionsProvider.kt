/*
 * Supplies the Cast framework's options with a fixed receiver application ID.
 * getAdditionalSessionProviders returns null, so no session providers are added beyond the
 * framework's own.
 */
package com.dalnenia.nunchee.jwplayer.Components

import android.content.Context
import com.google.android.gms.cast.framework.CastOptions
import com.google.android.gms.cast.framework.OptionsProvider
import com.google.android.gms.cast.framework.SessionProvider

class CastOptionsProvider : OptionsProvider {
    override fun getCastOptions(context: Context?): CastOptions {
        val options = CastOptions.Builder()
                .setReceiverApplicationId("CC1AD845") // default
                .build()
        return options
    }

    override fun getAdditionalSessionProviders(context: Context?): List<SessionProvider>? {
        return null
    }
}
