/*
 * Wires a billing service into Robolectric so the app can bind to it, offers one subscription SKU,
 * then opens the plans scene. The test checks that the first product row shows the SKU's
 * description. Pressing that row's action must bring up a payment-failed dialog, and no order
 * request may be posted to the backend. The SKU offer is static state on the service class, so
 * tearDown clears it before stopping the host.
 */
package com.dalnenia.nunchee.fx.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.Robolectric;

import standin.billing.PlayBillingService;

@RunWith(RobolectricTestRunner.class)
public class PlayPurchaseTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        // The bind intent carries the service's action and package; the resolve info and the
        // binding below are both keyed on this same intent.
        Intent bind = new Intent(PlayBillingService.ACTION_BIND).setPackage(PlayBillingService.PLAY_STORE_PACKAGE);
        ResolveInfo info = new ResolveInfo();
        info.serviceInfo = new ServiceInfo();
        info.serviceInfo.packageName = PlayBillingService.PLAY_STORE_PACKAGE;
        info.serviceInfo.name = PlayBillingService.class.getName();
        // Makes the package manager resolve the bind intent to the billing service, so a lookup
        // for it finds a match.
        shadowOf(host.app().getPackageManager()).addResolveInfoForIntent(bind, info);
        // Builds and creates the service through a ServiceController; its onBind binder is what
        // the shadow application hands to bindService for this intent.
        ServiceController<PlayBillingService> store = Robolectric.buildService(PlayBillingService.class).create();
        shadowOf(host.app()).setComponentNameAndServiceForBindServiceForIntent(bind,
                new ComponentName(PlayBillingService.PLAY_STORE_PACKAGE, PlayBillingService.class.getName()),
                store.get().onBind(bind));
        // The SKU JSON sets the title, price and the description that the first row must show.
        PlayBillingService.offerSku("bbl_pass_monthly", "{\"productId\":\"bbl_pass_monthly\",\"type\":\"subs\","
                + "\"price\":\"£7.99\",\"price_currency_code\":\"GBP\",\"title\":\"BBL Pass Monthly\","
                + "\"description\":\"Every BBL game, billed by Google Play\"}");
        // The store is wired and the SKU offered before startAtHome launches the app.
        CommerceSteps.startAtHome(host);
    }

    @After
    public void tearDown() {
        // Clears the static SKUs so the offer does not carry into later tests.
        PlayBillingService.clearSkus();
        host.stop();
    }

    @Test
    public void playRefusesTheSubscriptionAndThePlanErrorShows() {
        CommerceSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXCoreProductSubscriptionNotification", "scene_plans");
        host.runUntil(() -> {
            RecyclerView rv = (RecyclerView) CommerceSteps.view(host, R.id.productsRV);
            return rv != null && rv.getChildCount() > 0;
        }, 20000);
        RecyclerView rv = (RecyclerView) CommerceSteps.view(host, R.id.productsRV);
        // The row's views use the core module's R ids, not this package's.
        TextView description = rv.getChildAt(0).findViewById(com.dalnenia.nunchee.fx.core.R.id.productDescriptionTV);
        assertEquals("Every BBL game, billed by Google Play", description.getText().toString());
        rv.getChildAt(0).findViewById(com.dalnenia.nunchee.fx.core.R.id.productActionFL).performClick();
        // Polls the framework fragment manager for the dialog fragment under that tag, then reads
        // its dialog's message.
        host.runUntil(() -> host.top().getFragmentManager().findFragmentByTag("") != null, 20000);
        android.app.Dialog dialog = ((android.app.DialogFragment) host.top().getFragmentManager().findFragmentByTag("")).getDialog();
        assertEquals("Your payment was not completed. You have not been charged.",
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // No request beginning "POST /commerce/orders" may reach the backend after the refusal.
        assertFalse(CommerceSteps.asked(host, "POST /commerce/orders"));
    }
}
