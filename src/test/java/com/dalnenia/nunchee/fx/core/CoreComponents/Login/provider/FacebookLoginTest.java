/*
 * Drives the Facebook SDK login without Facebook. The test clicks the SDK's LoginButton and
 * catches the activity it starts for a result. It then builds the SDK's own success result through
 * reflection and feeds it back as that activity's answer. A user unknown to the backend is routed
 * to register. The second test also shadows GraphRequest so the register form is prefilled from a
 * fixed "me" profile. It creates the account, logs out, and logs in with Facebook again to reach
 * home.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.provider;

import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.clickText;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.drawerItem;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.launchTo;
import static com.dalnenia.nunchee.fx.core.CoreComponents.AccountSteps.waitScene;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import com.dalnenia.nunchee.android.britishbasketballleague.AppHost;
import com.dalnenia.nunchee.fx.cinematics.FilmSteps;
import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.internal.FacebookInitProvider;
import com.facebook.login.widget.LoginButton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest {

    private AppHost host;

    @Before
    public void setUp() throws Exception {
        // Each test gets a fresh host; the content provider is then created against it so the SDK
        // is initialised for this app.
        host = AppHost.start(AppHost.sampleData());
        // Android creates the providers of the manifest (here the SDK's init provider) as the app starts; Robolectric only on first use
        Robolectric.setupContentProvider(FacebookInitProvider.class, host.app().getPackageName() + ".FacebookInitProvider");
    }

    @After
    public void tearDown() {
        host.stop();
    }

    /** A Facebook user without a BBL account: the SDK's login answer goes to provider login, whose 42215 opens register. */
    @Test
    public void facebookUserWithoutAccountIsSentToRegister() throws Exception {
        // Ends on scene_register, which is how a provider login without an account shows up in the
        // app.
        loginWithFacebookToRegister();
        // The backend received the provider login call that produced the register redirect.
        assertTrue(host.backend.requests().contains("POST /auth/users/provider/login"));
    }

    /**
     * The register form is filled from the user's Facebook profile (the Graph "me" request) and creates the account
     * (it has no password); the next Facebook login goes home.
     */
    @Test
    @Config(shadows = ShadowGraphRequest.class, instrumentedPackages = "com.facebook")
    public void registerAfterFacebookIsPrefilledAndTheNextFacebookLoginGoesHome() throws Exception {
        // The shadow below replaces a class outside the Android SDK, so the com.facebook package
        // has to be instrumented in the @Config above for it to apply.
        loginWithFacebookToRegister();
        // The e-mail comes only from the shadowed Graph response, so finding it on screen shows
        // the form was filled from the profile.
        host.runUntil(() -> FilmSteps.findText(host.top().getWindow().getDecorView(), "robin@fans.example") != null, 20000);
        clickText(host, "Create account");
        clickText(host, "Accept and continue");
        waitScene(host, "scene_home");
        // After logout the same Facebook identity logs in again; now that an account exists, it
        // goes home instead of to register.
        drawerItem(host, "Log out");
        waitScene(host, "scene_login");
        loginWithFacebook();
        waitScene(host, "scene_home");
    }

    private void loginWithFacebookToRegister() throws Exception {
        launchTo(host, "scene_login");
        loginWithFacebook();
        waitScene(host, "scene_register");
    }

    /**
     * Must run while the login scene is on top: it waits up to 20000 ms for a LoginButton in the
     * top activity's views.
     */
    private void loginWithFacebook() throws Exception {
        host.runUntil(() -> find(host.top().getWindow().getDecorView()) != null, 20000);
        Activity activity = host.top();
        find(activity.getWindow().getDecorView()).performClick();
        // the SDK asked for its login activity; Facebook answers with a token for this user
        ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
        // The SDK packs its login request into this bundle. The same request object is needed to
        // build a result it will accept.
        Parcelable request = asked.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        // Token for user "10001", the same id the shadow Graph response returns. It expires
        // 3600000 ms, one hour, after now, with e-mail as the only granted permission.
        AccessToken token = new AccessToken("fb-token-robin", "000000000000000", "10001", Collections.singleton("email"),
                null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, new Date(System.currentTimeMillis() + 3600000), new Date(), null);
        // createTokenResult is not public, so it is looked up by name and opened; the null
        // receiver shows it is called as a static method.
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Method tokenResult = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        Intent answer = new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) tokenResult.invoke(null, request, token));
        // Hands the answer back as the result of the exact intent the SDK started, so the SDK's
        // callback runs as if its login activity returned OK.
        shadowOf(activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
    }

    /** Facebook's Graph service is not here: the test answers the "me" request for its Facebook user. */
    @Implements(value = GraphRequest.class, isInAndroidSdk = false)
    public static class ShadowGraphRequest {
        /**
         * Robolectric injects the GraphRequest being shadowed, so the response can point back to
         * it.
         */
        @RealObject
        private GraphRequest request;

        /**
         * Replaces the network call. Every request answers with the same JSON user, and the raw
         * body and parsed object are built from one JSONObject.
         */
        @Implementation
        protected GraphResponse executeAndWait() throws Exception {
            JSONObject me = new JSONObject().put("id", "10001").put("email", "robin@fans.example")
                    .put("first_name", "Robin").put("last_name", "Hart");
            return new GraphResponse(request, null, me.toString(), me);
        }
    }

    /**
     * Depth-first walk of the view tree in child order, returning the first LoginButton found, or
     * null.
     */
    private static LoginButton find(View v) {
        if (v instanceof LoginButton) return (LoginButton) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                LoginButton b = find(((ViewGroup) v).getChildAt(i));
                if (b != null) return b;
            }
        }
        return null;
    }
}
