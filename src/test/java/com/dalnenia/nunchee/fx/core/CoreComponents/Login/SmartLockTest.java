/*
 * Exercises the Smart Lock path of the regular login form. The test opens the form and waits for
 * its user field. It then skips the account picker and hands a saved e-mail/password credential
 * straight to the LoginSecondFragment's onActivityResult. It expects home to load after a
 * user-login POST.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.view;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.core.R;
import com.google.android.gms.auth.api.credentials.Credential;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SmartLockTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        host = AppHost.start(AppHost.sampleData());
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** The Smart Lock account picker answers with a saved credential: the form is filled and the login runs. */
    @Test
    public void pickedSavedCredentialLogsIn() {
        launchTo(host, "scene_login");
        // Opens the regular login form; the user input must exist before the fragment is looked
        // up.
        click(host, R.id.component_login_regular_initSesion);
        view(host, R.id.component_login_regular_user_input);
        // The credential the picker would return; the e-mail is the sample fan's account.
        Credential saved = new Credential.Builder("fan@bbl.example").setPassword("hoops2020").build();
        // Finds the fragment anywhere under the top activity and delivers the result to it
        // directly, with 3 as the request code, RESULT_OK and the credential under its standard
        // extra key.
        find(((AppCompatActivity) host.top()).getSupportFragmentManager())
                .onActivityResult(3, Activity.RESULT_OK, new Intent().putExtra(Credential.EXTRA_KEY, saved));
        waitScene(host, "scene_home");
        assertTrue(host.backend.requests().contains("POST /auth/users/login/user/"));
    }

    /**
     * Depth-first search through the fragment tree: each fragment is checked, then its child
     * fragments, returning the first LoginSecondFragment. It returns null if none exists, which
     * would make the call above throw.
     */
    private static LoginSecondFragment find(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof LoginSecondFragment) return (LoginSecondFragment) f;
            LoginSecondFragment inner = find(f.getChildFragmentManager());
            if (inner != null) return inner;
        }
        return null;
    }
}
