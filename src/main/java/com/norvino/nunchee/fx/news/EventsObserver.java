/*
 * Delivers video click events within the app process over LocalBroadcastManager.
 * SendVideoClickEvent packs the media model, a module name and a wrapped parent object into an
 * intent with the VIDEO_CLICK action, and receivers registered through either
 * RegisterVideoClickEvents overload receive it. Only the activity overload ties unregistration to
 * its activity being destroyed.
 */
package com.norvino.nunchee.fx.news;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.NuncheeFragment;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;
import com.dalnenia.nunchee.fx.core.utils.ParcelableGeneric;

/**
 * Sends and observes video click events through local broadcasts
 */

public class EventsObserver {

    public static final String TAG = "EventsObserver";
    /**
     * Intent action shared by sender and receivers; both the IntentFilter and the sent Intent use
     * it, so changing it on one side alone stops delivery.
     */
    public static final String VIDEO_CLICK = "ON_VIDEO_CLICK";

    public static void RegisterVideoClickEvents(AppCompatActivity activity, final BroadcastReceiver receiver)
    {
        LocalBroadcastManager.getInstance(activity).registerReceiver(receiver,
                new IntentFilter(VIDEO_CLICK));

        // Captured because the lifecycle callback is application-wide and fires for every
        // activity; it is compared on destroy so cleanup runs only for this one.
        final Activity registeringActivity = activity;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Other activities being destroyed are ignored, so the receiver stays registered
                // until the registering activity itself is destroyed.
                if (activity != registeringActivity) {
                    return;
                }
                Log.d(TAG,"unsuscribe observer");
                LocalBroadcastManager.getInstance(activity).unregisterReceiver(receiver);
                // Removing the callback itself keeps each registration from leaving a listener on
                // the Application after its activity is gone.
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        });

    }

    /**
     * Registers against the fragment's context; unlike the activity overload, no lifecycle hook is
     * set up here to unregister the receiver.
     */
    public static void RegisterVideoClickEvents(NuncheeFragment fragment, final BroadcastReceiver receiver)
    {
        LocalBroadcastManager.getInstance(fragment.getContext()).registerReceiver(receiver,
                new IntentFilter(VIDEO_CLICK));


    }

    public static void SendVideoClickEvent(Context context,String module, GenericMediaModel data, Object object)
    {
        Intent videoClickIntent= new Intent(VIDEO_CLICK);
        videoClickIntent.putExtra("mediaModel", data);
        videoClickIntent.putExtra("module",module);
        // Receivers read the extras under the keys mediaModel, module and mediaParent;
        // sendBroadcast only queues the intent, and receivers run later on the main thread.
        videoClickIntent.putExtra("mediaParent",new ParcelableGeneric(object));

        LocalBroadcastManager.getInstance(context).sendBroadcast(videoClickIntent);
    }
}
