package com.dalnenia.nunchee.fx.sportsdetails;

import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.SportsSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameCentreTest {

    private static final String GAME = "5f0e00000000000000000001";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = SportsSteps.startHost();
        SportsSteps.startAtHome(host);
        // what a game card sends
        SportsSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXModuleViewControlerEntitySelected", GAME, "scene_gamecentre");
        host.runUntil(() -> SportsSteps.view(host, R.id.events_homeName) != null
                && SportsSteps.shows(SportsSteps.view(host, R.id.events_homeName), "London Lions"), 20000);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void gameCentreShowsTheGameFromItsDetails() {
        assertTrue(SportsSteps.asked(host, "GET /sport/events/" + GAME + "/details/"));
        assertTrue(SportsSteps.shows(SportsSteps.view(host, R.id.events_awayName), "Leicester Riders"));
    }

}
