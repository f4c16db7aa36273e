/*
 * Robolectric test of the trivias sign-up path for a fan with no stored contact info. From the
 * home scene it opens the trivias drawer item, finishes the tutorial, lands on the trivias auth
 * scene, then fills and submits the contact form. Each wait polls the host until its condition
 * holds or 20 seconds pass. The requests the host records show which backend calls the app made.
 */
package com.dalnenia.nunchee.fx.trivias;

import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.FilmSteps;
import com.dalnenia.nunchee.fx.events.SportsSteps;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TriviasSignInTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets its own host, started at the home scene here and stopped in tearDown.
        host = SportsSteps.startHost();
        SportsSteps.startAtHome(host);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void aFanWithoutContactInfoIsAskedForItAndItIsSaved() {
        SportsSteps.fire(host, "DrawerProp.Item.Trivias", null, "scene_triviastutorial");
        FilmSteps.finishTutorial(host);
        // After the tutorial the app goes to the auth scene rather than the list; the assert that
        // follows checks it asked the backend for the fan's contact info.
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_triviasauth\""), 20000);
        assertTrue(SportsSteps.asked(host, "POST /trivias/getContactInfo/"));
        host.runUntil(() -> SportsSteps.view(host, R.id.textInputLayoutEmail) != null, 20000);
        ((TextInputLayout) SportsSteps.view(host, R.id.textInputLayoutEmail)).getEditText().setText("fan@bbl.example");
        ((TextInputLayout) SportsSteps.view(host, R.id.textInputLayoutNumberPhone)).getEditText().setText("hoopsfan");
        SportsSteps.view(host, R.id.card_view_action).performClick();
        // Waiting for the save request before the scene check means a return to the list without
        // the contactInfo POST still fails by timeout.
        host.runUntil(() -> SportsSteps.asked(host, "POST /trivias/contactInfo/"), 20000);
        host.runUntil(() -> SportsSteps.scene(host).contains("\"scene_trivias\""), 20000);
    }
}
