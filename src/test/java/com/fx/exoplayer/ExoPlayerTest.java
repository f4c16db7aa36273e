/*
 * Robolectric tests of the ExoPlayer scene, opened by a deep link broadcast that carries a video
 * id. play() sends the broadcast and waits until the fragment's player reaches STATE_READY. The
 * tests then check the video request, that playback is set to start, and that it is ready and
 * playing again after the app leaves and returns. player() looks the player up afresh on each
 * call: it finds the fragment, then searches its view tree for the player view.
 */
package com.fx.exoplayer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenia.nunchee.fx.ott.OttSteps;
import com.fx.exoplayer.Fragments.ExoPlayerFragment;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExoPlayerTest {

    private OttSteps steps;

    @Before
    public void setUp() throws Exception {
        steps = new OttSteps();
        steps.launchHome();
    }

    @After
    public void tearDown() {
        if (steps != null) steps.stop();
    }

    @Test
    public void theExoPlayerSceneFetchesTheVideoAndPlaysItsStream() {
        play();
        assertTrue(steps.requested("GET /assets/videos/5f3000000000000000000009"));
        assertTrue(player().getPlayWhenReady());
    }

    @Test
    public void leavingTheAppAndComingBackPlaysTheStreamAgain() {
        play();
        steps.host.leaveAndReturn();
        // player() is looked up again on every poll, so a player recreated on return is found too.
        steps.host.runUntil(() -> player().getPlaybackState() == ExoPlayer.STATE_READY, 20000);
        assertTrue(player().getPlayWhenReady());
    }

    private void play() {
        Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXDeepLinkNotification.ExoPlayer");
        intent.putExtra("extras", "5f3000000000000000000009");
        steps.broadcast(intent);
        // player() is null until the fragment and its view exist, so the null check must come
        // before the state is read.
        steps.host.runUntil(() -> player() != null && player().getPlaybackState() == ExoPlayer.STATE_READY, 20000);
    }

    private SimpleExoPlayer player() {
        ExoPlayerFragment fragment = steps.fragment(ExoPlayerFragment.class);
        // A fragment whose view is not yet created passes null to find, which returns null because
        // null is neither a player view nor a group.
        View view = fragment == null ? null : find(fragment.getView());
        return view == null ? null : ((SimpleExoPlayerView) view).getPlayer();
    }

    /**
     * Depth-first search that returns the first SimpleExoPlayerView at or under v, or null.
     */
    private static View find(View v) {
        if (v instanceof SimpleExoPlayerView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
