/*
 * Signs up a fan, posts an answer for one quiz straight to the backend as another device would,
 * then opens the quiz list. Tapping that quiz's card must show a toast and leave the details
 * screen closed.
 */
package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.trivias.ui.trivias.quizzes.details.TriviasQuizzesDetailsFragment;
import com.dalnenia.nunchee.fx.events.SportsSteps;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TriviasAnsweredQuizTest {

    private AppHost host;

    @After
    public void tearDown() {
        if (host != null) host.stop();
    }

    /** One attempt per quiz: a quiz the fan has already answered (here from another device) cannot be played again. */
    @Test
    public void aQuizAlreadyAnsweredCannotBePlayedAgain() throws Exception {
        host = TriviasSteps.startSignedUp();
        // The signed-up fan's id goes into the posted answer so that the answer counts as theirs.
        String userId = UserData.getUser(host.app()).getUserId();
        // One answer to question q1 of quiz-bbl-history is enough to mark the quiz as answered.
        TriviasSteps.post(host, "trivias/answer/", "{\"mode\":\"quiz\",\"appId\":\"bbl\",\"quizId\":\"quiz-bbl-history\",\"userId\":\""
                + userId + "\",\"answers\":[{\"questionId\":\"q1\",\"answerId\":\"a11\"}]}");
        TriviasSteps.openList(host);

        SportsSteps.view(host, R.id.card_view_action).performClick();
        host.step();
        // The toast text must match exactly.
        assertEquals("Ya has respondido esta trivia", ShadowToast.getTextOfLatestToast());
        // No details fragment means the quiz did not open.
        assertNull(TriviasSteps.fragment(host, TriviasQuizzesDetailsFragment.class));
    }
}
