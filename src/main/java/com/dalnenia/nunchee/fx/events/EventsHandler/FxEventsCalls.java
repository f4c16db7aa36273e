/*
 * Requests event lists from the remote service and hands the results back to the UI by local
 * broadcast. Both getEvents overloads build the same request parts from an optional module
 * configuration: a filter map with status categories and client extra filters, ascending or
 * descending sort field lists, an empty field list, a team query string and a headers flag. The
 * first overload loads the initial list, reports errors directly on a weakly held fragment and
 * broadcasts GET_EVENTS_SUCCESS on success. The paged overload takes a page number and reports
 * every outcome, including no network, through the load-more broadcasts in FxEventsActions.
 * Neither overload returns a value or keeps state between calls.
 */
package com.dalnenia.nunchee.fx.events.EventsHandler;

import android.content.Context;
import android.util.Log;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.events.EventModuleConfiguration;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;

import retrofit2.Call;

/**
 * Holds only static methods, and each call builds its own service manager and network check.
 */
public class FxEventsCalls {

    private static final String TAG = "FxEventsCalls";


    /**
     * Service call to get Events Items.
     *
     * @param nuncheeBaseFragment      the fragment that shows errors.
     * @param actorSender              the actor identification.
     * @param eventModuleConfiguration the configuration from the Client.
     */
    public static void getEvents(final WeakReference<NuncheeBaseFragment> nuncheeBaseFragment,
                                 final String actorSender,
                                 final EventModuleConfiguration eventModuleConfiguration) {

        // The application context is used for the client setup and the broadcasts, so the
        // callbacks below hold the fragment only through the weak reference.
        final Context context = FXCoreApplication.getInstance();

        // The three lists start empty and are always turned into strings; without configured sort
        // fields both sort strings come from empty lists, and fieldsOnly is never filled.
        ArrayList<String> sortAsc = new ArrayList<>();
        ArrayList<String> sortDesc = new ArrayList<>();
        ArrayList<String> fieldsOnly = new ArrayList<String>();

        /**
         * Core HandlerServiceManger Reference
         */
        FXServiceManager serviceHandler = new FXServiceManager();
        // The REST client is set up here, before tokenCallsInstance is used below.
        serviceHandler.setupRestClient(context);
        /**
         * Network Util Helper Reference
         */
        NetworkConnection cd = new NetworkConnection(context);
        ObjectMapper objectMapper = new ObjectMapper();
        // When offline, no request is made and the else branch shows the no-internet dialog
        // instead.
        if (cd.isNetworkOnline()) {

            // Stays null when there is no configuration, and that null is what the service call
            // then receives.
            FilterHashMap filtersEv = null;
            if (eventModuleConfiguration != null) {

                filtersEv = new FilterHashMap();

                // Only a non-empty array is added; for example, status categories live and
                // finished become one string under the statusCategory key, in whatever format
                // Utilities.generateStringFromArrayList produces.
                if (eventModuleConfiguration.getStatusCategoryFilter() != null && eventModuleConfiguration.getStatusCategoryFilter().length > 0) {
                    ArrayList<String> statusCategoryFilll = new ArrayList<String>(Arrays.asList(eventModuleConfiguration.getStatusCategoryFilter()));
                    filtersEv.put("statusCategory", Utilities.generateStringFromArrayList(statusCategoryFilll));
                }

                // Client provided Filters from the Module.
                if (eventModuleConfiguration.getExtraFilters() != null) {

                    // Each extra filter contributes its key and the value at index 1 of that
                    // filter, and entries whose value there is null are left out of the map.
                    Iterator<Map.Entry<String, NuncheeFilter>> iterator = eventModuleConfiguration.getExtraFilters().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, NuncheeFilter> activeCustomEntry = iterator.next();
                        String key = activeCustomEntry.getKey();
                        String objeValue = (String) activeCustomEntry.getValue().getValueFrom(1);
                        if (objeValue != null && objeValue instanceof String) {
                            if (objeValue != null) {
                                filtersEv.put(key, objeValue);
                            }
                        }
                    }
                }


                // Sort fields
                if (eventModuleConfiguration.getSortFields() != null && eventModuleConfiguration.getSortFields().length > 0) {
                    // All sort fields go into one direction only: with isSortDesc true and fields
                    // date and name, sortDesc holds both and sortAsc stays empty.
                    ArrayList<String> sortFields = new ArrayList<String>(Arrays.asList(eventModuleConfiguration.getSortFields()));

                    if (eventModuleConfiguration.isSortDesc()) {
                        sortDesc.addAll(sortFields);
                    } else {
                        sortAsc.addAll(sortFields);
                    }
                }
            }

            String queryString = null;

            // When a team filter exists, its value at index 1 is sent as the query string and
            // logged at error level for tracing.
            if (eventModuleConfiguration != null && eventModuleConfiguration.getTeamFilter() != null) {
                queryString = (String) eventModuleConfiguration.getTeamFilter().getValueFrom(1);
                Log.e("FxEventsCalls", "getEvents: " + (queryString));
            }
            // Headers are requested only when a configuration exists and asks for them.
            boolean showHeaders = eventModuleConfiguration != null && eventModuleConfiguration.isUseHeaders();


            // In this overload the query string comes before the headers flag, while the paged
            // overload passes them in the opposite order.
            Call<FXResponse<FXDataObject<EventModel>>> eventsCall = serviceHandler.tokenCallsInstance().getEventsBy(filtersEv,
                    Utilities.generateStringFromArrayList(sortAsc),
                    Utilities.generateStringFromArrayList(sortDesc),
                    Utilities.generateStringFromArrayList(fieldsOnly),
                    queryString, showHeaders);
            eventsCall.enqueue(new FXNuncheeServicesCallback<FXDataObject<EventModel>>() {
                @Override
                public void onError(Call<FXResponse<FXDataObject<EventModel>>> call, FXError error) {
                    // The fragment may have been collected or detached by the time the response
                    // arrives, and in either case the error is dropped so no dialog is shown on a
                    // fragment outside its activity.
                    NuncheeBaseFragment baseFragment = nuncheeBaseFragment.get();
                    if (baseFragment != null) {
                        if (!baseFragment.isAdded()) {
                            return;
                        }
                        baseFragment.showError(error);
                        // The analytics label falls back to unknown when the error has no user
                        // message.
                        FXAnalytics.trackAppEvent("System", "Error", "FxEventsCalls.getEvents onError: " + (error.getUserMessage() == null ? "unknown" : LocalizedString.getLocalizedString(error.getUserMessage())));
                    }
                }

                @Override
                public void onSuccess(Call<FXResponse<FXDataObject<EventModel>>> call, FXResponse<FXDataObject<EventModel>> response) {
                    // Success never touches the fragment, and listeners registered for
                    // GET_EVENTS_SUCCESS receive the items, sections, pagination and actor sender.
                    FxEventsActions.dispatchGetEventsSuccess(context, response, actorSender);
                }

                @Override
                public void onFailure(Call<FXResponse<FXDataObject<EventModel>>> call, Throwable t) {
                    NuncheeBaseFragment baseFragment = nuncheeBaseFragment.get();
                    if (baseFragment != null) {
                        if (!baseFragment.isAdded()) {
                            return;
                        }
                        // Transport failures pass the throwable itself to the fragment and log its
                        // message to analytics.
                        baseFragment.showError(t);
                        FXAnalytics.trackAppEvent("System", "Error", "FxEventsCalls.getEvents onFailure: " + t.getMessage());
                    }
                }
            });
        } else {
            // Uses the same guard as the callbacks, so nothing is shown when the fragment is gone
            // or not attached.
            NuncheeBaseFragment baseFragment = nuncheeBaseFragment.get();
            if (baseFragment != null) {
                if (!baseFragment.isAdded()) {
                    return;
                }
                baseFragment.showNoInternetConnectionErrorDialog();
            }
            return;
        }
    }


    /**
     * Service call to get Events Items for the given page.
     *
     * @param actorSender                the actor identification.
     * @param page                       the page to load.
     * @param eventModuleConfiguration   the configuration from the Client.
     */
    public static void getEvents(final String actorSender,
                                 int page,
                                 final EventModuleConfiguration eventModuleConfiguration) {

        // Builds the request the same way as the first overload, but every outcome is reported by
        // broadcast, so no fragment is needed and listeners tell callers apart by actorSender.
        final Context context = FXCoreApplication.getInstance();

        ArrayList<String> sortAsc = new ArrayList<>();
        ArrayList<String> sortDesc = new ArrayList<>();
        ArrayList<String> fieldsOnly = new ArrayList<String>();


        /**
         * Core HandlerServiceManger Reference
         */
        FXServiceManager serviceHandler = new FXServiceManager();
        serviceHandler.setupRestClient(context);
        /**
         * Network Util Helper Reference
         */
        NetworkConnection cd = new NetworkConnection(context);
        // Connectivity is checked before any filter work, so no request is built without a
        // network.
        if (cd.isNetworkOnline()) {
            final ObjectMapper objectMapper = new ObjectMapper();
            FXUserOptions.getUserOptions();

            /**
             * Filters for the request
             */
            FilterHashMap filtersEvent = null;
            if (eventModuleConfiguration != null) {

                filtersEvent = new FilterHashMap();

                if (eventModuleConfiguration.getStatusCategoryFilter() != null && eventModuleConfiguration.getStatusCategoryFilter().length > 0) {
                    ArrayList<String> statusCategoryFilll = new ArrayList<String>(Arrays.asList(eventModuleConfiguration.getStatusCategoryFilter()));
                    filtersEvent.put("statusCategory", Utilities.generateStringFromArrayList(statusCategoryFilll));
                }

                // Client provided Filters from the module
                if (eventModuleConfiguration.getExtraFilters() != null) {

                    Iterator<Map.Entry<String, NuncheeFilter>> iterator = eventModuleConfiguration.getExtraFilters().entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, NuncheeFilter> activeCustomEntry = iterator.next();
                        String key = activeCustomEntry.getKey();
                        String objeValue = (String) activeCustomEntry.getValue().getValueFrom(1);
                        if (objeValue != null && objeValue instanceof String) {
                            if (objeValue != null) {
                                filtersEvent.put(key, objeValue);
                            }
                        }
                    }
                }
            }
            // Sort fields
            if (eventModuleConfiguration != null && eventModuleConfiguration.getSortFields() != null && eventModuleConfiguration.getSortFields().length > 0) {
                // Unlike in the first overload, sorting is built outside the configuration block
                // with its own null check, and the outcome is the same.
                ArrayList<String> sortFields = new ArrayList<String>(Arrays.asList(eventModuleConfiguration.getSortFields()));

                if (eventModuleConfiguration.isSortDesc()) {
                    sortDesc.addAll(sortFields);
                } else {
                    sortAsc.addAll(sortFields);
                }
            }
            boolean showHeaders = eventModuleConfiguration != null && eventModuleConfiguration.isUseHeaders();

            String eventQuery = null;
            if (eventModuleConfiguration != null && eventModuleConfiguration.getTeamFilter() != null) {
                eventQuery = (String) eventModuleConfiguration.getTeamFilter().getValueFrom(1);
                Log.e("FxEventsCalls", "getEvents: " + (eventQuery));
            }


            // Logs the whole filter map, which is null when there is no configuration.
            Log.e("FxEventsCalls", "filters: " + filtersEvent);

            // Core Service call
            Call<FXResponse<FXDataObject<EventModel>>> eventsCall = serviceHandler.tokenCallsInstance().getEventsBy(page,
                    filtersEvent,
                    Utilities.generateStringFromArrayList(sortAsc),
                    Utilities.generateStringFromArrayList(sortDesc),
                    Utilities.generateStringFromArrayList(fieldsOnly),
                    showHeaders,
                    eventQuery);
            eventsCall.enqueue(new FXNuncheeServicesCallback<FXDataObject<EventModel>>() {
                @Override
                public void onSuccess(Call<FXResponse<FXDataObject<EventModel>>> call, FXResponse<FXDataObject<EventModel>> response) {
                    // Pagination is serialized only for a debug log; a serialization failure is
                    // printed and the success broadcast still goes out.
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        Log.d(TAG, "FXServiceManager " + mapper.writeValueAsString(response.getPagination()));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    // The items, sections and pagination from this page go to LOAD_MORE_SUCCESS
                    // listeners.
                    FxEventsActions.dispatchLoadMoreSuccess(context, response.getData(), response.getPagination(), actorSender);
                }

                @Override
                public void onError(Call<FXResponse<FXDataObject<EventModel>>> call, FXError error) {
                    // Codes 300 through 500 keep the server's error, while any other code, for
                    // example 503 or a 2xx code, is replaced by a blank FXError, so listeners only
                    // see server detail for that range.
                    if (error.getCode() > 299 && error.getCode() <= 500) {
                        FxEventsActions.dispatchLoadMoreError(context, error, actorSender);
                    } else {
                        FXError uxerror = new FXError();
                        FxEventsActions.dispatchLoadMoreError(context, uxerror, actorSender);
                    }
                }

                @Override
                public void onFailure(Call<FXResponse<FXDataObject<EventModel>>> call, Throwable t) {
                    // Transport failures also send a blank FXError through LOAD_MORE_ERROR, so
                    // listeners cannot tell them apart from the replaced error codes.
                    FXError error = new FXError();
                    FxEventsActions.dispatchLoadMoreError(context, error, actorSender);
                    t.printStackTrace();
                }
            });
        } else {
            // When offline, the paged call broadcasts LOAD_MORE_NO_INTERNET with the actor sender
            // instead of showing a dialog.
            FxEventsActions.dispatchLoadMoreNoInternet(context, actorSender);
            return;
        }
    }
}
