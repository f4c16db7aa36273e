package com.dalnenia.nunchee.android.britishbasketballleague;

import android.content.Context;

import com.google.android.gms.cast.framework.CastContext;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host has no Google Play services (the Cast runtime lives there): the shared CastContext is then
 * absent, as on a device without Cast, instead of failing to load the Play services module.
 */
@Implements(value = CastContext.class, isInAndroidSdk = false)
public class ShadowCastContext {

    @Implementation
    protected static CastContext getSharedInstance(Context context) {
        // Code that asks for the shared context gets null and must treat Cast as absent.
        return null;
    }
}
