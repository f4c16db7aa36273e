package com.dalnenia.nunchee.fx.cinematics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Navigation jobs of the film, from the app's start with a stored session (home scene). */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        FilmSteps.startAtHome(host);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void moduleTriggerOpensTheTransitionsSceneWithItsExtras() {
        FilmSteps.fire(host, "com.dalnenia.nunchee.fx.news.FXNewsListItemSelected", "{\"_id\":\"5f0e0000000000000000aaaa\"}");
        FilmSteps.waitForScene(host, "scene_newsdetail");
        assertEquals("{\"_id\":\"5f0e0000000000000000aaaa\"}", host.top().getIntent().getStringExtra("extras"));
    }

    @Test
    public void backReturnsToThePreviousSceneAndItsTransitions() {
        FilmSteps.fire(host, "com.dalnenia.nunchee.fx.news.FXNewsListItemSelected", null);
        FilmSteps.waitForScene(host, "scene_newsdetail");
        FilmSteps.pressBack(host);
        FilmSteps.waitForScene(host, "scene_home");
        // scene_home's own transition answers again
        FilmSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXModuleViewControlerEntitySelected", null);
        FilmSteps.waitForScene(host, "scene_gamecentre");
    }

    @Test
    public void drawerItemOfTheGlobalNavigationOpensItsScene() {
        RecyclerView drawer = host.top().findViewById(R.id.left_drawer);
        host.runUntil(() -> FilmSteps.findText(drawer, "Championship") != null, 20000);
        View item = FilmSteps.findText(drawer, "Championship");
        while (drawer.findContainingViewHolder(item) == null || drawer.findContainingViewHolder(item).itemView != item) {
            item = (View) item.getParent();
        }
        item.performClick();
        host.step();
        FilmSteps.waitForScene(host, "scene_championship");
    }

    @Test
    public void deepLinkToEventDetailsOpensTheGameCentre() {
        String link = "https://bbl.example/events/5f0e00000000000000000001/details";
        host.launch(new Intent(Intent.ACTION_VIEW, Uri.parse(link), host.app(), DeepLinkingActivity.class));
        FilmSteps.waitForScene(host, "scene_gamecentre");
        assertEquals(link, host.top().getIntent().getStringExtra("extras"));
    }

    @Test
    public void dialogSceneShowsOverTheCurrentScene() {
        FilmSteps.fire(host, "DrawerProp.Item.Trivias", null);
        FilmSteps.waitForScene(host, "scene_trivias");
        AppCompatActivity trivias = (AppCompatActivity) host.top();
        FilmSteps.fire(host, "quizRanking", null);
        host.runUntil(() -> trivias.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof BaseDialogFragment && f.getView() != null), 20000);
        assertEquals("scene_trivias", FilmSteps.sceneId(host.top()));
    }
}
