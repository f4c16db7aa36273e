package com.dalnenia.nunchee.fx.cinematics;

import static org.junit.Assert.assertEquals;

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
        assertEquals(5, bar.getMenu().size());
    }

    @Test
    public void navBarButtonOfTheToolbarSendsItsTrigger() {
        android.widget.LinearLayout buttons = host.top().findViewById(R.id.toolbar_buttons);
        host.runUntil(() -> buttons.getChildCount() > 0, 20000);
        java.util.List<String> heard = new java.util.ArrayList<>();
        androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(host.app()).registerReceiver(new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, android.content.Intent intent) {
                heard.add(intent.getAction());
            }
        }, new android.content.IntentFilter("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"));
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        host.step();
        assertEquals(1, heard.size());
    }
}
