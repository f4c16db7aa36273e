/*
 * Tests the password recovery path from the login scene. The first test opens the login form,
 * follows "forgot password" to the recovery scene, submits an e-mail, and waits until the backend
 * holds a reset token for it. The second test presses back twice. The first press must return to
 * the login form, still showing its forgot-password button, and the second must return to the
 * login options.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.view;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecoverPasswordTest {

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
    public void forgotPasswordSendsTheResetMail() {
        launchTo(host, "scene_login");
        // The forgot-password button sits on the login form, so the form must be opened first.
        click(host, R.id.component_login_regular_initSesion);
        click(host, R.id.component_login_regular_forgotPass);
        waitScene(host, "scene_recovery");
        EditText email = view(host, R.id.component_forgotPassword_email);
        email.setText("fan@bbl.example");
        click(host, R.id.component_forgotPassword_button);
        // The backend records a reset token per e-mail once the request arrives; this waits for
        // that token.
        host.runUntil(() -> host.backend.resetTokenFor("fan@bbl.example") != null, 20000);
        assertNotNull(host.backend.resetTokenFor("fan@bbl.example"));
    }

    /** Back closes the recovery scene opened from the login form, then takes the form back to the login options. */
    @Test
    public void backLeavesTheRecoverySceneOpenedFromTheLoginForm() {
        launchTo(host, "scene_login");
        click(host, R.id.component_login_regular_initSesion);
        click(host, R.id.component_login_regular_forgotPass);
        waitScene(host, "scene_recovery");
        host.back();
        waitScene(host, "scene_login");
        // view waits until the button is visible, which proves the login form itself is still
        // open.
        view(host, R.id.component_login_regular_forgotPass);
        host.back();
        // The init-session button showing again means back has left the form for the login
        // options.
        view(host, R.id.component_login_regular_initSesion);
    }
}
