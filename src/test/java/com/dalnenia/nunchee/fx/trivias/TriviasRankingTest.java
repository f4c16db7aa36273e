package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.SportsSteps;
import com.dalnenia.nunchee.fx.trivias.ui.trivias.ranking.TriviasRankingFragment;
import com.lsjwzh.widget.recyclerviewpager.RecyclerViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriviasRankingTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** Three right answers: the success message, then the ranking with the fan's score as the backend counted it;
     *  back on the list, its next trivia plays. */
    @Test
    public void aFanWhoGetsThemAllRightIsRankedWithThreePoints() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        TriviasSteps.play(host);
        TriviasSteps.answer(host, "1987");
        TriviasSteps.answer(host, "Newcastle Eagles");
        TriviasSteps.answer(host, "3");
        // Three right answers give the success title.
        assertEquals("Great game!", TriviasSteps.result(host));

        // The action card on the result message opens the ranking.
        SportsSteps.view(host, R.id.card_view_action).performClick();
        host.runUntil(() -> TriviasSteps.fragment(host, TriviasRankingFragment.class) != null, 20000);
        // Waits until the ranking list holds its row.
        SportsSteps.list(host, R.id.recyclerView, 1);
        assertTrue(SportsSteps.asked(host, "POST /trivias/quizRanking/"));
        View root = host.top().getWindow().getDecorView();
        // On failure the message shows all texts under the window.
        assertTrue(SportsSteps.texts(root), SportsSteps.shows(root, "hoopsfan") && SportsSteps.shows(root, "3 pts.")
                && SportsSteps.shows(root, TriviasSteps.QUIZ));

        host.back(); // leaves the ranking for the quiz list
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_trivias\""), 20000);

        // the list's next card (the poll) plays: the quiz and its message were closed when the next scene played
        ((RecyclerViewPager) SportsSteps.list(host, R.id.recycler_view_pager, 2)).scrollToPosition(1);
        // One step lets the scroll settle before the card's action is tapped.
        host.step();
        SportsSteps.view(host, R.id.card_view_action).performClick();
        // The poll's question being shown means the poll opened.
        host.runUntil(() -> TriviasSteps.find(host.top().getWindow().getDecorView(), "Vote for the November MVP") != null, 20000);
    }
}
