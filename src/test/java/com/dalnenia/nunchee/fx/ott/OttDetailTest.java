package com.dalnenia.nunchee.fx.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.View;

import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ContentDetailsVariants.FullDetail;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXOTTChannelsFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.ContentDetail.ViewElements.FXVideoSelectionDialogFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment;
import com.dalnenia.nunchee.fx.ott.contentdetails.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OttDetailTest {

    private OttSteps steps;

    @Before
    public void setUp() throws Exception {
        steps = new OttSteps();
        steps.launchHome();
        steps.host.runUntil(() -> {
            OttHomeViewFragment home = steps.fragment(OttHomeViewFragment.class);
            return home != null && OttSteps.shows(home.getView(), "Sharks v Eagles: highlights");
        }, 20000);
    }

    @After
    public void tearDown() {
        if (steps != null) steps.stop();
    }

    @Test
    public void playingAVideoOpensThePlayerWhichRefusesTheMissingLicence() {
        steps.tap("Sharks v Eagles: highlights");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.fragment(FullDetail.class) != null
                && steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).hasOnClickListeners(), 20000);
        steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).performClick();
        steps.host.runUntil(() -> steps.sceneIs("scene_video") && steps.topShows("No license key"), 20000);
        assertTrue(steps.requested("GET /assets/videos/5f3000000000000000000002"));
    }

}
