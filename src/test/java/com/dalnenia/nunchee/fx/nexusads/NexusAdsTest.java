package com.dalnenia.nunchee.fx.nexusads;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appnexus.opensdk.BannerAdView;
import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.commerce.CommerceSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NexusAdsTest {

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

    static BannerAdView find(View v) {
        if (v instanceof BannerAdView) return (BannerAdView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                BannerAdView b = find(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }

    @Test
    public void filmAdPropPlacesTheAppNexusBannerAtTheBottom() {
        CommerceSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXCoreProductSubscriptionNotification", "scene_plans");
        host.runUntil(() -> find(host.top().getWindow().getDecorView()) != null, 20000);
        BannerAdView banner = find(host.top().getWindow().getDecorView());
        assertEquals("13457285", banner.getPlacementID());
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }
}
