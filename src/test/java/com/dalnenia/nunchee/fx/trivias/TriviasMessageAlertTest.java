/*
 * Covers leaving a quiz through its confirmation alert: after one answer, and before any answer.
 * Each test signs up, opens the list, starts the quiz, presses back, waits for the alert's dialog
 * and confirms it. The checks read the result and the ranking, and whether answers were posted.
 */
package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentActivity;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.events.SportsSteps;
import com.dalnenia.nunchee.fx.trivias.ui.trivias.message.alert.TriviasMessageAlertFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriviasMessageAlertTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** Back during a quiz asks to confirm leaving (TriviasMessageAlert); confirming sends the answers given so far. */
    @Test
    public void backDuringAQuizAsksToLeaveAndSendsTheAnswers() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        TriviasSteps.play(host);
        TriviasSteps.answer(host, "1987");
        // The second question's content on screen shows that the first answer was taken.
        host.runUntil(() -> TriviasSteps.find(host.top().getWindow().getDecorView(), "Newcastle Eagles") != null, 20000);

        // Back is sent as a key event straight to the activity; the other test uses host.back.
        host.top().onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = shownAlert();
        // Nothing may be posted before the fan confirms leaving.
        assertTrue(!SportsSteps.asked(host, "POST /trivias/answer/"));
        dialog.findViewById(R.id.cardViewPositive).performClick();

        TriviasSteps.result(host);
        assertTrue(SportsSteps.asked(host, "POST /trivias/answer/"));
        String ranking = TriviasSteps.ranking(host);
        // The ranking must give the fan one point for the single answer sent.
        assertTrue(ranking, ranking.contains("\"nickName\":\"hoopsfan\",\"score\":1"));
    }

    /** Leaving on the first question, before any answer, sends the empty answer list and ends the quiz as not successful. */
    @Test
    public void leavingBeforeAnyAnswerEndsTheQuizUnsuccessfully() throws Exception {
        host = TriviasSteps.startSignedUp();
        TriviasSteps.openList(host);
        TriviasSteps.play(host);

        host.back();
        shownAlert().findViewById(R.id.cardViewPositive).performClick();

        // Leaving with no answers must end on the unsuccessful result.
        assertEquals("Unlucky!", TriviasSteps.result(host));
        String ranking = TriviasSteps.ranking(host);
        assertTrue(ranking, ranking.contains("\"nickName\":\"hoopsfan\",\"score\":0"));
    }

    /** Waits for the leave alert and returns its dialog. */
    private Dialog shownAlert() {
        // The fragment, its dialog and the dialog's showing state are each checked, since the
        // fragment can exist before its dialog is created or shown.
        host.runUntil(() -> alert() != null && alert().getDialog() != null && alert().getDialog().isShowing(), 20000);
        return alert().getDialog();
    }

    /**
     * Looked up by the alert's tag on the top activity each time it is called; it returns null
     * until the alert is added.
     */
    private TriviasMessageAlertFragment alert() {
        return (TriviasMessageAlertFragment) ((FragmentActivity) host.top()).getSupportFragmentManager()
                .findFragmentByTag(TriviasMessageAlertFragment.Companion.getTAG());
    }
}
