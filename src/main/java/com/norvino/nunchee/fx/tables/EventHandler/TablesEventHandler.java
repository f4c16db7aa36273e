/*
 * Lets table views announce clicks to listeners elsewhere in the app through
 * LocalBroadcastManager, so neither side needs a reference to the other. Each register method
 * subscribes a receiver to one action string and appends the receiver and its filter, as a
 * BroadcastModel, to the caller's list. Each dispatch method builds an Intent with the matching
 * action, serialises the TableRow to JSON with Jackson and sends it. A receiver only gets
 * broadcasts whose action matches its filter, so both sides must use the same constant.
 */
package com.norvino.nunchee.fx.tables.EventHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableRow;

import java.util.ArrayList;

public class TablesEventHandler {

    public static final String TAG = "FootballDetailsEvents";

    /**
     * Action strings, each used both as the IntentFilter action when registering and as the Intent
     * action when dispatching.
     */
    public static final String TABLE_CLICK_ROW = "TABLE_CLICK_ROW";
    public static final String PLAYER_CLICK = "PLAYER_CLICK";
    public static final String TABLE_CLICK_HEADER = "TABLE_CLICK_HEADER";
    /**
     * Extra keys; ROW holds the row as a JSON string, so receivers must parse it back into a
     * TableRow with Jackson.
     */
    public static final String MODEL_TYPE = "MODEL_TYPE";

    public static final String ROW = "ROW";

    /**
     * Registers the receiver and records it in broadcastModels so the caller keeps the receiver
     * and its filter together; the returned model is the same instance that was added.
     */
    public static BroadcastModel registerTableRowClick (Context context, BroadcastReceiver broadcastReceiver, ArrayList<BroadcastModel> broadcastModels, String type){
        LocalBroadcastManager.getInstance(context).registerReceiver((broadcastReceiver),new IntentFilter(TABLE_CLICK_ROW));
        BroadcastModel broadcastModel = new BroadcastModel(broadcastReceiver, new IntentFilter(TABLE_CLICK_ROW));
        broadcastModels.add(broadcastModel);
        return broadcastModel;
    }

    public static BroadcastModel registerPlayerClick (Context context, BroadcastReceiver broadcastReceiver, ArrayList<BroadcastModel> broadcastModels, String type){
        LocalBroadcastManager.getInstance(context).registerReceiver((broadcastReceiver),new IntentFilter(PLAYER_CLICK));
        BroadcastModel broadcastModel = new BroadcastModel(broadcastReceiver, new IntentFilter(PLAYER_CLICK));
        broadcastModels.add(broadcastModel);
        return broadcastModel;
    }

    public static BroadcastModel registerTableHeaderClick (Context context, BroadcastReceiver broadcastReceiver, ArrayList<BroadcastModel> broadcastModels) {
        LocalBroadcastManager.getInstance(context).registerReceiver((broadcastReceiver),new IntentFilter(TABLE_CLICK_HEADER));
        BroadcastModel broadcastModel = new BroadcastModel(broadcastReceiver, new IntentFilter(TABLE_CLICK_HEADER));
        broadcastModels.add(broadcastModel);
        return broadcastModel;
    }

    public static void dispatchTableRowClick(Context context, String type, TableRow row, String actorSender) {
        Log.d(TAG, "dispatchTableRowClick "+actorSender);
        Intent broadcastIntent = new Intent(TABLE_CLICK_ROW);
        ObjectMapper mapper = new ObjectMapper();
        try {
            broadcastIntent.putExtra("actorSender",actorSender);
            // Serialisation happens before sendBroadcast, so if writeValueAsString throws, no
            // broadcast goes out.
            broadcastIntent.putExtra(ROW, mapper.writeValueAsString(row));
            broadcastIntent.putExtra(MODEL_TYPE,type);
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        } catch (JsonProcessingException e) {
            // A failed serialisation is only printed; the caller gets no signal that the click was
            // dropped.
            e.printStackTrace();
        }
    }

    /**
     * Unlike a row click, the header Intent carries only the ROW extra, with no sender or model
     * type.
     */
    public static void dispatchTableHeaderClick(Context context, String type, TableRow row) {
        Log.d(TAG, "dispatchCLipClick");
        Intent broadcastIntent = new Intent(TABLE_CLICK_HEADER);
        ObjectMapper mapper = new ObjectMapper();
        try {
            broadcastIntent.putExtra(ROW,mapper.writeValueAsString(row));
            LocalBroadcastManager.getInstance(context).sendBroadcast(broadcastIntent);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }
}
