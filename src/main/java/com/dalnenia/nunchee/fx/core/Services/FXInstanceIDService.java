/*
 * Handles the instance ID token refresh callback by reading the current Firebase instance ID token
 * and writing it to the debug log.
 */
package com.dalnenia.nunchee.fx.core.Services;

import android.util.Log;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FXInstanceIDService extends FirebaseInstanceIdService
{
    private static final String TAG = "FXInstanceIDService";

    @Override
    public void onTokenRefresh()
    {
        // Get updated InstanceID token.
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();
        Log.d(TAG, "Refreshed token: " + refreshedToken);
    }

    private void sendRegistrationToServer(String token)
    {
    }
}
