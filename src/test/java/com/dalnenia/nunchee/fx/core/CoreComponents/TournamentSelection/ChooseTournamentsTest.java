/*
 * Covers the competitions selector. The test picks both tournaments, saves, and compares the saved
 * tournament ids against the expected set. It reopens the selector, where both are preselected, so
 * one tap on Cup removes it from the next save.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.TournamentSelection;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.clickText;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.openFromHome;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.profile;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.reopen;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.waitSavedAndClosed;
import static org.junit.Assert.assertEquals;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ChooseTournamentsTest {

    private static final String COMPETITIONS = "DrawerProp.Item.Competitions";
    /**
     * Ids the sample data gives the two competitions; the ids helper sorts them, so Championship
     * comes first.
     */
    private static final String CHAMPIONSHIP = "5f0a00000000000000000001";
    private static final String CUP = "5f0a00000000000000000002";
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
    public void pickedCompetitionsAreSavedToTheProfileAndReadBackNextTime() throws Exception {
        openFromHome(host, COMPETITIONS, "scene_competitions");
        clickText(host, "Championship");
        clickText(host, "Cup");
        click(host, R.id.card_view_action);
        waitSavedAndClosed(host);
        assertEquals("[" + CHAMPIONSHIP + ", " + CUP + "]", ids(profile(host).getAsJsonArray("favouriteTournaments")));

        // the next time both are already picked: a tap on the Cup drops it
        reopen(host, COMPETITIONS, "scene_competitions");
        // Cup starts selected this time, so the tap deselects it.
        clickText(host, "Cup");
        click(host, R.id.card_view_action);
        // Waits for the second PATCH, because the first is still in the request list.
        host.runUntil(() -> host.backend.requests().stream().filter("PATCH /auth/users/profile/"::equals).count() == 2, 20000);
        assertEquals("[" + CHAMPIONSHIP + "]", ids(profile(host).getAsJsonArray("favouriteTournaments")));
    }

    /**
     * Collects the saved ids into a TreeSet, so the result is sorted and free of duplicates
     * whatever order the backend keeps. For example, Cup then Championship still gives "[…01,
     * …02]".
     */
    private static String ids(JsonArray saved) {
        TreeSet<String> ids = new TreeSet<>();
        saved.forEach(e -> ids.add(e.getAsJsonObject().get("_id").getAsString()));
        return ids.toString();
    }
}
