/*
 * Defines the action names and static helpers that sports detail screens use to publish and
 * subscribe to in-process broadcasts through LocalBroadcastManager. Each sender builds an Intent
 * for one action constant and attaches its payload, either as an object extra or as a JSON string
 * produced by Jackson. Three of the senders also add an ACTOR_SENDER name so receivers can tell
 * who sent it. Some register helpers subscribe the receiver at once, and others only append a
 * receiver/filter pair to a caller-owned list. registerGetPlayerDetail does both. Receivers must
 * read payloads under exactly the keys used here, such as "detail", "clip" or "extras".
 */
package com.dalnenia.nunchee.fx.sportsdetails.EventsHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.ClipModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Player.PlayerDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Team.TeamDetailModel;

import java.util.ArrayList;
import java.util.HashMap;

public class SportsDetailActions {
    public static final String TAG = "SportsDetailActions";
    /**
     * Extra key where sendGetEvent, dispatchCLipClick and sendGetDetailSuccess store the sender
     * name they are given.
     */
    public static final String ACTOR_SENDER = "ACTOR_SENDER";

    /**
     * Filters match on these string values, not on the constant names, and DETAIL_SUCCESS and
     * EVENT_SUCCESS carry a GET_FOOTBALL_ prefix, so filters should always be built from the
     * constants.
     */
    public static final String DETAIL_SUCCESS = "GET_FOOTBALL_DETAIL_SUCCESS";
    public static final String EVENT_SUCCESS = "GET_FOOTBALL_EVENT_SUCCESS";
    public static final String EVENT_CLIP_CLICK = "EVENT_CLIP_CLICK";
    /**
     * Extra key under which sendGetEvent attaches the EventModel.
     */
    public static final String EVENT = "EVENT";

    public static final String PLAYER_CLICK = "PLAYER_CLICK";
    public static final String PLAYER_CLICK_FROM_DETAIL = "PLAYER_CLICK_FROM_DETAIL";

    public static final String TEAM_DETAIL_SUCCESS = "GET_TEAM_DETAIL_SUCCESS";
    public static final String PLAYER_DETAIL_SUCCESS = "GET_PLAYER_DETAIL_SUCCESS";

    /**
     * Registers nothing with LocalBroadcastManager itself; it only appends a receiver paired with
     * a DETAIL_SUCCESS filter to broadcastModels, so delivery depends on what the caller does with
     * that list.
     */
    public static void registerGetDetails(Context context, BroadcastReceiver receiver, ArrayList<BroadcastModel> broadcastModels, String mActorSender) {
        LocalBroadcastManager.getInstance(context);
        broadcastModels.add(new BroadcastModel(receiver,new IntentFilter(DETAIL_SUCCESS)));
    }

    /**
     * Same list-only pattern as registerGetDetails, for the PLAYER_CLICK action;
     * registerPlayerClickFromDetail below does the same for PLAYER_CLICK_FROM_DETAIL.
     */
    public static void registerPlayerClick(Context context, BroadcastReceiver receiver, ArrayList<BroadcastModel> broadcastModels, String mActorSender) {
        LocalBroadcastManager.getInstance(context);
        broadcastModels.add(new BroadcastModel(receiver,new IntentFilter(PLAYER_CLICK)));
    }

    public static void registerPlayerClickFromDetail(Context context, BroadcastReceiver receiver, ArrayList<BroadcastModel> broadcastModels, String mActorSender) {
        LocalBroadcastManager.getInstance(context);
        broadcastModels.add(new BroadcastModel(receiver,new IntentFilter(PLAYER_CLICK_FROM_DETAIL)));
    }

    /**
     * Registers immediately with the local manager; registerGetEventDetails listens for the same
     * EVENT_SUCCESS action, so either one receives what sendGetEvent sends.
     */
    public static void registerGetEvent(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.registerReceiver(receiver, new IntentFilter(EVENT_SUCCESS));
    }

    public static void registerGetEventDetails(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.registerReceiver(receiver, new IntentFilter(EVENT_SUCCESS));
    }

    /**
     * Notify that the event was loaded.
     *
     * @param context used for sending the broadcast
     * @param event {@link EventModel} which has been loaded.
     * @param mActorSender class name from which the broadcast dispatched
     */

    public static void sendGetEvent(Context context, EventModel event, String mActorSender){
        // The mapper only feeds the debug log; if serializing fails, the stack trace is printed
        // and the broadcast below is still sent.
        ObjectMapper objectMapper =new ObjectMapper();
        try {
            Log.d(TAG, "success " + objectMapper.writeValueAsString(event) );
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
        Intent eventIntent = new Intent(EVENT_SUCCESS);
        // Receivers read the model back under EVENT and the origin under ACTOR_SENDER.
        eventIntent.putExtra(EVENT, event );
        eventIntent.putExtra(ACTOR_SENDER, mActorSender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);
    }

    public static void registerClipClick(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.registerReceiver(receiver, new IntentFilter(EVENT_CLIP_CLICK));
    }

    /**
     * Notify the clip selection.
     *  @param context used for sending the broadcast
     * @param clip {@link ClipModel} array which has been selected.
     * @param mActorSender class name from which the broadcast dispatched
     */
    public static void dispatchCLipClick(Context context, ClipModel[] clip, String mActorSender){
        Log.d(TAG, "dispatchCLipClick");
        // The selected clips travel as an array under the literal key "clip", which receivers must
        // use to read them.
        Intent eventIntent = new Intent(EVENT_CLIP_CLICK);
        eventIntent.putExtra("clip", clip );
        eventIntent.putExtra(ACTOR_SENDER, mActorSender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);
    }

    public static void sendGetDetailSuccess(Context context, FootballDetailModel footballDetailModel, String senderActor){
        Log.d(TAG, "success");
        Intent eventIntent = new Intent(DETAIL_SUCCESS);
        // The model goes under the literal key "detail"; this is the action that the list entries
        // from registerGetDetails filter for.
        eventIntent.putExtra("detail", footballDetailModel );
        eventIntent.putExtra(ACTOR_SENDER, senderActor);
        LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);
    }

    /**
     * Register for receiving the player detail
     *
     * @param context used for register the broadcast
     * @param receiver where the broadcast will be received
     * @param broadcastModels list the registration is also added to
     */
    public static void registerGetPlayerDetail(Context context, BroadcastReceiver receiver, ArrayList<BroadcastModel> broadcastModels) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        // Unlike the list-only helpers, this registers right away and also records the same
        // receiver, with a filter for the same action, in broadcastModels.
        lbm.registerReceiver(receiver, new IntentFilter(PLAYER_DETAIL_SUCCESS));
        broadcastModels.add(new BroadcastModel(receiver,new IntentFilter(PLAYER_DETAIL_SUCCESS)));
    }


    public static void sendGetPlayerDetailSuccess(Context context, PlayerDetailModel playerDetailModel){
        Log.d(TAG, "sendGetPlayerDetailSuccess");
        Intent eventIntent = new Intent(PLAYER_DETAIL_SUCCESS);
        ObjectMapper objectMapper = new ObjectMapper();
        eventIntent.putExtra(PLAYER_DETAIL_SUCCESS, playerDetailModel);
        // sendBroadcastSync runs matching receivers on the calling thread before returning, unlike
        // the sendBroadcast used by the other senders; the extra key is the action name itself.
        LocalBroadcastManager.getInstance(context).sendBroadcastSync(eventIntent);
    }

    /**
     * Register for receiving the team detail
     *
     * @param context used for register the broadcast
     * @param receiver where the broadcast will be received
     */
    public static void registerGetTeamDetail(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(context);
        lbm.registerReceiver(receiver, new IntentFilter(TEAM_DETAIL_SUCCESS));
    }

    public static void sendGetTeamDetailSuccess(Context context, TeamDetailModel teamDetailModel){
        Log.d(TAG, "sendGetTeamDetailSuccess");
        Intent eventIntent = new Intent(TEAM_DETAIL_SUCCESS);
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            // The team model is sent as a JSON string, not as an object, keyed by the action name,
            // so receivers must parse it back; if serialization throws, only the trace is printed
            // and no broadcast is sent.
            eventIntent.putExtra(TEAM_DETAIL_SUCCESS, objectMapper.writeValueAsString(teamDetailModel) );
            LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public static void dispatchPlayerSelected(Context context, HashMap map){
        Log.d(TAG, "dispatchPlayerSelected");
        // The action is a full literal string rather than one of the constants, and the map is
        // sent as a JSON string under "extras"; a serialization failure means nothing is sent.
        Intent eventIntent = new Intent("com.dalnenia.nunchee.fx.sportsdetails.FXPlayerSelected");
        ObjectMapper objectMapper = new ObjectMapper();
        try {
            eventIntent.putExtra("extras", objectMapper.writeValueAsString(map) );
            LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    public static void dispatchTeamSelected(Context context, String teamId, String tournamentId,String seasonId, String sportType){
        Log.d(TAG, "dispatchTeamSelected");
        Intent eventIntent = new Intent("com.dalnenia.nunchee.fx.sportsdetails.FXTeamSelected");
        ObjectMapper objectMapper = new ObjectMapper();
        // No broadcast is sent unless both teamId and tournamentId are present. The type is put
        // even when null, while season is added only when present, so ("t1", "c1", null,
        // "football") yields only the keys team, tournament and type.
        if (teamId!=null && tournamentId !=null ) {
            HashMap extras = new HashMap();
            extras.put("team", teamId);
            extras.put("tournament", tournamentId);
            extras.put("type", sportType);
            if (seasonId != null) {
                extras.put("season", seasonId);
            }
            try {
                eventIntent.putExtra("extras", objectMapper.writeValueAsString(extras));
                LocalBroadcastManager.getInstance(context).sendBroadcast(eventIntent);
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

}
