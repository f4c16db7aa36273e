/*
 * Checks the PublisherAdView ads on two scenes. The orders scene must show a bottom-aligned banner
 * with the unit the backend's banner query supplies, and the paywall must show an interstitial
 * dialog that its button closes. Each test starts logged in at home, opens the scene with a drawer
 * trigger, and then polls the window's view tree through the recursive find helper.
 */
package com.dalnenia.nunchee.fx.dfp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.commerce.CommerceSteps;
import com.dalnenia.nunchee.fx.ott.OttSteps;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DfpAdsTest {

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
     * Depth-first search that returns v itself if it has the type, otherwise the first match in
     * child order, or null. It searches from decor views because the ad's place in the tree is not
     * fixed.
     */
    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void ordersSceneShowsTheBannerTheBackendReturns() {
        CommerceSteps.fire(host, "DrawerProp.Item.Orders", "scene_orders");
        host.runUntil(() -> {
            // The ad view can be attached before it has content, so the wait also requires the
            // text Test Ad inside it.
            PublisherAdView ad = find(host.top().getWindow().getDecorView(), PublisherAdView.class);
            return ad != null && OttSteps.shows(ad, "Test Ad");
        }, 20000);
        PublisherAdView ad = find(host.top().getWindow().getDecorView(), PublisherAdView.class);
        assertEquals("/21750123/bbl_app_orders_banner", ad.getAdUnitId());
        // The backend must have been asked for Android banners of the orders section.
        assertTrue(CommerceSteps.asked(host, "GET /ads/banners/?filterBy-platforms=android&filterBy-sections=orders"));
        assertTrue(ad.getParent() instanceof RelativeLayout);
        // getRules() is indexed by rule verb. TRUE at ALIGN_PARENT_BOTTOM means the banner is
        // pinned to the bottom of its RelativeLayout parent.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) ad.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    @Test
    public void paywallSceneShowsTheInterstitialAndItCloses() {
        CommerceSteps.fire(host, "DrawerProp.Item.Subscribe", "scene_paywall");
        // The dialog must be showing and must already hold a Button, since the close control is
        // the first Button found in its decor view.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class) != null, 20000);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        find(interstitial.getWindow().getDecorView(), Button.class).performClick();
        // step runs queued main-thread work so the dismissal takes effect before isShowing is
        // read.
        host.step();
        assertFalse(interstitial.isShowing());
    }
}
