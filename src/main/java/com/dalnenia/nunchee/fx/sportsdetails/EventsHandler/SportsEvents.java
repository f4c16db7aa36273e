package com.dalnenia.nunchee.fx.sportsdetails.EventsHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class SportsEvents {

    public static final String LOAD_COMPLETE = "LOAD_COMPLETE";


    /**
     * Register filter for loading completion
     * @param context used for register the broadcast
     * @param receiver where the broadcast will be received
     */
    public static void registerLoading(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // Receivers get every LOAD_COMPLETE broadcast sent through this LocalBroadcastManager,
        // whatever its origin.
        lbm.registerReceiver(receiver, new IntentFilter(LOAD_COMPLETE));
    }

    /**
     * Notify that loading completed
     * @param context used for sending the broadcast
     */
    public static void dispatchLoaded(Context context){
        // Carries no extras; receivers only learn that loading completed.
        Intent eventIntent = new Intent(LOAD_COMPLETE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);
    }
}
