/*
 * Covers the favourite-team selector. A team is reached by first tapping its tournament, which
 * loads that tournament's teams. Saving patches the profile and moves on to the notifications
 * scene. A reopen keeps the stored team selected, so saving without a pick still sends one team.
 * Saving with nothing picked shows a warning and sends no PATCH.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.clickText;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.openFromHome;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.profile;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.reopen;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps;
import com.dalnenia.nunchee.fx.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseTeamsTest {

    /**
     * Drawer trigger that opens scene_teams.
     */
    private static final String MY_TEAMS = "DrawerProp.Item.MyTeams";
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void teamPickedUnderItsTournamentIsSavedToTheProfileAndReadBackNextTime() throws Exception {
        openFromHome(host, MY_TEAMS, "scene_teams");
        clickText(host, "BBL Championship");
        clickText(host, "Leicester Riders");
        click(host, R.id.card_view_action);
        // saved, then the scene's finish trigger moves on to the film's next scene
        host.runUntil(() -> host.backend.requests().contains("PATCH /auth/users/profile/"), 20000);
        // This selector does not return home: its finish goes to scene_notifications, so
        // waitSavedAndClosed is not used here.
        waitScene(host, "scene_notifications");
        assertTrue(host.backend.requests().toString(), host.backend.requests().contains("GET /sport/tournaments/5f0a00000000000000000001/teams/?paginate=false"));
        // The first saved team's id is compared to the id the sample data gives the picked team.
        assertEquals("5f0c00000000000000000002", profile(host).getAsJsonArray("favouriteTeams").get(0).getAsJsonObject().get("_id").getAsString());

        // the next time the stored choice is already selected: Save goes through without a new pick
        reopen(host, MY_TEAMS, "scene_teams");
        // No tap before Save: the stored team has to be preselected for this save to pass the
        // at-least-one check.
        click(host, R.id.card_view_action);
        host.runUntil(() -> host.backend.requests().stream().filter("PATCH /auth/users/profile/"::equals).count() == 2, 20000);
        // The second save still holds exactly one team, so the preselected one was not added
        // twice.
        assertEquals(1, profile(host).getAsJsonArray("favouriteTeams").size());
    }

    @Test
    public void saveWithoutAnyTeamAsksForOneAndSendsNothing() throws Exception {
        openFromHome(host, MY_TEAMS, "scene_teams");
        click(host, R.id.card_view_action);
        // With nothing selected, Save shows this message instead of saving.
        host.runUntil(() -> AccountSteps.texts(host).contains("[Select at least one team]"), 20000);
        assertEquals("scene_teams", AccountSteps.scene(host));
        // Staying on the scene and sending no profile PATCH together show the save was blocked.
        assertFalse(host.backend.requests().contains("PATCH /auth/users/profile/"));
    }
}
