package com.dalnenia.nunchee.fx.commerce;

import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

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
        host.runUntil(() -> CommerceSteps.view(host, R.id.btn_suscribe) != null
                && CommerceSteps.view(host, R.id.btn_suscribe).isClickable(), 20000);
        assertTrue(CommerceSteps.asked(host, "GET /commerce/orders/allowedCreate"));
        assertTrue(CommerceSteps.asked(host, "GET /commerce/orders"));
        CommerceSteps.view(host, R.id.btn_suscribe).performClick();
        host.runUntil(() -> CommerceSteps.scene(host).contains("\"scene_plans\""), 20000);
    }
}
