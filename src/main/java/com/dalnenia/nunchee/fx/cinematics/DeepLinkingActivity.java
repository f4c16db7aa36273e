/*
 * Receives a deep-link intent and passes its URI on to the running app. If the intent has data and
 * the Director service is running, the URI goes out as a local broadcast through the application
 * instance, and the activity then finishes.
 */
package com.dalnenia.nunchee.fx.cinematics;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.FXCoreApplication;

public class DeepLinkingActivity extends AppCompatActivity {
    private static final String TAG = "DeepLinkingActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deep_linking);
        Intent intent = getIntent();
        Uri path = intent.getData();
        if(path!=null){
            Log.d(TAG, "deeplink_test "+path.toString());
            if(FXCoreApplication.getInstance()!=null){
                Log.d(TAG, "getInstance !=null");
            }
            else{
                Log.d(TAG, "getInstance ==null");
            }
            // The link is forwarded only while Director runs; otherwise the URI is just logged and
            // dropped.
            if(isMyServiceRunning(Director.class)){
                Log.d(TAG, "isDirectorRunning true");
                if(path!=null) {
                    Log.d(TAG, "isDirectorRunning true path != null");
                    // Receivers for this action get the URI as a string under the "deeplink"
                    // extra, delivered within the app process only.
                    Intent deeplinkNotification = new Intent("FXDeepLinkNotification");
                    deeplinkNotification.putExtra("deeplink", path.toString());
                    LocalBroadcastManager.getInstance((FXCoreApplication.getInstance())).sendBroadcast(deeplinkNotification);
                    finish();

                }
                else{
                    Log.d(TAG, "isDirectorRunning true path == null");
                }
            }
        }
        // Reached on every path, so the activity closes whether or not the link was forwarded.
        finish();
    }
    /**
     * Compares the fully qualified class name with each running service's component class;
     * Integer.MAX_VALUE removes the listing limit, and an empty list yields false.
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
