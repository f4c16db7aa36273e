package com.dalnenia.nunchee.fx.cinematics;

import static org.junit.Assert.assertEquals;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.views.navigation.FXBottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Scene layouts that the film's sceneryLayout names, from the app's start with a stored session. */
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
}
