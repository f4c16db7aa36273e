/*
 * Tests the BannerAdView ads that the film's ad props place. One test opens the plans scene
 * through the subscription notification trigger and checks the banner's placement id and bottom
 * alignment. The other edits a copy of the sample data to add a fullscreen ad prop to the home
 * scene, then checks that the interstitial dialog appears and closes on X. Each test starts its
 * own host, so tearDown stops it only when one was created.
 */
package com.dalnenia.nunchee.fx.nexusads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.appnexus.opensdk.BannerAdView;
import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.commerce.CommerceSteps;
import com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps;
import com.dalnenia.nunchee.fx.ott.OttSteps;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NexusAdsTest {

    private AppHost host;

    @After
    public void tearDown() {
        // host stays null if a test fails before AppHost.start returns.
        if (host != null) host.stop();
    }

    /**
     * Depth-first search returning the first BannerAdView at or under v, or null.
     */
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
    public void filmAdPropPlacesTheAppNexusBannerAtTheBottom() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        CommerceSteps.startAtHome(host);
        CommerceSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXCoreProductSubscriptionNotification", "scene_plans");
        // Polls until a banner appears anywhere in the top activity's window.
        host.runUntil(() -> find(host.top().getWindow().getDecorView()) != null, 20000);
        BannerAdView banner = find(host.top().getWindow().getDecorView());
        assertEquals("13457285", banner.getPlacementID());
        // TRUE at the ALIGN_PARENT_BOTTOM index of getRules() means the banner is pinned to its
        // parent's bottom.
        assertEquals(RelativeLayout.TRUE, ((RelativeLayout.LayoutParams) banner.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
    }

    /** An ad prop whose campaign is an AppNexus interstitial (a copy of the film puts it on home): it shows full screen, X closes it. */
    @Test
    public void filmAdPropShowsTheAppNexusInterstitialOverHomeAndItCloses() throws Exception {
        // The lambda edits the JSON root of the copied data before the host starts. The cast
        // requires scene_home's set.props to be an array.
        host = AppHost.start(AppHost.copyOfSampleData(root -> {
            // mode fullscreen with displayDelay 0 asks for a full-screen ad with no delay. Its
            // campaign names the nexusads_interstitial view.
            ObjectNode prop = ((ArrayNode) root.path("scenes").path("scene_home").path("set").path("props")).addObject()
                    .put("type", "AdBannerProp").put("mode", "fullscreen").put("duration", 30).put("displayDelay", 0);
            prop.putObject("adCampaign").put("_id", "13457286").put("type", "custom").put("viewId", "nexusads_interstitial")
                    .put("name", "Home AppNexus interstitial");
        }));
        CommerceSteps.startAtHome(host);
        // The dialog must be showing and contain the text Test ad before X is tapped.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && OttSteps.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Test ad"), 20000);
        Dialog interstitial = ShadowDialog.getLatestDialog();
        AccountSteps.clickText(host, "X");
        // The instance captured before the tap is checked, so a dialog opened later cannot stand
        // in for it.
        assertFalse(interstitial.isShowing());
    }
}
