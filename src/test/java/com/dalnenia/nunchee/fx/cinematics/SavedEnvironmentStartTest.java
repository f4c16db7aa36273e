/*
 * Checks that a backend saved by the environment switcher is used on the next start.
 * SavedEnvironmentApplication stores an Environment for OTHER_BACKEND before the app's own
 * start-up runs, and setUp starts a second StandInBackend with the same sample data on that port.
 * The test expects the film request at that second backend and no request at the host's own.
 */
package com.dalnenia.nunchee.fx.cinematics;

import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.android.britishbasketballleague.R;
import com.dalnenia.nunchee.android.britishbasketballleague.britishbasketballleagueApplication;
import com.dalnenia.nunchee.fx.core.database.Environment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.backend.StandInBackend;

/** The start after the environment switcher saved another backend (a new process: its own test class). */
@RunWith(RobolectricTestRunner.class)
@Config(application = SavedEnvironmentStartTest.SavedEnvironmentApplication.class)
public class SavedEnvironmentStartTest {

    private AppHost host;
    private StandInBackend other;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        // Port 18081 matches OTHER_BACKEND, so this backend answers the saved address.
        other = StandInBackend.start(AppHost.sampleData(), 18081);
    }

    @After
    public void tearDown() {
        other.stop();
        host.stop();
    }

    @Test
    public void nextStartTalksToTheSavedBackend() {
        host.launch();
        FilmSteps.waitForScene(host, "scene_login");
        assertTrue(other.requests().stream().anyMatch(r -> r.contains("generic/cinematics/android/")));
        // An empty request list at the host's backend shows that nothing went to the default
        // address.
        assertTrue(host.backend.requests().isEmpty());
    }

    /** The app as the restart after a saved switch finds it: the chosen backend is stored. */
    public static class SavedEnvironmentApplication extends britishbasketballleagueApplication {
        @Override
        public void onCreate() {
            // Saving before super.onCreate() lets the app find the chosen environment during its
            // own start-up.
            new Environment(EnvironmentSwitcherTest.OTHER_BACKEND, getString(R.string.bbl_app_code),
                    getString(R.string.bbl_app_secret), getString(R.string.bbl_api_key)).save(this);
            super.onCreate();
        }
    }
}
