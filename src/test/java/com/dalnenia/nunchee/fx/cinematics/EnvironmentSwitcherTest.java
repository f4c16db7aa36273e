/*
 * Exercises the hidden environment switcher from the home scene: the test opens the drawer, taps
 * the footer logo eight times to bring up the switcher dialog, enters OTHER_BACKEND and accepts.
 * ShadowProcessPhoenix replaces the process restart and only counts calls, so the test waits for
 * one restart and then reads the saved Environment's base URL.
 */
package com.dalnenia.nunchee.fx.cinematics;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.android.britishbasketballleague.R;
import com.dalnenia.nunchee.fx.core.database.Environment;
import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

/** The hidden environment switcher (eight taps on the drawer footer's logo); SavedEnvironmentStartTest is the start after it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = EnvironmentSwitcherTest.ShadowProcessPhoenix.class,
        instrumentedPackages = "com.jakewharton.processphoenix")
public class EnvironmentSwitcherTest {

    /**
     * Also read by SavedEnvironmentStartTest, whose second backend listens on this port; the two
     * must change together.
     */
    static final String OTHER_BACKEND = "http://127.0.0.1:18081/";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        // The counter is static, so it is reset here to make each test count only its own
        // restarts.
        ShadowProcessPhoenix.rebirths = 0;
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void savingAnotherBackendStoresItAndRestartsTheApp() throws Exception {
        FilmSteps.startAtHome(host);
        ((DrawerLayout) host.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Idling the main looper for a second lets the drawer's opening and its pending layout run
        // before the footer is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        host.runUntil(() -> host.top().findViewById(R.id.item_drawer_footer_image) != null, 20000);
        View logo = host.top().findViewById(R.id.item_drawer_footer_image);
        // Each tap is a lone ACTION_DOWN at the origin; eight of them open the switcher dialog.
        for (int i = 0; i < 8; i++) {
            logo.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.environment_custom_input)).setText(OTHER_BACKEND);
        dialog.findViewById(R.id.buttonAccept).performClick();
        // Waiting for exactly one restart also fails the test if accepting never asked for one.
        host.runUntil(() -> ShadowProcessPhoenix.rebirths == 1, 20000);

        // Environment.environment() reads the stored choice, so the saved URL is checked without a
        // real restart.
        assertEquals(OTHER_BACKEND, Environment.environment().getBaseUrl());
    }

    /** Android's part: the restart of the app's process, which a test host cannot do, is counted. */
    @Implements(value = ProcessPhoenix.class, isInAndroidSdk = false)
    public static class ShadowProcessPhoenix {
        /**
         * Static because the shadowed methods are static; setUp resets it.
         */
        static int rebirths;

        @Implementation
        protected static void triggerRebirth(Context context) {
            rebirths++;
        }

        @Implementation
        protected static void triggerRebirth(Context context, Intent... nextIntents) {
            // Both overloads count, so the test passes whichever one the switcher calls.
            rebirths++;
        }
    }
}
