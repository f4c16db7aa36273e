/*
 * Checks what happens when the install came through a referrer link carrying a phone number. The
 * guest button then signs in through the SSO endpoint, and the profile scene shows that number.
 * The nested Application class is named in @Config. Before the real application starts, it
 * installs a fake Play Store package and binds its Install Referrer service in Robolectric's
 * package manager. setUp adds a "msisdn" entry to the login scene's referrer indications. tearDown
 * clears the static referrer so it does not leak into later tests.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.click;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.drawerItem;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.texts;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.android.britishbasketballleague.britishbasketballleagueApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.referrer.InstallReferrerService;

/** An install that came through an operator's referrer: "Continue as guest" signs in the subscriber's number. */
@RunWith(RobolectricTestRunner.class)
@Config(application = ReferrerLoginTest.InstalledFromReferrerApplication.class)
public class ReferrerLoginTest {

    /**
     * The referrer query string the fake service hands back; the profile assertion below looks for
     * its msisdn value with a leading plus.
     */
    static final String REFERRER = "utm_source=o2&msisdn=447700900123";

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Works on a copy of the sample data. The first script entry of scene_login gets a new
        // "loginReferrer" array under "indications" holding "msisdn". The cast holds only if that
        // path resolves to an object node.
        host = AppHost.start(AppHost.copyOfSampleData(root -> ((ObjectNode) root.path("scenes").path("scene_login")
                .path("script").path(0).path("indications")).putArray("loginReferrer").add("msisdn")));
    }

    @After
    public void tearDown() {
        // The referrer is static state on the service class, so it is reset here, before the host
        // stops.
        InstallReferrerService.setReferrer(null);
        host.stop();
    }

    @Test
    public void continueAsGuestSignsInTheReferrersNumber() {
        launchTo(host, "scene_login");
        click(host, R.id.component_login_anonymous);
        click(host, R.id.policyButton);
        waitScene(host, "scene_home");
        // The login goes to the SSO endpoint, not the plain anonymous one asserted in the
        // guest-only test.
        assertTrue(host.backend.requests().toString(), host.backend.requests().contains("POST /auth/users/login/sso/"));
        assertTrue(texts(host), texts(host).contains("[User ID: 100246]")); // the drawer's line, from the profile the policy saved
        drawerItem(host, "My profile");
        waitScene(host, "scene_profile");
        // Polls up to 20000 ms for the number taken from REFERRER to appear, bracketed, among the
        // profile scene's texts.
        host.runUntil(() -> texts(host).contains("[+447700900123]"), 20000);
    }

    /** The app as installed by the Play Store from a referrer link: the store's Install Referrer service answers it. */
    public static class InstalledFromReferrerApplication extends britishbasketballleagueApplication {
        /**
         * Everything is registered before super.onCreate, so whatever the application starts there
         * already finds the store, its service and the referrer.
         */
        @Override
        public void onCreate() {
            InstallReferrerService.setReferrer(REFERRER);
            PackageInfo store = new PackageInfo();
            store.packageName = InstallReferrerService.PLAY_STORE_PACKAGE;
            store.versionCode = 80837300; // the Install Referrer library asks for Play Store 8.3.73 or later
            shadowOf(getPackageManager()).installPackage(store);
            // An explicit bind intent aimed at the store's referrer service. Its component must
            // match the one registered below for binding to resolve.
            Intent bind = new Intent(InstallReferrerService.ACTION_BIND).setComponent(
                    new ComponentName(InstallReferrerService.PLAY_STORE_PACKAGE, InstallReferrerService.SERVICE_NAME));
            // Lets the package manager resolve the bind intent to the store's service, which the
            // library checks before binding.
            ResolveInfo info = new ResolveInfo();
            info.serviceInfo = new ServiceInfo();
            info.serviceInfo.packageName = InstallReferrerService.PLAY_STORE_PACKAGE;
            info.serviceInfo.name = InstallReferrerService.SERVICE_NAME;
            shadowOf(getPackageManager()).addResolveInfoForIntent(bind, info);
            // A real service instance built by Robolectric. Its onBind binder is what any
            // bindService with this intent receives.
            InstallReferrerService service = Robolectric.buildService(InstallReferrerService.class).create().get();
            shadowOf(this).setComponentNameAndServiceForBindServiceForIntent(bind, bind.getComponent(), service.onBind(bind));
            super.onCreate();
        }
    }
}
