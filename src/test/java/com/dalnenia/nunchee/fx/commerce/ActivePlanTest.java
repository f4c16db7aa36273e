/*
 * Checks how the paywall behaves when the user's plan is still active. The data has the order's
 * first "expire" date moved into the next calendar year. The test opens the paywall from home and
 * expects an alert whose message names the active plan, with the subscribe button not clickable.
 * Pressing the alert's positive button must return the app to the home scene.
 */
package com.dalnenia.nunchee.fx.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ActivePlanTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // dataWithActivePlan rewrites only the first "expire" field in commerce/orders.json, so
        // the first order is the one that counts as active.
        host = AppHost.start(CommerceSteps.dataWithActivePlan());
        CommerceSteps.startAtHome(host);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void paywallWithAnActivePlanShowsItsDialogAndCloses() {
        CommerceSteps.fire(host, "DrawerProp.Item.Subscribe", "scene_paywall");
        // the paywall's interstitial ad is a dialog too, and may show before or after this one
        host.runUntil(() -> shownAlert() != null, 20000);
        Dialog dialog = shownAlert();
        assertEquals("Your BBL Pass Monthly is already active",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The subscribe button must not be clickable while the plan runs.
        assertFalse(CommerceSteps.view(host, R.id.btn_suscribe).isClickable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        host.runUntil(() -> CommerceSteps.scene(host).contains("\"scene_home\""), 20000);
    }

    /**
     * Scans every dialog Robolectric has recorded as shown and returns the first AlertDialog still
     * showing, or null if there is none. The result therefore does not depend on whether the ad
     * dialog came first.
     */
    private static Dialog shownAlert() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()) return d;
        }
        return null;
    }
}
