/*
 * Launches the default sample home before each test, then checks that playlist rows appear with
 * their details request, and that the refresh broadcast requests the playlist again while its row
 * stays on screen.
 */
package com.dalnenia.nunchee.fx.ott;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OttHomeTest {

    private OttSteps steps;

    @Before
    public void setUp() throws Exception {
        steps = new OttSteps();
        steps.launchHome();
    }

    @After
    public void tearDown() {
        if (steps != null) steps.stop();
    }

    @Test
    public void showsTheConfiguredPlaylistsAsRows() {
        // Early polls can find neither the fragment nor its view, so both are checked before
        // searching for the row title.
        steps.host.runUntil(() -> {
            OttHomeViewFragment home = steps.fragment(OttHomeViewFragment.class);
            return home != null && home.getView() != null && OttSteps.shows(home.getView(), "Latest highlights");
        }, 20000);
        assertTrue(steps.requested("GET /generic/playlists/5f4000000000000000000002/details/"));
    }

    @Test
    public void theRefreshBroadcastFetchesThePlaylistsAgain() {
        steps.host.runUntil(() -> steps.topShows("Sharks v Eagles: highlights"), 20000);
        // The count before the broadcast is kept so the check needs one more request, however many
        // loads came before.
        int before = steps.requestCount("GET /generic/playlists/5f4000000000000000000002/details/");
        steps.broadcast(new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"));
        // A new request alone is not enough: the row's item must also still be on screen after the
        // reload.
        steps.host.runUntil(() -> steps.requestCount("GET /generic/playlists/5f4000000000000000000002/details/") > before
                && steps.topShows("Sharks v Eagles: highlights"), 20000);
    }
}
