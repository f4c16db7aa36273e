/*
 * Builds two TV scenes into an edited copy of the film, one in a TvBrowse layout and one in three
 * vertical spaces, each opened by a global transition on a test trigger, and checks that each
 * shows its actors' content. Both scenes are copies of scene_championship whose games actor is
 * turned into a second table, so each scene carries two tables. Each test starts at the home
 * scene, fires its trigger and waits for the scene before looking at its views.
 */
package com.dalnenia.nunchee.fx.cinematics;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A TV browse scene: SceneActivity with the leanback headers, one per actor, and the actor's page. */
@RunWith(RobolectricTestRunner.class)
public class TvBrowseTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // the championship's standings and the cup's group A, as a TV browse scene that a test trigger opens
        host = AppHost.start(AppHost.copyOfSampleData(root -> {
            // deepCopy keeps the edits off scene_championship, which stays in the film unchanged.
            ObjectNode tv = root.path("scenes").path("scene_championship").deepCopy();
            tv.put("_id", "scene_tv");
            ((ObjectNode) tv.path("set")).put("sceneryLayout", "TvBrowse").put("mode", "NavigationAndroidTv");
            // An empty transitions array leaves the new scene with none of its own.
            tv.putArray("transitions");
            // The games actor becomes a table named Cup group A, the header the first test looks
            // for.
            ObjectNode cup = ((ObjectNode) tv.path("actors").path("actor_championship_games")).put("viewId", "Table");
            cup.putObject("name").put("en", "Cup group A").put("original", "Cup group A");
            // The second script step takes a copy of the first step's indications with another
            // table id, so both actors show a table.
            ObjectNode table = (ObjectNode) tv.path("script").path(0).path("indications");
            ((ObjectNode) tv.path("script").path(1)).set("indications", table.deepCopy().put("tableId", "5f7000000000000000000002"));
            ((ObjectNode) root.path("scenes")).set("scene_tv", tv);
            ((ArrayNode) root.path("globalTransitions")).addObject().put("toSceneId", "scene_tv").put("reversible", false)
                    .putObject("cue").put("trigger", "Test.OpenTv").putArray("senders");
            // the same two tables in three vertical spaces
            ObjectNode three = tv.deepCopy().put("_id", "scene_tv_three");
            ((ObjectNode) three.path("set")).put("sceneryLayout", "ThreeVerticalSpaces");
            ((ObjectNode) root.path("scenes")).set("scene_tv_three", three);
            ((ArrayNode) root.path("globalTransitions")).addObject().put("toSceneId", "scene_tv_three").put("reversible", false)
                    .putObject("cue").put("trigger", "Test.OpenTvThree").putArray("senders");
        }));
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void tvBrowseSceneShowsAHeaderPerActorAndTheSelectedActorsPage() throws Exception {
        FilmSteps.startAtHome(host);
        FilmSteps.fire(host, "Test.OpenTv", null);
        FilmSteps.waitForScene(host, "scene_tv");
        assertTrue(host.top() instanceof SceneActivity);
        host.runUntil(() -> FilmSteps.findText(host.top().getWindow().getDecorView(), "Cup group A") != null, 20000);
        assertNotNull(FilmSteps.findText(host.top().getWindow().getDecorView(), "Standings"));
    }

    @Test
    public void tvBrowseSceneShowsItsTableAgainAfterTheDeviceIsTurned() throws Exception {
        FilmSteps.startAtHome(host);
        FilmSteps.fire(host, "Test.OpenTv", null);
        FilmSteps.waitForScene(host, "scene_tv");
        host.runUntil(() -> FilmSteps.findText(host.top().getWindow().getDecorView(), "Leicester Riders") != null, 20000);
        // rotate recreates the top activity from its saved state; the team name must come back in
        // the new activity.
        host.rotate();
        host.runUntil(() -> FilmSteps.findText(host.top().getWindow().getDecorView(), "Leicester Riders") != null, 20000);
    }

    @Test
    public void threeVerticalSpacesSceneOnTvPlacesItsActorsInItsPanes() throws Exception {
        FilmSteps.startAtHome(host);
        FilmSteps.fire(host, "Test.OpenTvThree", null);
        FilmSteps.waitForScene(host, "scene_tv_three");
        assertTrue(host.top() instanceof SceneActivity);
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager();
        // Each of the two panes must get a fragment with a view; the lambda captures the loop's
        // pane, which is effectively final in each pass.
        for (int pane : new int[]{R.id.scenery_frame_position0, R.id.scenery_frame_position1}) {
            host.runUntil(() -> fm.findFragmentById(pane) != null && fm.findFragmentById(pane).getView() != null, 20000);
        }
    }
}
