/*
 * Tests the content detail scene through OttSteps. It covers opening the detail from the hero
 * item, a related row, a deep link and the TV guide, and the providers sheet. It also covers play
 * leading to the player, the video chooser or the paywall, the not-found message with Retry, and
 * the share chooser. setUp launches home and waits until the home fragment shows a known
 * highlight, so every test starts from a loaded home. Each step polls with runUntil for up to 20
 * seconds and asserts on the current scene, the top activity's texts and the backend's request
 * log.
 */
package com.dalnenia.nunchee.fx.ott;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.view.menu.ActionMenuItemView;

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
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class OttDetailTest {

    private OttSteps steps;

    @Before
    public void setUp() throws Exception {
        // OttSteps owns the host; every test polls through steps.host.
        steps = new OttSteps();
        steps.launchHome();
        steps.host.runUntil(() -> {
            OttHomeViewFragment home = steps.fragment(OttHomeViewFragment.class);
            // Home counts as loaded once its fragment's view shows this highlight.
            return home != null && OttSteps.shows(home.getView(), "Sharks v Eagles: highlights");
        }, 20000);
    }

    @After
    public void tearDown() {
        // The clock is reset every time, so the one fixed by the TV guide test does not stay
        // frozen for later tests.
        org.joda.time.DateTimeUtils.setCurrentMillisSystem();
        // steps is null if its constructor threw in setUp.
        if (steps != null) steps.stop();
    }

    @Test
    public void tappingTheHeroItemOpensItsDetail() {
        steps.host.runUntil(() -> OttSteps.find(steps.host.top().findViewById(R.id.topPlaylistV), "London Lions v Leicester Riders") != null, 20000);
        // The hero title is located inside the top playlist, and the image wrapper under the
        // title's parent is what receives the tap.
        View heroTitle = OttSteps.find(steps.host.top().findViewById(R.id.topPlaylistV), "London Lions v Leicester Riders");
        ((View) heroTitle.getParent()).findViewById(R.id.fullFeaturedImageWrapperFL).performClick();
        // The arena name comes from the loaded detail, so seeing it means the details request
        // completed and was rendered.
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.topShows("Copper Box Arena"), 20000);
        assertTrue(steps.requested("GET /ott/contents/5f2000000000000000000001/details/"));
        assertTrue(steps.topShows("Full game"));
    }

    @Test
    public void theDetailShowsItsProvidersInTheBottomSheet() {
        steps.tap("Sharks v Eagles: highlights");
        // Waits until the channels fragment has a view before the bottom sheet is read.
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.fragment(FXOTTChannelsFragment.class) != null
                && steps.fragment(FXOTTChannelsFragment.class).getView() != null, 20000);
        View sheet = steps.host.top().findViewById(R.id.bottom_sheet);
        assertEquals(View.VISIBLE, sheet.getVisibility());
        // The provider grid is taken to be the first RecyclerView in the fragment's view, and it
        // must end with exactly one item.
        androidx.recyclerview.widget.RecyclerView grid = firstRecyclerView(steps.fragment(FXOTTChannelsFragment.class).getView());
        steps.host.runUntil(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1, 20000);
    }

    @Test
    public void tappingAnItemOfARelatedRowOpensThatContent() {
        steps.openDeepLink("britishbasketballleague://app.example/contents/5f2000000000000000000001/details");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.topShows("More games")
                && steps.topShows("BBL Cup Final 2026"), 20000);
        steps.tap("BBL Cup Final 2026");
        // The tap must both request the other content's details and show Birmingham.
        steps.host.runUntil(() -> steps.requested("GET /ott/contents/5f2000000000000000000004/details/")
                && steps.topShows("Birmingham"), 20000);
    }

    /**
     * Depth-first search for the first RecyclerView at or under v, or null.
     */
    private static androidx.recyclerview.widget.RecyclerView firstRecyclerView(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = firstRecyclerView(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void playingAVideoOpensThePlayerWhichRefusesTheMissingLicence() {
        steps.tap("Sharks v Eagles: highlights");
        // Play is tapped only once it has a click listener, since the button can exist before the
        // detail sets it up.
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.fragment(FullDetail.class) != null
                && steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).hasOnClickListeners(), 20000);
        steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).performClick();
        steps.host.runUntil(() -> steps.sceneIs("scene_video") && steps.topShows("No license key"), 20000);
        assertTrue(steps.requested("GET /assets/videos/5f3000000000000000000002"));
        // The top activity is now the video scene, so the orientation request checked here is the
        // player's.
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, steps.host.top().getRequestedOrientation());
    }

    /** The full game's video needs a BBL Pass, which no order here holds: the backend's 4043 leads to the paywall. */
    @Test
    public void playingAFullGameWithoutABblPassOpensThePaywall() {
        steps.host.runUntil(() -> OttSteps.find(steps.host.top().findViewById(R.id.topPlaylistV), "London Lions v Leicester Riders") != null, 20000);
        View heroTitle = OttSteps.find(steps.host.top().findViewById(R.id.topPlaylistV), "London Lions v Leicester Riders");
        ((View) heroTitle.getParent()).findViewById(R.id.fullFeaturedImageWrapperFL).performClick();
        // Same hero path as tappingTheHeroItemOpensItsDetail, this time followed by a tap on play.
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.fragment(FullDetail.class) != null
                && steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).hasOnClickListeners(), 20000);
        steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).performClick();
        // The subscription prompt must be the latest dialog on the video scene. The line after
        // this wait casts it to the androidx AlertDialog to tap its positive button, which leads
        // to the paywall.
        steps.host.runUntil(() -> steps.sceneIs("scene_video") && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && OttSteps.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "This video needs a subscription"), 20000);
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        steps.host.runUntil(() -> steps.sceneIs("scene_paywall"), 20000);
    }

    @Test
    public void aDeepLinkOpensTheContentDetail() {
        steps.openDeepLink("britishbasketballleague://app.example/contents/5f2000000000000000000004/details");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.topShows("BBL Cup Final 2026"), 20000);
        assertTrue(steps.requested("GET /ott/contents/5f2000000000000000000004/details/"));
    }

    @Test
    public void aContentTheBackendDoesNotKnowShowsItsMessageWithRetry() {
        // An id the backend does not know; the detail must show the backend's not-found text and a
        // Retry control.
        steps.openDeepLink("britishbasketballleague://app.example/contents/5f20000000000000000000ff/details");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail")
                && steps.topShows("Not found: ott/contents/5f20000000000000000000ff/details"), 20000);
        assertTrue(steps.topShows("Retry"));
    }

    @Test
    public void playingAContentWithSeveralVideosOpensTheChooserFirst() {
        steps.openDeepLink("britishbasketballleague://app.example/contents/5f2000000000000000000004/details");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && steps.fragment(FullDetail.class) != null
                && steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).hasOnClickListeners(), 20000);
        steps.host.top().findViewById(R.id.fragment_ott_contentDetail_play).performClick();
        // The chooser's dialog must show a video's text while the scene is still the detail, so no
        // player opened first.
        steps.host.runUntil(() -> steps.fragment(FXVideoSelectionDialogFragment.class) != null
                && OttSteps.shows(steps.fragment(FXVideoSelectionDialogFragment.class).getDialog().getWindow().getDecorView(),
                "the last four seconds"), 20000);
        assertTrue(steps.sceneIs("scene_ottdetail"));
    }

    @Test
    public void sharingAContentOffersItsShareUrl() {
        steps.tap("Sharks v Eagles: highlights");
        // The share button exists only once the detail's toolbar menu is set up, so it is polled
        // for.
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail") && shareButton() != null, 20000);
        ActionMenuItemView share = shareButton();
        share.performClick();
        // getNextStartedActivity returns the chooser intent the share action started; the shared
        // text sits inside it as EXTRA_INTENT.
        Intent chooser = shadowOf(steps.host.top()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent text = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text must be the content's share address for this id.
        assertEquals("https://www.bbl.org.uk/watch/5f2000000000000000000002", text.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** The toolbar's action button whose menu item is titled Share, or null. */
    private ActionMenuItemView shareButton() {
        // The search is limited to the cinematics toolbar, so Share items elsewhere are not
        // matched.
        View toolbar = steps.host.top().findViewById(com.dalnenia.nunchee.fx.cinematics.R.id.toolbar);
        return findShare(toolbar);
    }

    private static ActionMenuItemView findShare(View v) {
        // contentEquals compares against the title's CharSequence, which need not be a String.
        if (v instanceof ActionMenuItemView && "Share".contentEquals(((ActionMenuItemView) v).getItemData().getTitle())) {
            return (ActionMenuItemView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                ActionMenuItemView found = findShare(((android.view.ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void tappingAProgrammeInTheTvGuideOpensItsDetail() {
        // the device clock on the guide's first day (the sample schedule is fixed to 11-12 Dec 2026)
        org.joda.time.DateTimeUtils.setCurrentMillisFixed(org.joda.time.DateTime.parse("2026-12-11T19:45:00+0000").getMillis());
        // Tab 4 is the TV guide. The clock is fixed above before the switch, so the guide opens on
        // its first day with the sample schedule.
        steps.tab(4);
        steps.host.runUntil(() -> steps.topShows("BBL Tonight"), 20000);
        // The programme is tapped by its shown title, which opens the detail of its content.
        steps.tap("BBL Tonight");
        steps.host.runUntil(() -> steps.sceneIs("scene_ottdetail")
                && steps.requested("GET /ott/contents/5f2100000000000000000001/details/"), 20000);
    }
}
