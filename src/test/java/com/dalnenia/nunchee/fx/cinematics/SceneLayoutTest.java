/*
 * Checks how scenes of the film lay out their actors and toolbar, starting from the home scene
 * that setUp reaches with a stored session. open reaches other scenes through their deep-link
 * trigger, and assertPanes waits until each given container holds a fragment with a view. The
 * toolbar tests register a LocalBroadcastManager receiver, click the last toolbar button and check
 * which trigger was sent.
 */
package com.dalnenia.nunchee.fx.cinematics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.views.navigation.FXBottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scene layouts (sceneryLayout) and toolbar props of the home scene, from the app's start with a stored session. */
@RunWith(RobolectricTestRunner.class)
public class SceneLayoutTest {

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
    public void bottomNavigationSceneHasOneItemPerActor() {
        FXBottomNavigationView bar = host.top().findViewById(R.id.bottom_navigation);
        // The home scene of the sample film has five actors, so the bar must have five menu items.
        assertEquals(5, bar.getMenu().size());
    }

    @Test
    public void navBarButtonOfTheToolbarSendsItsTrigger() {
        android.widget.LinearLayout buttons = host.top().findViewById(R.id.toolbar_buttons);
        // Toolbar buttons are added after the scene starts, so the test waits for at least one.
        host.runUntil(() -> buttons.getChildCount() > 0, 20000);
        java.util.List<String> heard = new java.util.ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host.app()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                heard.add(intent.getAction());
            }
        }, new android.content.IntentFilter("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"));
        // The last toolbar button is the one under test; exactly one refresh-back broadcast must
        // follow the click.
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        host.step();
        assertEquals(1, heard.size());
    }

    @Test
    public void viewPagerSceneHasATabPerActor() {
        open("scene_news");
        androidx.viewpager.widget.ViewPager pager = host.top().findViewById(R.id.view_pager);
        android.view.View tabs = host.top().findViewById(R.id.sliding_tabs);
        // Two pager pages and tabs titled Latest and Videos, one for each actor of scene_news.
        assertEquals(2, pager.getAdapter().getCount());
        assertNotNull(FilmSteps.findText(tabs, "Latest"));
        assertNotNull(FilmSteps.findText(tabs, "Videos"));
    }

    @Test
    public void twoPaneScenePlacesAnActorInEachPane() {
        open("scene_championship");
        assertPanes(R.id.scenery_frame_position0, R.id.scenery_frame_position1);
        // The actor in the second pane's container must show the text Games.
        assertNotNull(FilmSteps.findText(host.top().findViewById(R.id.scenery_frame_container1), "Games"));
    }

    @Test
    public void threePaneScenePlacesAnActorInEachPane() {
        open("scene_matchday");
        assertPanes(R.id.scenery_frame_position0, R.id.scenery_frame_position1, R.id.scenery_frame_position2);
    }

    @Test
    public void verticalStackSceneStacksItsActors() {
        open("scene_roundup");
        android.view.ViewGroup stack = host.top().findViewById(R.id.scenery_frame_container);
        assertEquals(2, stack.getChildCount());
        // Each stacked child's own id is used as a pane, so both children must get a fragment with
        // a view.
        assertPanes(stack.getChildAt(0).getId(), stack.getChildAt(1).getId());
    }

    @Test
    public void navBarSelectorPopupSavesTheChoiceAndAsksForARefresh() {
        open("scene_news");
        android.widget.LinearLayout buttons = host.top().findViewById(R.id.toolbar_buttons);
        host.runUntil(() -> buttons.getChildCount() > 0, 20000);
        java.util.List<String> heard = new java.util.ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host.app()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                heard.add(intent.getAction());
            }
        }, new android.content.IntentFilter("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh"));
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        host.step();
        android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(host.app()).getLatestPopupWindow();
        android.view.View content = popup.getContentView();
        // The host has not laid out the popup's content, so it is measured at 300 px wide and at
        // most 800 high before its rows can be found and clicked.
        content.measure(android.view.View.MeasureSpec.makeMeasureSpec(300, android.view.View.MeasureSpec.EXACTLY), android.view.View.MeasureSpec.makeMeasureSpec(800, android.view.View.MeasureSpec.AT_MOST));
        content.layout(0, 0, 300, content.getMeasuredHeight());
        ((android.view.View) FilmSteps.findText(content, "Leicester Riders").getParent()).performClick();
        host.step();
        content.findViewById(R.id.dialog_nav_drawer_selector_button).performClick();
        host.step();
        // Confirming must close the popup, send exactly one refresh broadcast and store the chosen
        // team ids under newsTeams.
        assertEquals(false, popup.isShowing());
        assertEquals(java.util.Arrays.asList("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh"), heard);
        java.util.List<?> chosen = (java.util.List<?>) com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions.getUserOptions().getUserOptionsHash().get("newsTeams");
        // The ids are compared as sets, so the order in which they were stored does not matter.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("5f0c00000000000000000001", "5f0c00000000000000000002")), new java.util.HashSet<>(chosen));
    }

    /** Opens a scene of the film through its deep-link trigger (a global transition of the film). */
    private void open(String scene) {
        // The trigger is the fixed prefix plus the scene id; scene_news gives
        // com.dalnenia.nunchee.fx.core.FXDeepLinkNotification.Scene.scene_news.
        FilmSteps.fire(host, "com.dalnenia.nunchee.fx.core.FXDeepLinkNotification.Scene." + scene, null);
        FilmSteps.waitForScene(host, scene);
    }

    private void assertPanes(int... panes) {
        androidx.fragment.app.FragmentManager fm = ((androidx.fragment.app.FragmentActivity) host.top()).getSupportFragmentManager();
        for (int pane : panes) {
            // A fragment found by id but without a view is still being created, so both conditions
            // are required.
            host.runUntil(() -> fm.findFragmentById(pane) != null && fm.findFragmentById(pane).getView() != null, 20000);
        }
    }
}
