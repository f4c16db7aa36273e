package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertEquals;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.SportsSteps;
import com.dalnenia.nunchee.fx.trivias.ui.trivias.polls.TriviasPollsDetailsFragment;

import java.util.List;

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

    /** The polls screen only reads the list cached by the quiz list (no call of its own) and shows nothing. */
    @Test
    public void thePollsScreenReadsTheCachedListOnASecondStart() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        host.launch();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_home\""), 30000);
        int calls = host.backend.requests().size();

        SportsSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXDeepLinkNotification.Scene.scene_triviaspolls", null, "scene_triviaspolls");
        host.runUntil(() -> TriviasSteps.fragment(host, TriviasPollsDetailsFragment.class) != null, 20000);
        List<String> after = host.backend.requests().subList(calls, host.backend.requests().size());
        assertEquals(after.toString(), 0, after.stream().filter(r -> r.startsWith("POST /trivias/")).count());
    }
}
