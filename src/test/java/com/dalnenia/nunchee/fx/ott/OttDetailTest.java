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
    public void tappingAnItemOpensItsDetailWithRelatedRows() {
        steps.tap("London Lions v Leicester Riders");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.topShows("More games"), 20000);
        assertTrue(steps.requested("GET /ott/contents/5f2000000000000000000001/details/"));
        assertTrue(steps.topShows("BBL Cup Final 2026"));
        assertTrue(steps.fragment(FXOTTChannelsFragment.class) != null
                && steps.host.top().findViewById(R.id.bottom_sheet).getVisibility() == View.VISIBLE);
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

    @Test
    public void aDeepLinkOpensTheContentDetail() {
        steps.openDeepLink("britishbasketballleague://contents/5f2000000000000000000004/details");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.topShows("BBL Cup Final 2026"), 20000);
        assertTrue(steps.requested("GET /ott/contents/5f2000000000000000000004/details/"));
    }

    @Test
    public void playingAContentWithSeveralVideosOpensTheChooserFirst() {
        steps.openDeepLink("britishbasketballleague://contents/5f2000000000000000000004/details");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.fragment(FullDetail.class) != null
                && steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).hasOnClickListeners(), 20000);
        steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).performClick();
        steps.host.runUntil(() -> steps.fragment(FXVideoSelectionDialogFragment.class) != null
                && OttSteps.shows(steps.fragment(FXVideoSelectionDialogFragment.class).getDialog().getWindow().getDecorView(),
                "the last four seconds"), 20000);
        assertTrue(steps.sceneIs("scene_ottdetail"));
    }

    @Test
    public void sharingAContentOffersItsShareUrl() {
        steps.tap("Sharks v Eagles: highlights");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail")
                && shadowOf(steps.host.top()).getOptionsMenu() != null
                && shadowOf(steps.host.top()).getOptionsMenu().size() > 0, 20000);
        Menu menu = shadowOf(steps.host.top()).getOptionsMenu();
        assertEquals("Share", menu.getItem(0).getTitle().toString());
        menu.performIdentifierAction(menu.getItem(0).getItemId(), 0);
        Intent chooser = shadowOf(steps.host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://www.bbl.org.uk/watch/5f2000000000000000000002", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tappingAProgrammeInTheTvGuideOpensItsDetail() {
        steps.tap("TV Guide");
        steps.host.runUntil(() -> steps.topShows("BBL Tonight"), 20000);
        steps.tap("BBL Tonight");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail")
                && steps.requested("GET /ott/contents/5f2100000000000000000001/details/"), 20000);
    }
}
