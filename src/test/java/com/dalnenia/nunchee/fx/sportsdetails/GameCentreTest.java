/*
 * Opens the game centre for one game from the home by firing the entity-selected action, as a game
 * card does, then waits until the home team name is shown. The tests check the details request and
 * header, the path to the team page, the texts across the pager's pages, and the path to a player
 * page from the line-up.
 */
package com.dalnenia.nunchee.fx.sportsdetails;

import static org.junit.Assert.assertEquals;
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

    /**
     * The game id sent with the selection; it is also the id in the expected details request path.
     */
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
        // The header must come from this game's details request.
        assertTrue(SportsSteps.asked(host, "GET /sport/events/" + GAME + "/details/"));
        assertTrue(SportsSteps.shows(SportsSteps.view(host, R.id.events_awayName), "Leicester Riders"));
        String date = SportsSteps.texts(SportsSteps.view(host, R.id.events_tournament_date));
        // The pattern needs the tournament, a pipe, the day and month, then two digits for the
        // hour; only the minutes are fixed at 30, and a trailing pipe ends it.
        assertTrue(date, date.matches("BBL Championship \\| 05 December, \\d\\d:30 hrs\\|"));
    }

    @Test
    public void tappingTheHomeShieldOpensTheTeamPage() {
        // Clicking the home team's shield must change the scene to the team page.
        SportsSteps.view(host, R.id.events_homeImage).performClick();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_team\""), 20000);
        // The team page must request the game's tournament and show the home team's name.
        host.runUntil(() -> SportsSteps.asked(host, "GET /sport/tournaments/5f0a00000000000000000001/")
                && SportsSteps.view(host, R.id.team_detail_name) != null
                && SportsSteps.shows(SportsSteps.view(host, R.id.team_detail_name), "London Lions"), 20000);
        // Once the team name is shown, the empty state must be hidden.
        assertEquals(android.view.View.GONE, SportsSteps.view(host, R.id.empty_state).getVisibility());
    }

    @Test
    public void gameCentrePagesShowLineUpsClipsStatsAndPlayByPlay() {
        android.view.View pager = SportsSteps.view(host, R.id.fragment_football_detail_viewPager);
        // All five texts must be present at once: a line-up name, a clip title, a stats label, a
        // play-by-play line and a minute mark.
        SportsSteps.settle(host, () -> {
            String t = SportsSteps.texts(pager);
            return t.contains("M. Hale|") && t.contains("Hale three at the buzzer|")
                    && t.contains("Field goals %|") && t.contains("Final: 88-81|") && t.contains("31'|");
        }, () -> SportsSteps.texts(pager));
    }

    @Test
    public void tappingAPlayerInTheLineUpOpensThePlayerPage() {
        // Waits for the player's name in the pager before clicking its row.
        host.runUntil(() -> SportsSteps.find(SportsSteps.view(host, R.id.fragment_football_detail_viewPager), "M. Hale") != null, 20000);
        SportsSteps.rowOf(SportsSteps.find(SportsSteps.view(host, R.id.fragment_football_detail_viewPager), "M. Hale")).performClick();
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_player\""), 20000);
        host.runUntil(() -> SportsSteps.view(host, R.id.player_detail_name) != null
                && SportsSteps.shows(SportsSteps.view(host, R.id.player_detail_name), "Marcus Hale"), 20000);
        // The player page request carries the tournament, season and player ids.
        assertTrue(SportsSteps.asked(host, "GET /sport/tournaments/5f0a00000000000000000001/seasons/5f0b00000000000000002627/players/5f0d00000000000000000001/details/"));
    }
}
