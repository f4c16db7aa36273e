package com.dalnenia.nunchee.fx.events.EventsHandler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.View;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;

/**
 * Static helpers that pair each LocalBroadcastManager action with its register and dispatch
 * methods. Broadcasts stay inside the app process. Nothing in this class unregisters a receiver,
 * so callers must unregister their own receivers.
 */
public class FxEventsActions {

    private static final String TAG = "FxEventsActions";

    /**
     * Events List
     */
    public static final String GET_EVENTS_SUCCESS = "GET_EVENTS_SUCCESS";
    public static final String LOAD_MORE_SUCCESS = "LOAD_MORE_SUCCESS";
    public static final String LOAD_MORE_ERROR = "LOAD_MORE_ERROR";
    public static final String LOAD_MORE_NO_INTERNET = "LOAD_MORE_NO_INTERNET";
    public static final String EVENTS_CLICK = "EVENTS_CLICK";
    /**
     * Receivers filter on the string value, which differs from the constant name.
     */
    public static final String REMINDER_CLICK = "EVENT_REMINDER_CLICK";


    /**
     * Standard Action Dispatched
     */
    public static final String EVENTS_ERROR = "ERROR_MODEL";
    /**
     * These extra keys are shared by dispatchers and receivers. Changing a value breaks any
     * receiver that still reads the old key.
     */
    public static final String EVENTS_ITEMS = "FxEventsItems";
    public static final String EVENTS_SECTIONS = "FxEventsSections";
    public static final String EVENTS_PAGINATION = "FxEventsPagination";
    public static final String ACTOR_SENDER = "EVENT_SENDER";
    public static final String EVENT_MODEL_ITEM = "EVENT_MODEL_ITEM";
    public static final String EVENT_REMINDER_BUTTON_ID = "EVENT_REMINDER_BUTTON_ID";


    /**
     * Method to allow the view or publisher to listen to any
     * new notification received.
     *
     * @param context          the context.
     * @param eventsSuccessBr  the observer to receive notification.
     */
    public static void registerGetEventsSuccess(final Context context,
                                                final BroadcastReceiver eventsSuccessBr) {

        // Matches GET_EVENTS_SUCCESS only. The actor sender in the extras lets a receiver skip
        // broadcasts meant for another actor.
        LocalBroadcastManager.getInstance(context).registerReceiver(eventsSuccessBr,
                new IntentFilter(GET_EVENTS_SUCCESS));
    }

    /**
     * Method used to notify all the subscribers when a new events sucessful get call
     * is processed.
     *
     * @param context                the context.
     * @param eventsResponse         the events model.
     * @param actorSender               the actor identification.
     */
    public static void dispatchGetEventsSuccess(final Context context,
                                                final FXResponse<FXDataObject<EventModel>> eventsResponse,
                                                final String actorSender) {
        Intent intent = new Intent(GET_EVENTS_SUCCESS);
        // getData() must be non-null here. A response without data throws before anything is
        // broadcast.
        intent.putExtra(EVENTS_ITEMS, eventsResponse.getData().getItemsList());
        intent.putExtra(EVENTS_SECTIONS, eventsResponse.getData().getSectionsList());
        intent.putExtra(EVENTS_PAGINATION, eventsResponse.getPagination());
        intent.putExtra(ACTOR_SENDER, actorSender);

        // sendBroadcast queues delivery to the main thread, so receivers run after this method
        // returns.
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Method to allow the view or publisher to listen to any
     * new notification received.
     *
     * @param context         the context.
     * @param loadmoreBr      the observer to receive notification.
     */
    public static void registerLoadMoreSuccess(final Context context,
                                               final BroadcastReceiver loadmoreBr) {

        LocalBroadcastManager.getInstance(context).registerReceiver(loadmoreBr,
                new IntentFilter(LOAD_MORE_SUCCESS));
    }

    /**
     * Method used to notify all the subscribers when a new events sucessful load more call
     * is processed.
     *
     * @param context                the context.
     * @param eventsModel         the events model.
     * @param pagination             the pagination model.
     * @param actorSender               the actor identification.
     */
    public static void dispatchLoadMoreSuccess(final Context context,
                                               final FXDataObject<EventModel> eventsModel,
                                               final FXPagination pagination,
                                               final String actorSender) {
        Intent intent = new Intent(LOAD_MORE_SUCCESS);
        // eventsModel must be non-null. The pagination is passed through as given and may be null.
        intent.putExtra(EVENTS_ITEMS, eventsModel.getItemsList());
        intent.putExtra(EVENTS_SECTIONS, eventsModel.getSectionsList());
        intent.putExtra(EVENTS_PAGINATION, pagination);
        intent.putExtra(ACTOR_SENDER, actorSender);

        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Method to allow the view or publisher to listen to any
     * new notification received.
     *
     * @param context        the context.
     * @param loadmoreBr     the observer to receive notification.
     */
    public static void registerLoadMoreError(final Context context,
                                             final BroadcastReceiver loadmoreBr) {

        LocalBroadcastManager.getInstance(context).registerReceiver(loadmoreBr,
                new IntentFilter(LOAD_MORE_ERROR));
    }

    /**
     * Method used to notify all the subscribers when a new events load more failure call
     * is processed.
     *
     * @param context                the context.
     * @param error                  the FXError.
     * @param actorSender            the actor identification.
     */
    public static void dispatchLoadMoreError(final Context context,
                                             final FXError error,
                                             String actorSender) {
        Intent intent = new Intent(LOAD_MORE_ERROR);
        // This is whatever FXError the caller passes. FxEventsCalls sends an empty FXError when it
        // has no usable server error.
        intent.putExtra(EVENTS_ERROR, error);
        intent.putExtra(ACTOR_SENDER, actorSender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Method to allow the view or publisher to listen to any
     * new notification received.
     *
     * @param context               the context.
     * @param loadmoreBr            the observer success to receive notification.
     * @param loadmoreError         the observer error to receive notification.
     * @param loadmoreInternetCnnt  the observer no internet to receive notification.
     */
    public static void registerLoadMore(final Context context,
                                        final BroadcastReceiver loadmoreBr,
                                        final BroadcastReceiver loadmoreError,
                                        final BroadcastReceiver loadmoreInternetCnnt) {
        // Each receiver gets its own filter with a single action, so each one sees only its own
        // outcome.
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);

        IntentFilter errorIntentFilter = new IntentFilter(LOAD_MORE_NO_INTERNET);
        broadcastManager.registerReceiver(loadmoreInternetCnnt, errorIntentFilter);

        errorIntentFilter = new IntentFilter(LOAD_MORE_ERROR);
        broadcastManager.registerReceiver(loadmoreError, errorIntentFilter);

        errorIntentFilter = new IntentFilter(LOAD_MORE_SUCCESS);
        broadcastManager.registerReceiver(loadmoreBr, errorIntentFilter);

    }

    /**
     * Method to allow the view or publisher to listen to any
     * new notification received.
     *
     * @param context        the context.
     * @param loadmoreError  the observer no internet to receive notification.
     */
    public static void registerLoadMoreNoInternet(final Context context,
                                                  final BroadcastReceiver loadmoreError) {
        LocalBroadcastManager.getInstance(context).registerReceiver(loadmoreError,
                new IntentFilter(LOAD_MORE_NO_INTERNET));
    }

    /**
     * Method used to notify all the subscribers when a load more call
     * cannot be made without internet connection.
     *
     * @param context                the context.
     * @param actorSender               the actor identification.
     */
    public static void dispatchLoadMoreNoInternet(final Context context,
                                                  String actorSender) {
        // Carries only the sender, with no error model.
        Intent intent = new Intent(LOAD_MORE_NO_INTERNET);

        intent.putExtra(ACTOR_SENDER, actorSender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Method to allow the view or publisher to listen to any
     * new notification received.
     *
     * @param context             the context.
     * @param eventClickBr        the observer to receive notification.
     */
    public static void registerEventClicks(final Context context,
                                           final BroadcastReceiver eventClickBr) {

        LocalBroadcastManager.getInstance(context).registerReceiver(eventClickBr,
                new IntentFilter(EVENTS_CLICK));
    }

    /**
     * Method used to notify all the subscribers when a new Events click is received.
     *
     * @param context                 the context.
     * @param eventModel              the events model.
     * @param actorSender                the actor identification.
     */
    public static void dispatchEventClick(final Context context,
                                          final EventModel eventModel,
                                          final String actorSender) {
        Log.d(TAG, "dispatchEventClick");
        // The serialized string is discarded and only gates the broadcast: if Jackson cannot
        // serialize the model, nothing is sent.
        ObjectMapper mapper = new ObjectMapper();

        try {
            mapper.writeValueAsString(eventModel);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
            return;
        }

        // This broadcast goes to a core action, not EVENTS_CLICK, so receivers registered through
        // registerEventClicks never get it. Only the event id is sent, under the literal keys
        // extras and actorSender rather than ACTOR_SENDER.
        Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerEntitySelected");
        intent.putExtra("extras", eventModel.get_id());
        intent.putExtra("actorSender", actorSender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Method to allow the view or publisher to listen to any
     * new notification received.
     *
     * @param context             the context.
     * @param reminderClickBr     the observer to receive notification.
     */
    public static void registerReminderClicks(final Context context,
                                              final BroadcastReceiver reminderClickBr) {

        LocalBroadcastManager.getInstance(context).registerReceiver(reminderClickBr,
                new IntentFilter(REMINDER_CLICK));
    }

    /**
     * Method used to notify all the subscribers when a new Event reminder click is received.
     *
     * @param context                 the context.
     * @param eventModel              the events model.
     * @param buttonViewId            the last id clicked.
     * @param actorSender                the actor identification.
     */
    public static void dispatchReminderClick(final Context context,
                                             final EventModel eventModel,
                                             final View view,
                                             final int buttonViewId,
                                             final String actorSender) {
        Intent intent = new Intent(REMINDER_CLICK);
        // The whole model is attached here, whereas dispatchEventClick sends only the id.
        intent.putExtra(EVENT_MODEL_ITEM, eventModel);
        // Lets the receiver tell which button triggered the reminder.
        intent.putExtra(EVENT_REMINDER_BUTTON_ID, buttonViewId);
        intent.putExtra(ACTOR_SENDER, actorSender);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
