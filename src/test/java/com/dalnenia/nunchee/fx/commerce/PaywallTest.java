/*
 * Checks the paywall scene opened from the home scene by the Subscribe drawer trigger: that it
 * asks the backend for the orders before subscribing leads to the plans, that it stops showing
 * progress with no network, and that back on it broadcasts a cancelled result and returns home. A
 * fresh host is started and taken to the home scene before every test and stopped after it.
 */
package com.dalnenia.nunchee.fx.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        CommerceSteps.startAtHome(host);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void paywallChecksTheOrdersThenSubscribeLeadsToThePlans() {
        CommerceSteps.fire(host, "DrawerProp.Item.Subscribe", "scene_paywall");
        // The button is waited on until it is clickable, and only then are the backend's recorded
        // requests checked.
        host.runUntil(() -> CommerceSteps.view(host, R.id.btn_suscribe) != null
                && CommerceSteps.view(host, R.id.btn_suscribe).isClickable(), 20000);
        assertTrue(CommerceSteps.asked(host, "GET /commerce/orders/allowedCreate"));
        assertTrue(CommerceSteps.asked(host, "GET /commerce/orders"));
        CommerceSteps.view(host, R.id.btn_suscribe).performClick();
        host.runUntil(() -> CommerceSteps.scene(host).contains("\"scene_plans\""), 20000);
    }

    @Test
    public void paywallOpenedOfflineDoesNotStayLoading() {
        // A null active network makes the connectivity manager report no connection.
        org.robolectric.Shadows.shadowOf((android.net.ConnectivityManager) host.app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CommerceSteps.fire(host, "DrawerProp.Item.Subscribe", "scene_paywall");
        host.runUntil(() -> CommerceSteps.view(host, R.id.btn_suscribe) != null, 20000);
        // One more step so that work posted when the button appeared has run before the progress
        // view is read.
        host.step();
        assertEquals(android.view.View.GONE, CommerceSteps.view(host, com.dalnenia.nunchee.fx.cinematics.R.id.fullScreenProgress).getVisibility());
    }

    /** The paywall's result model (cancelled) is taken by its scene and handed to the opener on back. */
    @Test
    public void backOnThePaywallReportsItCancelled() {
        FXActivityResultModel[] result = new FXActivityResultModel[1];
        // The receiver keeps the result model in a one-slot array, since an inner class can
        // capture only effectively final locals.
        LocalBroadcastManager.getInstance(host.app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                result[0] = intent.getParcelableExtra("ON_ACTIVITY_RESULT_EXTRAS");
            }
        }, new IntentFilter("ON_ACTIVITY_RESULT"));
        CommerceSteps.fire(host, "DrawerProp.Item.Subscribe", "scene_paywall");
        host.runUntil(() -> CommerceSteps.view(host, R.id.btn_suscribe) != null, 20000);
        // Only the key-down half is sent here, unlike host.back, and runUntil below does the
        // stepping.
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        host.runUntil(() -> result[0] != null && CommerceSteps.scene(host).contains("\"scene_home\""), 20000);
        assertEquals(9001, result[0].getRequestCode());
        assertEquals(2, result[0].getResultCode());
    }
}
