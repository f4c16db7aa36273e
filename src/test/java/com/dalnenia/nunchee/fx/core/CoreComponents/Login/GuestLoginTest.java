/*
 * Robolectric test of the guest path. It taps the anonymous-login control on the login scene, then
 * the policy button, and waits for home. It then checks that the fake backend saw an anonymous
 * login POST and a profile PATCH.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test starts its own host on the sample data, and tearDown stops it.
        host = AppHost.start(AppHost.sampleData());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void guestAcceptsThePolicyAndReachesHome() {
        launchTo(host, "scene_login");
        click(host, R.id.component_login_anonymous);
        click(host, R.id.policyButton);
        waitScene(host, "scene_home");
        // The full request list is the failure message, so a miss shows every call the backend
        // received.
        assertTrue(host.backend.requests().toString(), host.backend.requests().contains("POST /auth/users/login/anonymous/"));
        assertTrue(host.backend.requests().toString(), host.backend.requests().contains("PATCH /auth/users/profile/"));
    }
}
