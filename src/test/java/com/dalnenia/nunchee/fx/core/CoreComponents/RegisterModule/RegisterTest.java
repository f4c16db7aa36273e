/*
 * Registers a new account through the register scene reached from the login screen, then checks
 * the profile the backend stored and the profile scene that follows. fillTheForm holds the steps
 * both tests share; each test then accepts the policy its own way and waits for the home scene.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.clickText;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.drawerItem;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.texts;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.type;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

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
    public void newFanRegistersFromTheLoginScreen() {
        fillTheForm("robin@bbl.example");
        clickText(host, "Accept and continue");
        waitScene(host, "scene_home");
        // profileOf reads what the backend stored under the address, so the name typed in the form
        // is checked on the server's side.
        assertNotNull(host.backend.profileOf("robin@bbl.example"));
        assertEquals("Hale", host.backend.profileOf("robin@bbl.example").getAsJsonObject("name").get("last").getAsString());
        drawerItem(host, "My profile"); // the new account's Fan ID, the number after the sample fan's
        waitScene(host, "scene_profile");
        // The screen's texts are matched as the label and value pair of the Fan ID row.
        host.runUntil(() -> texts(host).contains("[Fan ID][100246]"), 20000);
    }

    @Test
    public void aPolicyDialogWithoutItsTextsCanStillBeAccepted() throws Exception {
        // The edited film needs a backend of its own, so setUp's host is stopped first.
        host.stop();
        // Removing policyDialog from the first script step's indications leaves the register scene
        // without its policy texts; the policy button must still lead on.
        host = AppHost.start(AppHost.copyOfSampleData(root -> ((ObjectNode) root.path("scenes").path("scene_register")
                .path("script").path(0).path("indications")).remove("policyDialog")));
        fillTheForm("sam@bbl.example");
        click(host, R.id.policyButton);
        waitScene(host, "scene_home");
    }

    /** Opens the register scene from the login screen, fills its form and sends it. */
    private void fillTheForm(String email) {
        launchTo(host, "scene_login");
        click(host, R.id.component_login_register);
        waitScene(host, "scene_register");
        type(host, "First name", "Robin");
        type(host, "Last name", "Hale");
        type(host, "E-mail", email);
        type(host, "Password", "dunk2026");
        // The repeated password matches the first, so the form is sent with no mismatch.
        type(host, "Repeat password", "dunk2026");
        clickText(host, "Create account");
    }
}
