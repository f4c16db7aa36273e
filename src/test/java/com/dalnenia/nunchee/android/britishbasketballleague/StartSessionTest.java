/*
 * Drives three start paths of the app on a Robolectric host through AppHost: a launch with a
 * stored session, a launch whose film download fails and is retried, and a launch with a session
 * the backend rejects. Each test starts its own AppHost and tearDown stops it. Progress is awaited
 * by polling host.runUntil with a timeout rather than by fixed waits.
 */
package com.dalnenia.nunchee.android.britishbasketballleague;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.dalnenia.nunchee.fx.cinematics.FilmSteps;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** Start jobs beyond the first scene: stored session, failed film download, rejected session. */
@RunWith(RobolectricTestRunner.class)
public class StartSessionTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AppHost host;

    @After
    public void tearDown() {
        // Null when a test failed before AppHost.start returned, so there is no host to stop.
        if (host != null) host.stop();
    }

    @Test
    public void storedSessionOpensTheHomeScene() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        FilmSteps.startAtHome(host);
        // The token check request shows that the stored session was verified with the backend on
        // the way to the home scene; the full request list is the failure message.
        assertTrue(host.backend.requests().toString(), host.backend.requests().contains("GET /auth/token/check/"));
    }

    @Test
    public void failedFilmDownloadShowsTheRetryDialogAndRetryPlaysTheFilm() throws Exception {
        // An empty data folder gives the backend no film file, so the splash screen's film
        // download fails and shows its dialog.
        File data = folder.newFolder("data");
        host = AppHost.start(data);
        AppCompatActivity splash = (AppCompatActivity) host.launch();
        host.runUntil(() -> dialog(splash) != null, 20000);
        // The sample film is copied in only after the dialog is up, so the retry finds it but the
        // first attempt did not.
        File film = new File(data, "generic/cinematics/android/bbl-android-api-key.json");
        film.getParentFile().mkdirs();
        Files.copy(new File(AppHost.sampleData(), "generic/cinematics/android/bbl-android-api-key.json").toPath(), film.toPath());
        // The dialog's neutral button retries; the download must now succeed and the film must
        // play up to its login scene.
        dialog(splash).getView().findViewById(R.id.nunchee_dialog_neutralButton).performClick();
        FilmSteps.waitForScene(host, "scene_login");
    }

    @Test
    public void rejectedSessionLogsOutAndShowsTheFirstScene() throws Exception {
        host = AppHost.start(AppHost.sampleData());
        // A user stored with tokens the backend does not accept; after launch the app must end at
        // the login scene.
        UserData stale = new UserData();
        stale.setAccessToken("revoked-access-token");
        stale.setRefreshToken("revoked-refresh-token");
        stale.setTokenType("Bearer");
        UserData.addUser(host.app(), stale);
        host.launch();
        FilmSteps.waitForScene(host, "scene_login");
        UserData user = UserData.getUser(host.app());
        // Passes whether the stored user was removed (null) or kept without an access token.
        assertNull(user == null ? null : user.getAccessToken());
    }

    /**
     * Returns the dialog fragment only once its view exists, so runUntil waits until it is shown
     * and its button can be found; a fragment that is added but has no view yet counts as absent.
     */
    private static Fragment dialog(AppCompatActivity activity) {
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(Utilities.NuncheeDialog.TAG);
        return f != null && f.getView() != null ? f : null;
    }
}
