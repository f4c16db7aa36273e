package com.dalnenia.nunchee.fx.core.EventsHandler;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

/**
 * Holds a receiver together with the filter it is meant to be registered with. Both fields stay
 * null when the no-argument constructor is used, so readers must check them.
 */
public class BroadcastModel {
    /**
     * Attribute that contains the broadcast receiver
     */
    BroadcastReceiver broadcastReceiver;

    /**
     * Attribute that contains the intent filter
     */
    IntentFilter intentFilter;

    /**
     * Constructor of the model
     *
     * @param broadcastReceiver the receiver
     * @param intentFilter      the filter
     */
    public BroadcastModel(BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        this.broadcastReceiver = broadcastReceiver;
        this.intentFilter = intentFilter;
    }

    /**
     * Constructor of the broadcast model
     */
    public BroadcastModel() {

    }

    /**
     * Getter for the broadcast receiver
     *
     * @return return the receiver
     */
    public BroadcastReceiver getBroadcastReceiver() {
        return broadcastReceiver;
    }

    /**
     * Setter for the broadcast receiver
     *
     * @param broadcastReceiver value of the receiver
     */
    public void setBroadcastReceiver(BroadcastReceiver broadcastReceiver) {
        this.broadcastReceiver = broadcastReceiver;
    }

    /**
     * Getter for the intent filter
     *
     * @return return the intent filter
     */
    public IntentFilter getIntentFilter() {
        return intentFilter;
    }

    /**
     * Setter for the intent filter
     *
     * @param intentFilter value of the intent filter
     */
    public void setIntentFilter(IntentFilter intentFilter) {
        this.intentFilter = intentFilter;
    }
}
