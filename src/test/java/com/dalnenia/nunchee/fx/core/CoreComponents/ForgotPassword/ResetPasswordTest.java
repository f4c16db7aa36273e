/*
 * Runs a full password reset from a mailed link. A recover request is posted straight to the
 * backend to create a token. The reset link is built from that token and opened through the
 * deep-link activity while the app shows the login scene. The test types the new password twice
 * and expects a confirmation dialog. After "OK" it logs in with the new password and must reach
 * home.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.clickText;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.logIn;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.openLink;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.post;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.view;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.views.NuncheeEditTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordTest {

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
    public void resetLinkFromTheMailSetsTheNewPassword() throws Exception {
        // Posted as a separate client so the backend issues a token; the response code is not
        // checked.
        post(host, "auth/users/password/recover/", "{\"data\":{\"email\":\"fan@bbl.example\"}}");
        // The token read here is only set once the post above has been handled.
        String link = "https://app.example/password/reset/" + host.backend.resetTokenFor("fan@bbl.example") + "?handler=FXRecoveryPassword";
        launchTo(host, "scene_login");
        // openLink starts the deep-link activity with ACTION_VIEW and this URI, as Android would
        // for a tapped link.
        openLink(host, link);
        waitScene(host, "scene_recovery");
        NuncheeEditTextView pass = view(host, R.id.component_restorePassword_password);
        // NuncheeEditTextView wraps an inner text view, so the text is set on getTextView().
        pass.getTextView().setText("fresh2027");
        NuncheeEditTextView again = view(host, R.id.component_restorePassword_passConfirmation);
        again.getTextView().setText("fresh2027");
        click(host, R.id.component_restorePassword_button);
        // Waits for the latest recorded dialog to be showing before reading its message.
        host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 20000);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Your password has been changed. You can log in now.", message.getText().toString());
        // clickText climbs from the "OK" text to the nearest ancestor with a click listener and
        // presses that.
        clickText(host, "OK");
        waitScene(host, "scene_login");

        // Logging in with the new password proves the reset took effect on the backend.
        click(host, R.id.component_login_regular_initSesion);
        logIn(host, "fan@bbl.example", "fresh2027");
        waitScene(host, "scene_home");
    }
}
