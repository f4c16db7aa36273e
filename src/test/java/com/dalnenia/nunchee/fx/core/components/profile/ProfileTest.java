/*
 * Exercises the profile edit screen against the backend: saving a changed last name, changing the
 * password, and the error shown for a wrong current password. setUp stores a logged-in session,
 * opens the profile through the drawer and taps the account's e-mail entry, so each test begins on
 * that screen. Outcomes are read from the backend's recorded requests and stored profile, or from
 * the texts on screen. Each outcome is polled with runUntil for up to 20 seconds, because saving
 * is asynchronous.
 */
package com.dalnenia.nunchee.fx.core.components.profile;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.clickText;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.drawerItem;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.texts;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.type;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1600dp") // a tall screen: the profile list shows all its items (the edit list is long)
public class ProfileTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        // The session must be stored before launchTo so the app starts logged in.
        // passwordIsChanged relies on this being the current password.
        host.storeSession("fan@bbl.example", "hoops2020");
        launchTo(host, "scene_home");
        drawerItem(host, "My profile");
        waitScene(host, "scene_profile");
        clickText(host, "fan@bbl.example");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void editedNameIsSaved() {
        clickText(host, "Edit profile");
        type(host, "Last name", "Carter-Jones");
        clickText(host, "Save");
        // Waits first for the PATCH to reach the backend and then for the stored value to change,
        // since the request can arrive before the profile is updated.
        host.runUntil(() -> host.backend.requests().contains("PATCH /auth/users/profile/"), 20000);
        host.runUntil(() -> "Carter-Jones".equals(host.backend.profileOf("fan@bbl.example").getAsJsonObject("name").get("last").getAsString()), 20000);
        // Requires the first name to survive the update, so a save that replaced the whole name
        // object with only the last name would fail.
        assertTrue(host.backend.profileOf("fan@bbl.example").getAsJsonObject("name").has("first"));
    }

    @Test
    public void passwordIsChanged() throws Exception {
        clickText(host, "Edit profile");
        type(host, "Current password", "hoops2020");
        type(host, "New password", "swish2027");
        type(host, "Repeat new password", "swish2027");
        clickText(host, "Change password");
        // The new password is proved by logging in with it. storeSession throws IOException while
        // the backend still refuses the password, and the lambda turns that into false, so the
        // login is retried until it succeeds or 20 s pass.
        host.runUntil(() -> {
            try {
                host.storeSession("fan@bbl.example", "swish2027");
                return true;
            } catch (java.io.IOException e) {
                return false;
            }
        }, 20000);
    }

    @Test
    public void aWrongCurrentPasswordShowsTheBackendsMessage() {
        clickText(host, "Edit profile");
        type(host, "Current password", "not-my-password");
        type(host, "New password", "swish2027");
        type(host, "Repeat new password", "swish2027");
        clickText(host, "Change password");
        // The expected text includes the square brackets exactly as the screen shows them.
        host.runUntil(() -> texts(host).contains("[Wrong password]"), 20000);
    }
}
