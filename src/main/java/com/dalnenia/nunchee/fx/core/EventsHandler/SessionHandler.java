package com.dalnenia.nunchee.fx.core.EventsHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse;

/**
 * Class to handle the session state and status with the implementation
 */
public class SessionHandler {

    /**
     * Attribute specifying the login success!
     */
    public static final String LOGIN_SUCCESS = "com.dalnenia.nunchee.fx.core.FXCoreLoginSuccessNotification";

    /**
     * static field specifying the on token check failed event
     */
    public static final String CHECK_TOKEN_FAILED = "CHECK_TOKEN_FAILED";

    /**
     * Method to register the receiver for notifying the user that the login was successfull
     *
     * @param mContext        the context for setting up the local broadcast manager
     * @param loginSuccessful the receiver to notify when the login is successfull
     */
    public static void registerLoginSuccess(Context mContext, BroadcastReceiver loginSuccessful) {
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.registerReceiver(loginSuccessful, new IntentFilter(LOGIN_SUCCESS));
    }

    /**
     * Method to dispatch the login is successfull
     *
     * @param mContext the context to setup the local broadcast manager
     * @param response the login response to attach, if any
     */
    public static void dispatchLoginSuccess(Context mContext, LoginResponse response) {
        Intent i = new Intent(LOGIN_SUCCESS);
        // The response is attached only when present. Receivers must handle an intent with no
        // LOGIN_SUCCESS extra.
        if (response != null) {
            i.putExtra(LOGIN_SUCCESS, response);
        }
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

    /**
     * Sends the success event with no response attached.
     */
    public static void dispatchLoginSuccess(Context mContext) {
        dispatchLoginSuccess(mContext, null);
    }

    /**
     * Carries no extras. Receivers only learn that the token check failed.
     */
    public static void dispatchCheckTokenFailed(Context mContext){
        Intent i = new Intent(CHECK_TOKEN_FAILED);
        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(mContext);
        localBroadcastManager.sendBroadcast(i);
    }

}
