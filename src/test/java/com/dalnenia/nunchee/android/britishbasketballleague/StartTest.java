/*
 * Checks the first start without a session: launching makes the app's first backend request for
 * the Android film and ends on a SceneCompatActivity that plays scene_login.
 */
package com.dalnenia.nunchee.android.britishbasketballleague;

import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.fx.cinematics.Director;
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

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
    public void downloadsTheFilmAndPlaysItsFirstScene() {
        host.launch();
        host.runUntil(() -> host.top() instanceof SceneCompatActivity, 20000);
        // get(0) requires the film download to be the very first request the app sends.
        assertTrue(host.backend.requests().toString(), host.backend.requests().get(0).startsWith("GET /generic/cinematics/android/"));
        String scene = host.top().getIntent().getStringExtra(Director.SCENE);
        // The SCENE extra holds the scene as JSON text, so the quoted id is searched for instead
        // of comparing whole strings.
        assertTrue(scene, scene.contains("\"scene_login\""));
    }
}
