/*
 * Opens the plans scene through the product-subscription notification trigger and checks that its
 * product list holds two items, the products of the configured gateways in the sample data.
 */
package com.dalnenia.nunchee.fx.commerce;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlanListTest {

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
    public void planSceneListsTheProductsOfTheConfiguredGateways() {
        CommerceSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXCoreProductSubscriptionNotification", "scene_plans");
        host.runUntil(() -> {
            RecyclerView rv = (RecyclerView) CommerceSteps.view(host, R.id.productsRV);
            // Only the adapter count is asserted, so no laid-out child is needed here.
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0;
        }, 20000);
        RecyclerView rv = (RecyclerView) CommerceSteps.view(host, R.id.productsRV);
        assertEquals(2, rv.getAdapter().getItemCount());
    }
}
