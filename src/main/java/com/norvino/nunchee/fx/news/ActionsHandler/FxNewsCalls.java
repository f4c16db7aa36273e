/*
 * Performs the news REST requests and turns their outcomes into events. Each public method builds
 * a query filter from a NewsModuleConfiguration through setFilters, splits the configured sort
 * fields into an ascending or a descending list, checks connectivity, and enqueues a Retrofit call
 * on a freshly set-up FXServiceManager. The callbacks then hand results to FxNewsActions
 * broadcasts, and errors, failures or offline state to EventsHandler or to the load-more
 * broadcasts. Requests are asynchronous, so each method returns before any event fires, and
 * actorID rides along so receivers can tell whose request produced a result.
 */
package com.norvino.nunchee.fx.news.ActionsHandler;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.norvino.nunchee.fx.news.Configuration.NewsModuleConfiguration;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeFilter;
import com.dalnenia.nunchee.fx.core.utils.FilterHashMap;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import retrofit2.Call;

public class FxNewsCalls {

    private static final String TAG = "FxNewsCalls";

    /**
     * Returns an empty filter when the configuration is null; otherwise it sets "featured" to
     * "false" and "displayDetails" to the inverse of isFilterDataWithoutDetails, then adds extra
     * filters and tags. Example: data-without-details on and tag filters {"sport","local"} give
     * featured=false, displayDetails=false and tags set to the joined form of that list.
     */
    private static FilterHashMap setFilters(Context context, NewsModuleConfiguration newsModuleConfiguration){
        FilterHashMap filter = new FilterHashMap();
        if (newsModuleConfiguration != null){
            filter.put("featured","false");

            if (newsModuleConfiguration.isFilterDataWithoutDetails()){
                filter.put("displayDetails","false");
            }  else {
                filter.put("displayDetails","true");
            }


            // Each extra filter adds at most one entry, read with getValueFrom(1): a String is
            // stored as is, an ArrayList is joined into one string, and any other value, null
            // included, adds nothing. Each entry's NuncheeFilter must be non-null, since
            // getValueFrom is called on it.
            if (newsModuleConfiguration.getExtraFilters() != null ) {
                for (Map.Entry<String, NuncheeFilter> entry : newsModuleConfiguration.getExtraFilters().entrySet()) {
                    String key = entry.getKey();
                    Object value = entry.getValue().getValueFrom(1);
                    if (value instanceof String) {
                        String stringValue = (String) value;
                        if (stringValue != null) {
                            filter.put(key, stringValue);
                        }
                    } else if (value instanceof ArrayList) {
                        filter.put(key, Utilities.generateStringFromArrayList((ArrayList<String>) value));
                    }
                }
            }

            // Tags arrive as an array and are copied into an ArrayList, the type the join helper
            // accepts.
            if (newsModuleConfiguration.getTagFilters() != null) {
                filter.put("tags", Utilities.generateStringFromArrayList(new ArrayList<String>(Arrays.asList(newsModuleConfiguration.getTagFilters()))));
            }


        }

        return filter;
    }

    /**
     * Fetches the first page of news; success broadcasts GET_NEWS_SUCCESS through FxNewsActions,
     * while server errors, transport failures and offline state go to EventsHandler.
     * newsModuleConfiguration must be non-null here because its sort settings are read directly
     * below, even though setFilters accepts null.
     */
    public static void getNews(final Context context, final String actorID, NewsModuleConfiguration newsModuleConfiguration){

        FilterHashMap filter = setFilters(context, newsModuleConfiguration);

        FXServiceManager manager = new FXServiceManager();
        // A new manager and rest client are set up on every call; nothing is kept between
        // requests.
        manager.setupRestClient(context);
        NetworkConnection networkConnection = new NetworkConnection(context);

        ArrayList<String> sortFields=null;
        ArrayList<String> sortFieldsdesc = null;

        // All sort fields go to one list: the descending list when isSortDesc is true, the
        // ascending list otherwise; a null or empty array leaves both lists null. Example: fields
        // {"date","title"} with isSortDesc true give sortFieldsdesc [date, title] and sortFields
        // null.
        if (newsModuleConfiguration.getSortFields()!= null && newsModuleConfiguration.getSortFields().length > 0 && newsModuleConfiguration.isSortDesc()){
            sortFieldsdesc =new ArrayList<String>( Arrays.asList(newsModuleConfiguration.getSortFields()));
        } else if (newsModuleConfiguration.getSortFields()!= null && newsModuleConfiguration.getSortFields().length > 0 && !newsModuleConfiguration.isSortDesc()){
            sortFields = new ArrayList<String>( Arrays.asList(newsModuleConfiguration.getSortFields()));
            sortFieldsdesc = null;
        }
        if (networkConnection.isNetworkOnline()){
            UserProfile.getProfile();

            // enqueue sends the request asynchronously; the callbacks below run later, after
            // getNews has returned.
            manager.newsCallsInstance()
                    .getNewsBy(filter, Utilities.generateStringFromArrayList(sortFields), Utilities.generateStringFromArrayList(sortFieldsdesc),Utilities.generateStringFromArrayList(null))
                    .enqueue(new FXNuncheeServicesCallback<FXDataObject<NewsModel>>(){

                        @Override
                        public void onSuccess(Call<FXResponse<FXDataObject<NewsModel>>> call, FXResponse<FXDataObject<NewsModel>> response) {
                            FxNewsActions.dispatchGetNewsSuccess(context,response,actorID);
                        }

                        @Override
                        public void onError(Call<FXResponse<FXDataObject<NewsModel>>> call, FXError fxError) {
                            // A server-reported error both shows a dialog on the given context and
                            // forwards the error to EventsHandler.
                            Utilities.createSimpleErrorDialog(context,fxError);
                            EventsHandler.sendError(context,fxError);
                        }

                        @Override
                        public void onFailure(Call<FXResponse<FXDataObject<NewsModel>>> call, Throwable t) {

                            // The failure description is assembled from the throwable's message,
                            // its localized message and its stack trace serialized to JSON by
                            // Jackson; the localized message is appended only when getMessage is
                            // non-null, and if serialization throws, the text gathered so far is
                            // kept.
                            FXError fxError = new FXError();
                            String streamTrace ="";
                            if (t != null) {
                                if (t.getMessage() != null) {
                                    streamTrace += t.getMessage()+" ";
                                }
                                if (t.getMessage() != null) {
                                    streamTrace += " "+t.getLocalizedMessage() + " ";
                                }
                                if (t.getStackTrace() != null){
                                    ObjectMapper objectMapper = new ObjectMapper();
                                    try {
                                        streamTrace += " "+objectMapper.writeValueAsString(t.getStackTrace());
                                    } catch (JsonProcessingException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            Log.d(TAG, "failure "+ streamTrace);

                            fxError.setErrorDescription(streamTrace);

                            EventsHandler.sendFail(context,fxError);
                        }
                    });
        } else {
            // Offline: no request is made, and EventsHandler receives an FXError with no fields
            // set.
            FXError fxError = new FXError();
            EventsHandler.sendNoInternet(context,fxError);
        }

    }


    /**
     * Fetches a given page for load-more; unlike the first-page overload, every outcome goes to
     * the LOAD_MORE_* broadcasts, so only receivers registered through
     * FxNewsActions.registerLoadMore hear it. pageNumber is passed to the service unchanged.
     */
    public static void getNews(final Context context, int pageNumber, final String actorID, NewsModuleConfiguration newsModuleConfiguration){

        FilterHashMap filter = setFilters(context, newsModuleConfiguration);

        FXServiceManager manager = new FXServiceManager();
        manager.setupRestClient(context);
        NetworkConnection networkConnection = new NetworkConnection(context);

        ArrayList<String> sortFields=null;
        ArrayList<String> sortFieldsdesc = null;

        if (newsModuleConfiguration.getSortFields()!= null && newsModuleConfiguration.getSortFields().length > 0 && newsModuleConfiguration.isSortDesc()){
            sortFieldsdesc =new ArrayList<String>( Arrays.asList(newsModuleConfiguration.getSortFields()));
        } else if (newsModuleConfiguration.getSortFields()!= null && newsModuleConfiguration.getSortFields().length > 0 && !newsModuleConfiguration.isSortDesc()){
            sortFields = new ArrayList<String>( Arrays.asList(newsModuleConfiguration.getSortFields()));
            sortFieldsdesc = null;
        }

        if (networkConnection.isNetworkOnline()){

            manager.newsCallsInstance()
                    .getNewsBy(pageNumber, filter, Utilities.generateStringFromArrayList(sortFields), Utilities.generateStringFromArrayList(sortFieldsdesc),Utilities.generateStringFromArrayList(null))
                    .enqueue(new FXNuncheeServicesCallback<FXDataObject<NewsModel>>(){

                        @Override
                        public void onSuccess(Call<FXResponse<FXDataObject<NewsModel>>> call, FXResponse<FXDataObject<NewsModel>> response) {
                            // Data and pagination are taken out of the response separately because
                            // dispatchLoadMoreSuccess accepts them as two arguments.
                            FxNewsActions.dispatchLoadMoreSuccess(context,response.getData(),response.getPagination(),actorID);
                        }

                        @Override
                        public void onError(Call<FXResponse<FXDataObject<NewsModel>>> call, FXError fxError) {
                            FxNewsActions.dispatchLoadMoreError(context,fxError);
                        }

                        @Override
                        public void onFailure(Call<FXResponse<FXDataObject<NewsModel>>> call, Throwable t) {

                            // A transport failure is reported on the same load-more error action
                            // as a server error, with an FXError that has no description set.
                            FXError fxError = new FXError();

                            FxNewsActions.dispatchLoadMoreError(context,fxError);
                        }
                    });
        } else {
            FxNewsActions.dispatchLoadMoreNoInternet(context);

        }
    }

    /**
     * Fetches featured news with the same configuration filters and sort lists, but with
     * "featured" put as "true" under the key setFilters filled with "false".
     */
    public static void getFeaturedNews(final Context context, final String actorID, NewsModuleConfiguration newsModuleConfiguration) {

        FilterHashMap filter = setFilters(context, newsModuleConfiguration);

        FXServiceManager manager = new FXServiceManager();
        manager.setupRestClient(context);
        NetworkConnection networkConnection = new NetworkConnection(context);

        ArrayList<String> sortFields=null;
        ArrayList<String> sortFieldsdesc = null;

        if (newsModuleConfiguration.getSortFields()!= null && newsModuleConfiguration.getSortFields().length > 0 && newsModuleConfiguration.isSortDesc()){
            sortFieldsdesc =new ArrayList<String>( Arrays.asList(newsModuleConfiguration.getSortFields()));
        } else if (newsModuleConfiguration.getSortFields()!= null && newsModuleConfiguration.getSortFields().length > 0 && !newsModuleConfiguration.isSortDesc()){
            sortFields = new ArrayList<String>( Arrays.asList(newsModuleConfiguration.getSortFields()));
            sortFieldsdesc = null;
        }

        if (networkConnection.isNetworkOnline()){

            // setFilters always returns a new map, so the first branch is the one taken; the else
            // branch builds a fresh map if filter is null.
            if (filter != null) {
                filter.put("featured", "true");
            } else {
                filter = new FilterHashMap();
                filter.put("featured", "true");
            }

            // With a null context no request is sent, and no event of any kind is dispatched.
            if (context != null) {

                manager.newsCallsInstance()
                        .getFeaturedNews(filter, Utilities.generateStringFromArrayList(sortFields), Utilities.generateStringFromArrayList(sortFieldsdesc), Utilities.generateStringFromArrayList(null))
                        .enqueue(new FXNuncheeServicesCallback<FXDataObject<NewsModel>>() {

                            @Override
                            public void onSuccess(Call<FXResponse<FXDataObject<NewsModel>>> call, FXResponse<FXDataObject<NewsModel>> response) {
                                FxNewsActions.dispatchFeaturedNewsSuccess(context, response, actorID);
                            }

                            @Override
                            public void onError(Call<FXResponse<FXDataObject<NewsModel>>> call, FXError fxError) {
                            // Server errors go only to EventsHandler; no dialog is shown for
                            // featured news.
                            EventsHandler.sendError(context, fxError);
                        }

                            @Override
                            public void onFailure(Call<FXResponse<FXDataObject<NewsModel>>> call, Throwable t) {


                                // Only the throwable's cause is logged; the FXError sent to
                                // EventsHandler has no description set.
                                FXError fxError = new FXError();
                                if (t != null && t.getCause() != null) {
                                    Log.d(TAG, "failure " + t.getCause().toString() + " ");
                                }

                                EventsHandler.sendFail(context, fxError);
                            }
                        });
            }
        } else {
            FXError fxError = new FXError();
            EventsHandler.sendNoInternet(context,fxError);

        }
    }


    /**
     * Loads one news item by id; success broadcasts GET_NEWS_DETAIL_SUCCESS, and
     * childFragmentManager is captured so the error callback can show a notification dialog when
     * it runs later.
     */
    public static void getNewsDetail(final Context context,String newsID,String actorID, final FragmentManager childFragmentManager) {

        FXServiceManager manager = new FXServiceManager();
        manager.setupRestClient(context);
        NetworkConnection networkConnection = new NetworkConnection(context);

        if (networkConnection.isNetworkOnline()){
            manager.newsCallsInstance()
                    .getNewsDetail(newsID)
                    .enqueue(new FXNuncheeServicesCallback<NewsModel>(){

                        @Override
                        public void onSuccess(Call<FXResponse<NewsModel>> call, FXResponse<NewsModel> response) {
                            FxNewsActions.dispatchGetNewsDetailSucess(context,response,actorID);
                        }

                        @Override
                        public void onError(Call<FXResponse<NewsModel>> call, FXError fxError) {
                            // The user message is turned into a display string by
                            // getStringFromHash before the dialog is shown, and the error then
                            // also goes to EventsHandler.
                            Utilities.dialogErrorNotification(childFragmentManager,Utilities.getStringFromHash(fxError.getUserMessage()));
                            EventsHandler.sendError(context,fxError);
                        }

                        @Override
                        public void onFailure(Call<FXResponse<NewsModel>> call, Throwable t) {

                            // Builds the description like getNews, but starts with the cause's
                            // text and checks each part on its own; e.g. a throwable with a cause
                            // and a message gives cause, message, localized message and serialized
                            // stack in that order.
                            FXError fxError = new FXError();
                            String streamTrace ="";
                            if (t != null && t.getCause() != null) {
                                streamTrace += t.getCause().toString()+" ";
                            }
                            if (t != null && t.getMessage() != null) {
                                streamTrace += t.getMessage()+" ";
                            }
                            if (t != null && t.getLocalizedMessage() != null) {
                                streamTrace += " "+t.getLocalizedMessage() + " ";
                            }
                            if (t != null && t.getStackTrace() != null){
                                ObjectMapper objectMapper = new ObjectMapper();
                                try {
                                    streamTrace += " "+objectMapper.writeValueAsString(t.getStackTrace());
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                }
                            }
                            Log.d(TAG, "failure "+ streamTrace);

                            fxError.setErrorDescription(streamTrace);
                            EventsHandler.sendFail(context,fxError);
                        }
                    });

        } else {
            // Offline: sends an FXError with no fields set to EventsHandler without contacting the
            // service.
            FXError fxError = new FXError();
            EventsHandler.sendNoInternet(context,fxError);

        }

    }
}
