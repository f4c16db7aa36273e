/*
 * Drives the app through an AppHost whose backend serves the sample data, and checks how scenes
 * follow one another: a fired trigger or the back key moving between scenes, drawer items opening
 * scenes, deep links with the app running or closed, a dialog scene over its opener, and a cut
 * scene shown only once. Each test gets a host of its own in setUp, and tearDown stops it, which
 * destroys the back stack from the top, stops the backend and empties the Director's static state,
 * since the tests of the class share one JVM. A test that needs a changed film stops the setUp
 * host first and starts another on an edited copy of the sample data.
 */
package com.dalnenia.nunchee.fx.cinematics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** Navigation jobs of the film, from the app's start with a stored session (home scene). */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Reassigned by tests that need edited data; tearDown stops whichever host is current then.
     */
    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // AppHost.start retries every half second for up to two minutes while another run holds
        // the backend port, then rethrows the BindException.
        host = AppHost.start(AppHost.sampleData());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void moduleTriggerOpensTheTransitionsSceneWithItsExtras() throws Exception {
        FilmSteps.startAtHome(host);
        FilmSteps.fire(host, "com.dalnenia.nunchee.fx.news.FXNewsListItemSelected", "{\"_id\":\"5f0e0000000000000000aaaa\"}");
        FilmSteps.waitForScene(host, "scene_newsdetail");
        // The extras reach the new scene's intent as the very string that was fired, so the
        // comparison is with the exact JSON.
        assertEquals("{\"_id\":\"5f0e0000000000000000aaaa\"}", host.top().getIntent().getStringExtra("extras"));
    }

    @Test
    public void backReturnsToThePreviousSceneAndItsTransitions() throws Exception {
        FilmSteps.startAtHome(host);
        FilmSteps.fire(host, "com.dalnenia.nunchee.fx.news.FXNewsListItemSelected", "{\"_id\":\"5f0e0000000000000000aaaa\"}");
        FilmSteps.waitForScene(host, "scene_newsdetail");
        // back sends both halves of the key to the top activity and then steps, so the finishing
        // detail activity is popped and destroyed and the home activity beneath it resumed.
        host.back();
        FilmSteps.waitForScene(host, "scene_home");
        // scene_home's own transition answers again
        FilmSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXModuleViewControlerEntitySelected", null);
        FilmSteps.waitForScene(host, "scene_gamecentre");
    }

    @Test
    public void drawerItemOfTheGlobalNavigationOpensItsScene() throws Exception {
        FilmSteps.startAtHome(host);
        ((DrawerLayout) host.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        // Lets the drawer's open animation run to its end on the paused main looper before its
        // list is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView drawer = host.top().findViewById(R.id.left_drawer);
        // the drawer's header fills the small default screen: lay the item list out at a phone's size
        drawer.measure(View.MeasureSpec.makeMeasureSpec(304, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        drawer.layout(0, 0, 304, 900);
        // The rows fill in from background calls to the backend, so the host steps, with short
        // sleeps, until the text appears or 20 seconds pass.
        host.runUntil(() -> FilmSteps.findText(drawer, "BBL Trivia") != null, 20000);
        View item = FilmSteps.findText(drawer, "BBL Trivia");
        // findText can give a view inside a row; climbing parents until it is the row's own
        // itemView gives the view that is clicked.
        while (drawer.findContainingViewHolder(item) == null || drawer.findContainingViewHolder(item).itemView != item) {
            item = (View) item.getParent();
        }
        item.performClick();
        // The click may start an activity; step turns each started intent into an activity on the
        // back stack.
        host.step();
        FilmSteps.waitForScene(host, "scene_triviastutorial");
    }

    /**
     * A 411 by 891 dp screen, so the drawer lays out at a phone's size without the manual measure
     * of the test above.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void drawerOfTheGlobalNavigationExpandsItsCollapsibleItemAndShowsItsFooter() throws Exception {
        FilmSteps.startAtHome(host);
        // a scene without a drawer of its own, reached by a drawer item: it gets the film's global navigation
        FilmSteps.fire(host, "DrawerProp.Item.Championship", null);
        FilmSteps.waitForScene(host, "scene_championship");
        ((DrawerLayout) host.top().findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        RecyclerView drawer = host.top().findViewById(R.id.left_drawer);
        host.runUntil(() -> FilmSteps.findText(drawer, "My BBL") != null, 20000);
        FilmSteps.clickItem(drawer, "My BBL");
        // The item starts open: the first click must hide its child row and the second must show
        // it again.
        host.runUntil(() -> FilmSteps.findText(drawer, "My profile") == null, 20000);
        FilmSteps.clickItem(drawer, "My BBL");
        host.runUntil(() -> FilmSteps.findText(drawer, "My profile") != null, 20000);
        android.widget.TextView version = host.top().findViewById(R.id.item_drawer_footer_version);
        // The footer must show the installed package's version name, read back from the package
        // manager.
        assertEquals(host.app().getPackageManager().getPackageInfo(host.app().getPackageName(), 0).versionName, version.getText().toString());
    }

    @Test
    public void deepLinkToEventDetailsOpensTheGameCentre() throws Exception {
        FilmSteps.startAtHome(host);
        String link = "https://bbl.example/events/5f0e00000000000000000001/details";
        // The link is launched over the home scene, as a link tapped while the app runs.
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link), host.app(), DeepLinkingActivity.class));
        FilmSteps.waitForScene(host, "scene_gamecentre");
        assertEquals(link, host.top().getIntent().getStringExtra("extras"));
    }

    @Test
    public void deepLinkWithTheAppClosedLeavesNoEmptyScreenOpen() {
        // No stored session and no launcher start: the link activity is the only one on the back
        // stack.
        android.app.Activity link = host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("britishbasketballleague://bbl/events/5f0e00000000000000000001/details"), host.app(), DeepLinkingActivity.class));
        // One step lets the link activity finish; the test expects it finishing, not left open
        // with nothing to show.
        host.step();
        org.junit.Assert.assertTrue(link.isFinishing());
    }

    @Test
    public void dialogSceneShowsOverTheCurrentScene() throws Exception {
        // the ranking as a dialog scene (the sample film plays it as a full scene)
        host.stop();
        // The copied film gets DialogNavigation as the ranking scene's set mode.
        host = AppHost.start(AppHost.copyOfSampleData(
                root -> ((ObjectNode) root.path("scenes").path("scene_triviasranking").path("set")).put("mode", "DialogNavigation")));
        FilmSteps.startAtHome(host);
        FilmSteps.giveTriviaContactInfo(host);
        FilmSteps.fire(host, "DrawerProp.Item.Trivias", null);
        FilmSteps.waitForScene(host, "scene_triviastutorial");
        FilmSteps.finishTutorial(host);
        FilmSteps.waitForScene(host, "scene_trivias");
        AppCompatActivity trivias = (AppCompatActivity) host.top();
        FilmSteps.fire(host, "com.dalnenia.nunchee.fx.quiz.quizRanking", "{\"meta\":{\"_id\":\"quiz-bbl-history\",\"id\":\"quiz-bbl-history\",\"mode\":\"quiz\"}}");
        // A BaseDialogFragment with a view in the trivia activity's fragment manager, while
        // scene_trivias stays on top, is the dialog shown over the scene.
        host.runUntil(() -> trivias.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BaseDialogFragment && f.getView() != null), 20000);
        assertEquals("scene_trivias", FilmSteps.sceneId(host.top()));
    }

    @Test
    public void oneTimeCutScenePlaysOnceBeforeItsDestinationThenItsFinishTriggerGoesOn() throws Exception {
        FilmSteps.startAtHome(host);
        FilmSteps.giveTriviaContactInfo(host);
        FilmSteps.fire(host, "DrawerProp.Item.Trivias", null);
        FilmSteps.waitForScene(host, "scene_triviastutorial");
        FilmSteps.finishTutorial(host);
        FilmSteps.waitForScene(host, "scene_trivias");
        // The tutorial played on the first Trivias trigger; after going home, the second trigger
        // must reach scene_trivias with no tutorial between.
        FilmSteps.fire(host, "DrawerProp.Item.Home", null);
        FilmSteps.waitForScene(host, "scene_home");
        FilmSteps.fire(host, "DrawerProp.Item.Trivias", null);
        FilmSteps.waitForScene(host, "scene_trivias");
    }
}
