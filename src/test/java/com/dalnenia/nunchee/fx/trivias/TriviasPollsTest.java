package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.SportsSteps;
import com.dalnenia.nunchee.fx.trivias.ui.trivias.polls.TriviasPollsDetailsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriviasPollsTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** Opened by a link on a second start, the polls scene shows its screen, read from the list the quiz list cached. */
    @Test
    public void thePollsSceneOpensByALinkOnASecondStart() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        host.launch();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_home\""), 30000);

        // a link to the polls scene, as DeepLinkingActivity hands it to the running app
        Intent link = new Intent("FXDeepLinkNotification");
        link.putExtra("deeplink", "britishbasketballleague://app/scene/scene_triviaspolls");
        LocalBroadcastManager.getInstance(host.app()).sendBroadcast(link);
        host.runUntil(() -> TriviasSteps.fragment(host, TriviasPollsDetailsFragment.class) != null, 20000);
        assertTrue(SportsSteps.scene(host).contains("\"scene_triviaspolls\""));
        assertTrue(TriviasSteps.fragment(host, TriviasPollsDetailsFragment.class).getView().isShown());
    }

    /** A link to the polls before the quiz list was ever opened: nothing is cached yet, and the scene still opens. */
    @Test
    public void thePollsSceneOpensByALinkBeforeTheListWasOpened() throws Exception {
        host = TriviasSteps.startSignedUp();
        Intent link = new Intent("FXDeepLinkNotification");
        link.putExtra("deeplink", "britishbasketballleague://app/scene/scene_triviaspolls");
        LocalBroadcastManager.getInstance(host.app()).sendBroadcast(link);
        host.runUntil(() -> TriviasSteps.fragment(host, TriviasPollsDetailsFragment.class) != null, 20000);
        assertTrue(SportsSteps.scene(host).contains("\"scene_triviaspolls\""));
    }
}
