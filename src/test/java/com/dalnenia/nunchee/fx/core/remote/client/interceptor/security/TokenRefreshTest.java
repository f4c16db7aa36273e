/*
 * Verifies that when the backend refuses the stored access token, the app refreshes it and repeats
 * the refused call. The session is saved with a changed access token before launch. The backend's
 * request log is then checked for a refresh followed by the token check, and the stored token must
 * have changed.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor.security;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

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
    public void refusedTokenIsRefreshedAndTheCallRetried() throws Exception {
        UserData stored = host.storeSession("fan@bbl.example", "hoops2020");
        // The token is overwritten and written back with addUser before launch, so the first
        // authenticated request carries a token the backend refuses.
        stored.setAccessToken("revoked-access-token");
        UserData.addUser(host.app(), stored);
        launchTo(host, "scene_home");
        List<String> requests = host.backend.requests();
        int refresh = requests.indexOf("POST /auth/token/refresh/");
        // The request right after the refresh must be the token check again, which shows the
        // refused call was retried; the whole log is the failure message.
        assertEquals(requests.toString(), "GET /auth/token/check/", requests.get(refresh + 1));
        // stored still holds the revoked token, so a different token in storage means the refresh
        // result was saved.
        assertNotEquals(stored.getAccessToken(), UserData.getUser(host.app()).getAccessToken());
    }
}
