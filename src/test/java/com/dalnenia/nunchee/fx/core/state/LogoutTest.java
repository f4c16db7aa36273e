/*
 * Checks that logging out from the drawer on a logged-in home returns to the login scene and
 * removes the stored user. A fresh host is started for the test and stopped afterwards.
 */
package com.dalnenia.nunchee.fx.core.state;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.drawerItem;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertNull;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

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
    public void logOutFromTheDrawerClearsTheSessionAndShowsLogin() throws Exception {
        // Stored before launchTo so the home scene opens logged in and the drawer offers Log out.
        host.storeSession("fan@bbl.example", "hoops2020");
        launchTo(host, "scene_home");
        drawerItem(host, "Log out");
        waitScene(host, "scene_login");
        // getUser returning null is the sign that the session was cleared, not only that the scene
        // changed.
        assertNull(UserData.getUser(host.app()));
    }
}
