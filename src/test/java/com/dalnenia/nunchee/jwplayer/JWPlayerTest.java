/*
 * Robolectric test of the player scene's error path. A media-selected broadcast carries a video id
 * the backend lacks; the app must open the video scene with a dialog showing the backend's
 * not-found text. The dialog's positive button must then return the app to home. OttSteps launches
 * home before the test and stops the host after it.
 */
package com.dalnenia.nunchee.jwplayer;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalnenia.nunchee.fx.ott.OttSteps;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class JWPlayerTest {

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
    public void aVideoTheBackendDoesNotKnowShowsTheBackendsMessageAndOkClosesThePlayer() {
        Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerMediaSelected");
        intent.putExtra("extras", "5f30000000000000000000ff");
        steps.broadcast(intent);
        // One condition covers the scene, a dialog that is showing and its message, since the
        // dialog can appear after the scene switch.
        steps.host.runUntil(() -> steps.sceneIs("scene_video") && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && OttSteps.shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Not found: assets/videos/5f30000000000000000000ff"), 20000);
        assertTrue(steps.requested("GET /assets/videos/5f30000000000000000000ff"));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        steps.host.runUntil(() -> steps.sceneIs("scene_home"), 20000);
    }
}
