package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.SportsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriviasResultTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** A wrong answer ends the quiz at once; the answers are sent and the failure message shows, which back leaves. */
    @Test
    public void aWrongAnswerEndsTheQuizWithTheFailureMessage() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        TriviasSteps.play(host);
        // A wrong answer to the first question; 1987 is the one the other tests answer right.
        TriviasSteps.answer(host, "1995");
        assertEquals("Unlucky!", TriviasSteps.result(host));
        // The failure subtitle is shown with the title.
        assertTrue(SportsSteps.shows(host.top().getWindow().getDecorView(), "Better luck next time."));
        // The answers are sent at once, without the remaining questions being asked.
        assertTrue(SportsSteps.asked(host, "POST /trivias/answer/"));

        host.back(); // leaves the message for the quiz list
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_trivias\""), 20000);
    }
}
