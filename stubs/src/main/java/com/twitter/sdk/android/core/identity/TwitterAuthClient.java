// Stand-in for Twitter Kit 3.3 (com.twitter.sdk.android, discontinued, not served by any registry): logs a user in with Twitter. The
// login needs the app's Twitter consumer key (and the Twitter app or the web OAuth flow); the stand-in has no key,
// so authorize() reports failure, as the real kit does when no login method can start.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    /**
     * Needs no Twitter.initialize here; Twitter Kit's constructor throws when the kit isn't
     * initialized.
     */
    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, final Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (activity.isFinishing()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.failure(new TwitterAuthException("Authorize failed."));
            }
        });
    }

    /** The login activity's answer; the stand-in starts none, so there is nothing to hand on. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
