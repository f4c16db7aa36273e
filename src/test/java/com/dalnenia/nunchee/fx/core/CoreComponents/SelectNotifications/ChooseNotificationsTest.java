/*
 * Covers the notification-type selector. The test opens it from the drawer, toggles types, saves,
 * and reads the saved pushTypes back from the backend's profile. It then reopens the selector to
 * show that the stored states, not the defaults, are what the next toggle starts from. The shared
 * steps open the scene and wait for the first save. The second save is counted directly, because
 * the first PATCH stays in the request list.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.clickText;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.openFromHome;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.profile;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.reopen;
import static com.dalnenia.nunchee.fx.core.CoreComponents.PersonalisationSteps.waitSavedAndClosed;
import static org.junit.Assert.assertEquals;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChooseNotificationsTest {

    /**
     * Drawer trigger that opens scene_notifications.
     */
    private static final String NOTIFICATIONS = "DrawerProp.Item.Notifications";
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
    public void toggledTypesAreSavedToTheProfileAndReadBackNextTime() throws Exception {
        openFromHome(host, NOTIFICATIONS, "scene_notifications");
        clickText(host, "Breaking news"); // off by default: on
        clickText(host, "Tip-off");       // on by default: off
        click(host, R.id.card_view_action);
        waitSavedAndClosed(host);
        // Order is tipoff, final, news: tip-off turned off, final score left on, and news turned
        // on give [false, true, true].
        assertEquals("[false, true, true]", states(profile(host).getAsJsonArray("pushTypes")));

        // the next time the stored states are shown, not the defaults: one more toggle keeps the others
        reopen(host, NOTIFICATIONS, "scene_notifications");
        // Only final score flips, so the expected list becomes [false, false, true] while the
        // other two keep their saved states.
        clickText(host, "Final score");
        click(host, R.id.card_view_action);
        // Waits for a second profile PATCH, since a plain contains check would already match the
        // first save.
        host.runUntil(() -> host.backend.requests().stream().filter("PATCH /auth/users/profile/"::equals).count() == 2, 20000);
        assertEquals("[false, false, true]", states(profile(host).getAsJsonArray("pushTypes")));
    }

    /** The states of the saved types, in the film's order (tip-off, final score, news). */
    private static String states(JsonArray types) {
        // Builds the list in the fixed order below, whatever order the backend stores them in.
        // Each matching entry adds its state, so a missing id shortens the list and a duplicate
        // appears twice.
        StringBuilder b = new StringBuilder("[");
        for (String id : new String[]{"tipoff", "final", "news"}) {
            for (int i = 0; i < types.size(); i++) {
                if (id.equals(types.get(i).getAsJsonObject().get("_id").getAsString())) {
                    // A separator goes in only after the opening bracket already has an entry, so
                    // the first value has no leading comma.
                    b.append(b.length() > 1 ? ", " : "").append(types.get(i).getAsJsonObject().get("state").getAsBoolean());
                }
            }
        }
        return b.append(']').toString();
    }
}
