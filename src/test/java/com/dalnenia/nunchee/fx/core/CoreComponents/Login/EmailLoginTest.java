/*
 * Tests the e-mail login form, which setUp opens from the login scene through the init-session
 * button. One test presses login with empty fields and expects the user field's empty-user error,
 * with no login request sent. The other fills an e-mail and password, must reach home, and checks
 * that the backend received the login POST.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.logIn;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.view;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;
import com.google.android.material.textfield.TextInputLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmailLoginTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        launchTo(host, "scene_login");
        click(host, R.id.component_login_regular_initSesion);
    }

    @After
    public void tearDown() {
        host.stop();
    }

    @Test
    public void emptyUserShowsItsMessageAndCallsNothing() {
        click(host, R.id.component_login_regular_loginButton);
        TextInputLayout wrapper = view(host, R.id.component_login_regular_user_wrapper);
        // getError returns a CharSequence, or null, so it is turned into a String before comparing
        // with the resource text.
        assertEquals(host.app().getString(R.string.fragment_login_user_empty), String.valueOf(wrapper.getError()));
        // Any request containing "login/user" would fail this, whatever its method.
        assertTrue(host.backend.requests().stream().noneMatch(r -> r.contains("login/user")));
    }

    @Test
    public void userWithPasswordReachesHome() {
        logIn(host, "fan@bbl.example", "hoops2020");
        waitScene(host, "scene_home");
        // The request list is the failure message, so a miss shows what the backend actually got.
        assertTrue(host.backend.requests().toString(), host.backend.requests().contains("POST /auth/users/login/user/"));
    }
}
