/*
 * Robolectric tests that drive a signed-up app through TriviasSteps (start, open the list, play,
 * answer) and then check which question text appears in the top activity's decor view and which
 * requests SportsSteps.asked has recorded. Each test creates its own host, and tearDown stops it.
 */
package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.SportsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class TriviasQuizTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** The second question is left to its 20-second clock: the quiz ends and the timeout is sent as no answer. */
    @Test
    public void aQuestionLeftToTheClockEndsTheQuizAsNoAnswer() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        TriviasSteps.play(host);
        TriviasSteps.answer(host, "1987");
        host.runUntil(() -> TriviasSteps.find(host.top().getWindow().getDecorView(),
                "Which club plays its home games at the Vertu Motors Arena?") != null, 20000);
        // At this point the answer already given has not been posted to the backend.
        assertTrue(!SportsSteps.asked(host, "POST /trivias/answer/"));

        // Advancing the paused main looper by 21 s, one second past the question clock, fires the
        // timeout without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(21));
        assertEquals("Unlucky!", TriviasSteps.result(host));
        assertTrue(SportsSteps.asked(host, "POST /trivias/answer/"));
        String ranking = TriviasSteps.ranking(host);
        // The ranking must credit the player with a score of 1 after one answered question and one
        // timeout; the JSON is printed if it does not.
        assertTrue(ranking, ranking.contains("\"nickName\":\"hoopsfan\",\"score\":1"));
    }

    /** On the third question the keyboard's left arrow pages back, and the questions before it are made again. */
    @Test
    public void theLeftArrowKeyPagesBackToTheQuestionBefore() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        TriviasSteps.play(host);
        TriviasSteps.answer(host, "1987");
        TriviasSteps.answer(host, "Newcastle Eagles");
        host.runUntil(() -> TriviasSteps.find(host.top().getWindow().getDecorView(),
                "How many points is a shot from behind the arc worth?") != null, 20000);
        // The pager must hold focus, or the arrow key events are not routed to it.
        host.top().findViewById(R.id.custom_view_pager).requestFocus();
        // A down and then an up event make one full key press.
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
        host.top().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_LEFT));
        host.runUntil(() -> TriviasSteps.find(host.top().getWindow().getDecorView(),
                "Which club plays its home games at the Vertu Motors Arena?") != null, 20000);
    }
}
