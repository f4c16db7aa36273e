package com.dalnenia.nunchee.fx.core.EventsHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.GenericMediaModel;

import java.util.ArrayList;

/**
 * Class that registers and dispatches the local broadcast events
 */
public class EventsHandler {

    /**
     * Attribute that holds the log TAG for this class
     */
    private static final String TAG = "EventsHandler";

    /**
     * Attribute that holds the intent filter for error event
     */
    public static final String ERROR = "EVENT_ERROR";

    public static final String VIDEO_PLAY = "VIDEO_PLAY";

    /**
     * Attribute that holds the intent filter for fail event
     */
    public static final String FAIL = "EVENT_FAIL";

    /**
     * Attribute that holds the intent filter for no internet event
     */
    public static final String NO_INTERNET = "EVENT_NO_INTERNET_CONNECTION";

    /**
     * Attribute that holds the intent filter for refresh event
     */
    public static final String REFRESH = "com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh";

    /**
     * Field for video
     */
    public static final String VIDEO_MEDIA_ITEM = "VIDEO_MEDIA_ITEM";

    /**
     * Method called to add all the broadcast receivers
     */
    public static void registerEvents(Context mContext, BroadcastReceiver errorMessage,
                                      BroadcastReceiver failMessage, BroadcastReceiver noInternetMessage, BroadcastReceiver refreshRequest) {
        // LocalBroadcastManager delivers only inside this app process. Receivers registered here
        // must be unregistered through the same manager.
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.registerReceiver(errorMessage, new IntentFilter(ERROR));
        localBroadcastManager.registerReceiver(failMessage, new IntentFilter(FAIL));
        // This literal is the same string as REFRESH. Changing one without the other would stop
        // sendRefresh from reaching this receiver.
        localBroadcastManager.registerReceiver(refreshRequest, new IntentFilter("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh"));
        localBroadcastManager.registerReceiver(noInternetMessage, new IntentFilter(NO_INTERNET));
    }

    /**
     * Method that registers only the no internet connection event!
     *
     * @param mContext the system context for using the event host
     * @param noInternetMessage the receiver for registering no internet connections
     */
    public static void registerEventNoInternet(Context mContext, BroadcastReceiver noInternetMessage){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.registerReceiver(noInternetMessage, new IntentFilter(NO_INTERNET));
    }

    /**
     * Method that dispatches the error event to the controller
     */
    @Deprecated
    public static void sendError(Context mContext, FXError error) {
        // The JSON form of the error is only for the debug log. A serialization failure is
        // printed, and the broadcast is still sent.
        ObjectMapper mapper2 = new ObjectMapper();
        try {
            Log.d(TAG,"error "+mapper2.writeValueAsString(error));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(ERROR);
        // The error is stored under the same key as the action, so receivers read it back with
        // ERROR.
        i.putExtra(ERROR, error);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * Method that dispatches the fail event to the controller
     */
    @Deprecated
    public static void sendFail(Context mContext, FXError error) {
        ObjectMapper mapper2 = new ObjectMapper();
        try {
            Log.d(TAG,"fail "+mapper2.writeValueAsString(error));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(FAIL);
        i.putExtra(FAIL, error);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * Method that dispatches the no internet error event to the controller
     */
    @Deprecated
    public static void sendNoInternet(Context mContext, FXError error) {
        ObjectMapper mapper2 = new ObjectMapper();
        try {
            Log.d(TAG,"no internet  "+mapper2.writeValueAsString(error));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        Intent i = new Intent(NO_INTERNET);
        i.putExtra(NO_INTERNET, error);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * Method to send a refresh request
     *
     * @param mContext the system context for using the event host
     */
    public static void sendRefresh(Context mContext) {
        // The refresh broadcast carries no extras.
        Intent i = new Intent(REFRESH);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * Listens on VIDEO_PLAY, which carries either an array or a list under VIDEO_MEDIA_ITEM. A
     * receiver must check which type it got.
     */
    public static void registerVideoPlayRequest(Context mContext, BroadcastReceiver mediaMessage){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.registerReceiver(mediaMessage, new IntentFilter(VIDEO_PLAY));
    }

    public static void dispatchVideoPlayRequest(Context mContext , GenericMediaModel[] videos){
        Intent i = new Intent(VIDEO_PLAY);
        i.putExtra(VIDEO_MEDIA_ITEM, videos);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * This overload uses its own action rather than VIDEO_PLAY, so video play receivers registered
     * here never see it. The payload sits under "extras".
     */
    public static void dispatchVideoPlayRequest(Context mContext , String extras){
        Intent i = new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerMediaSelected");
        i.putExtra("extras", extras);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * Registers on the same VIDEO_PLAY action as registerVideoPlayRequest, so either receiver gets
     * both array and list dispatches.
     */
    public static void registerVideoPlayListRequest(Context mContext, BroadcastReceiver mediaMessage){
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.registerReceiver(mediaMessage, new IntentFilter(VIDEO_PLAY));
    }

    public static void dispatchVideoPlayListRequest(Context mContext , ArrayList<GenericMediaModel> video){
        Intent i = new Intent(VIDEO_PLAY);
        // The list is sent under the same key as the array form.
        i.putExtra(VIDEO_MEDIA_ITEM, video);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

}
