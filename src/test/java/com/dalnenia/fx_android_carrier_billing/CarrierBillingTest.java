/*
 * Robolectric tests of the carrier billing scene, run against the backend that AppHost starts.
 * Each test begins at home, fires the scene, enters a phone number, picks the first shown plan and
 * asks for an SMS code, then submits either the code the backend issued or a different one. The
 * right code must lead to the order call and the paywall scene; a wrong one must show the server's
 * "Wrong PIN" alert and keep the code field. Each test starts its own host and stops it in
 * tearDown, which frees the backend's fixed port for the next test.
 */
package com.dalnenia.fx_android_carrier_billing;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import android.app.AlertDialog;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.commerce.CommerceSteps;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class CarrierBillingTest {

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

    /**
     * A view counts only when it exists and is shown, so waits end on visible views, not merely
     * inflated ones.
     */
    private View shown(int id) {
        View v = CommerceSteps.view(host, id);
        return v != null && v.isShown() ? v : null;
    }

    /** Phone number, plan and the SMS code request, up to the code field of step 3. */
    private void toSmsCode() {
        CommerceSteps.fire(host, "com.dalnenia.nunchee.fx.payment.cl.telefonica.carrierbilling", "scene_carrierbilling");
        // runUntil keeps stepping the app for up to 20 seconds, since backend calls take real
        // time.
        host.runUntil(() -> shown(R.id.edit_text_carrier_number) != null, 20000);
        ((EditText) shown(R.id.edit_text_carrier_number)).setText("7700900123");
        shown(R.id.card_view_button).performClick();
        // step 2: the plans, then the SMS code for the chosen one
        host.runUntil(() -> shown(R.id.recycler_view_plans) != null && shown(R.id.card_view_button_action) != null
                && ((androidx.recyclerview.widget.RecyclerView) shown(R.id.recycler_view_plans)).getChildCount() > 0, 20000);
        shown(R.id.card_view_button_action).performClick();
        host.runUntil(() -> shown(R.id.edit_text_sms_number) != null, 20000);
        // Confirms the SMS code request reached the backend.
        assertTrue(CommerceSteps.asked(host, "GET /auth/users/tcb/pin"));
    }

    @Test
    public void phoneNumberPlanAndSmsCodeEndInTheRefusedOrderAndThePaywall() {
        toSmsCode();
        // Reads the code the backend issued for the logged-in user.
        String pin = host.backend.pinFor(UserData.getUser(host.app()).getUserId());
        ((EditText) shown(R.id.edit_text_sms_number)).setText(pin);
        shown(R.id.card_view_button_action).performClick();
        // the backend refuses the unpaid order with 4043, which fires the product-required transition
        host.runUntil(() -> CommerceSteps.asked(host, "POST /commerce/orders")
                && CommerceSteps.scene(host).contains("\"scene_paywall\""), 20000);
    }

    @Test
    public void aWrongSmsCodeShowsTheServersMessageAndStaysOnTheCode() {
        toSmsCode();
        String pin = host.backend.pinFor(UserData.getUser(host.app()).getUserId());
        ((EditText) shown(R.id.edit_text_sms_number)).setText(pin.equals("1000") ? "1001" : "1000");
        shown(R.id.card_view_button_action).performClick();
        host.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "Wrong PIN".equals(String.valueOf(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText())), 20000);
        // The carrier billing scene must still be the current one.
        assertTrue(CommerceSteps.scene(host).contains("\"scene_carrierbilling\""));
        assertTrue(shown(R.id.edit_text_sms_number) != null);
    }
}
