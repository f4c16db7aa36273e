/*
 * Opens the orders scene from a logged-in home screen and checks that the list holds exactly one
 * order, reading its number and price from the first row's views.
 */
package com.dalnenia.nunchee.fx.commerce;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OrdersRecordTest {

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
    public void ordersSceneListsTheUsersOrder() {
        CommerceSteps.fire(host, "DrawerProp.Item.Orders", "scene_orders");
        // Waits for an adapter item and also for a laid-out child, since getChildAt(0) below needs
        // a row view and not just a count.
        host.runUntil(() -> {
            RecyclerView rv = (RecyclerView) CommerceSteps.view(host, R.id.ordersRV);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0 && rv.getChildCount() > 0;
        }, 20000);
        RecyclerView rv = (RecyclerView) CommerceSteps.view(host, R.id.ordersRV);
        // The sample data holds exactly one order for this user.
        assertEquals(1, rv.getAdapter().getItemCount());
        TextView number = rv.getChildAt(0).findViewById(R.id.orderNumberTV);
        assertEquals("#GPA.3312-4581-2290-55871", number.getText().toString());
        TextView price = rv.getChildAt(0).findViewById(R.id.productPriceTV);
        assertEquals("£7.99", price.getText().toString());
    }
}
