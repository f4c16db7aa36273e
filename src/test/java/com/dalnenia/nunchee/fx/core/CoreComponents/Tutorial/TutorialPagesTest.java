/*
 * Opens the trivia entry from the drawer, which first plays the three-page tutorial. The test
 * swipes to the last page and uses its button, then checks the film moves on to the trivia sign-in
 * scene and the tutorial activity is closing.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Tutorial;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.view;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.openFromHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.FilmSteps;
import com.dalnenia.nunchee.fx.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TutorialPagesTest {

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
    public void swipingToTheLastPageAndItsButtonEndsTheTutorialAndPlaysTheNextScene() throws Exception {
        // the trivia tutorial is the film's one-time cut before the trivia scene
        openFromHome(host, "DrawerProp.Item.Trivias", "scene_triviastutorial");
        // Held before the tutorial ends, because the top activity changes once the next scene
        // plays.
        Activity tutorial = host.top();
        ViewPager pager = view(host, R.id.component_tutorial_viewpager);
        // Three pages, so the last index is 2.
        assertEquals(3, pager.getAdapter().getCount());
        FilmSteps.finishTutorial(host);
        // finishTutorial has to pass through the last page, index 2, before ending.
        assertEquals(2, pager.getCurrentItem());
        // the trivia scene plays, and sends this fan (no trivia contact info yet) on to the trivia sign-in
        waitScene(host, "scene_triviasauth");
        // Either state counts, since the activity may not be fully destroyed when the next scene
        // appears.
        assertTrue(tutorial.isFinishing() || tutorial.isDestroyed());
    }
}
