/*
 * Shows the events of one actor in a RecyclerView. Pages are requested through FxEventsCalls, and
 * the answers come back as broadcasts that are accepted only when their EVENT_SENDER matches
 * actorID, ignoring case. onViewCreated first reads the configuration from the arguments or from
 * saved state, binds the views, picks a layout manager and registers the receivers, and only then
 * asks for the first page. getEventsSuccess hands that page to setFirstData, which rebuilds the
 * adapter, header decoration, empty state and load-more listener; later pages are appended by
 * loadMoreSuccess. Tournament icons arrive separately through an Rx use case and are pushed into
 * whichever adapter exists at that moment.
 */
package com.dalnenia.nunchee.fx.events.Fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventMediaModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.di.fragment.NuncheeFragment;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.reactive.RxSchedulerExtKt;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.usecase.sports.TournamentsUseCase;
import com.dalnenia.nunchee.fx.core.utils.DialogUtils;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.events.Adapters.EventsAdapter;
import com.dalnenia.nunchee.fx.events.EventModuleConfiguration;
import com.dalnenia.nunchee.fx.events.EventsHandler.FxEventsActions;
import com.dalnenia.nunchee.fx.events.EventsHandler.FxEventsCalls;
import com.dalnenia.nunchee.fx.events.Interfaces.DateFormatter;
import com.dalnenia.nunchee.fx.events.Interfaces.EventsNotifications;
import com.dalnenia.nunchee.fx.events.Interfaces.LoadMore;
import com.dalnenia.nunchee.fx.events.R;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.inject.Inject;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class EventsFragment extends NuncheeFragment {

    private static final String TAG = "EventsFragment";
    /**
     * Request code checked in onActivityResult; only a result carrying this code and RESULT_OK has
     * its extras read.
     */
    private static int ON_RESULT_VIDEO = 1;
    /**
     * The same list object is handed to EventsAdapter in setFirstData, and loadMoreSuccess appends
     * to it in place before calling notifyDataSetChanged. Replacing the field without rebuilding
     * the adapter would leave the two out of step.
     */
    private ArrayList<EventModel> itemsList = new ArrayList<>();
    /**
     * Gates pullToRefreshListener; it is restored from saved state and defaults to false.
     */
    boolean havePullToRefresh = false;
    /**
     * True only when the latest first-page response had a next page. It decides whether the "no
     * more items" banner may appear once paging runs out, so a list that never had a second page
     * shows no banner.
     */
    boolean eventsHavePagination = false;
    DateFormatter dateFormatter;
    EventsNotifications onNotification;
    private View rootView;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    private ProgressBar endlessProgress;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    private ArrayList<SectionModel> sectionList = new ArrayList<>();
    private StickyHeaderDecoration headersDecor;
    private EventsAdapter eventsAdapter;
    private boolean hasStickyHeaders;
    private SwipeRefreshLayout pullToRefresh;
    private FXPagination pagination;
    /**
     * Set to false on first creation so that createWithoutData requests the first page.
     */
    private boolean isWithData;
    private LinearLayout noMoreItems;
    private LinearLayout requestMoreElements;
    /**
     * Compared against each broadcast's EVENT_SENDER so that instances showing other actors ignore
     * replies that are not theirs. It is also passed with every page request.
     */
    private String actorID;
    private String serializedExtras;
    private String finishTrigger;
    /**
     * Built from the base configuration in onViewCreated, or from JSON in restoreInstance. Most
     * methods below dereference it without a null check, so it has to be set before
     * setBroadcastReceivers and setFirstData run.
     */
    private EventModuleConfiguration configuration;
    /**
     * Defaults to true and is overwritten by isAutoloadNextPages. When false, reaching the end of
     * the list shows a tap-to-load bar instead of requesting the next page directly.
     */
    private boolean automaticLoadMore = true;

    @Inject
    RxScheduler scheduler;

    @Inject
    TournamentsUseCase tournamentsUseCase;

    /**
     * Holds the tournaments subscription; it is cleared in onDestroyView so the callback stops
     * touching the adapter once the view is gone.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // rootView is kept because setViews and setLayoutManager look every child up from it,
        // possibly more than once.
        rootView = inflater.inflate(R.layout.fragment_event, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        final Bundle bundle = getArguments();

        // Reads the configuration (or the saved state) and starts loading
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] params) {
                if (savedInstanceState == null ) {
                    Log.d(TAG, "first time");
                    isWithData = false;
                    if (bundle != null) {

                        // The key matches the one written by newInstance.
                        FxBaseModuleConfiguration configuration = bundle.getParcelable("configuration");

                        ObjectMapper mapper = new ObjectMapper();

                        if (configuration != null) {
                            try {
                                // Converts the generic base configuration into
                                // EventModuleConfiguration by writing getBaseConfig() to JSON and
                                // reading it back as the typed class. If that fails, the field
                                // keeps its previous value, which is null on first creation.
                                EventsFragment.this.configuration = mapper.readValue(mapper.writeValueAsString(configuration.getBaseConfig()), EventModuleConfiguration.class);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }


                        if (EventsFragment.this.configuration != null) {
                            // Must run after the conversion above, because only the typed
                            // configuration exposes the autoload flag.
                            EventsFragment.this.automaticLoadMore = EventsFragment.this.configuration.isAutoloadNextPages();
                        }


                        serializedExtras = bundle.getString("serializedExtras");
                        finishTrigger = bundle.getString("finishTrigger");
                        actorID = bundle.getString("actorID");

                        // Binds the views before setLayoutManager and setBroadcastReceivers, since
                        // both use recyclerView or pullToRefresh.
                        setViews();

                        if (getActivity() != null && EventsFragment.this.configuration != null && EventsFragment.this.configuration.isUseFullscreenLoader()) {
                            // With the fullscreen loader the global loader stands in for the
                            // inline spinner, so the inline one is hidden on the UI thread.
                            // setViews already skips showing it in this mode; this also covers the
                            // case where it was visible in the layout.
                            TransitionsIntents.startLoading();
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progress.setVisibility(View.GONE);
                                }
                            });
                        }

                        setLayoutManager();

                        setBroadcastReceivers(); // before the call: its answer must find the receivers
                        if (!isWithData) {
                            // Asks for the first page; the reply arrives as GET_EVENTS_SUCCESS and
                            // goes through getEventsSuccess to setFirstData.
                            createWithoutData(false);
                        }

                    }
                } else {
                    Log.d(TAG, "restore instance");
                    // On restore nothing is fetched; the saved list is shown again, so the inline
                    // spinner is hidden at once.
                    setViews();

                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progress.setVisibility(View.GONE);
                            }
                        });

                    }
                    // restoreInstance must come before setFirstData, because setFirstData reads
                    // the restored configuration, pagination, actorID and hasStickyHeaders.
                    restoreInstance(savedInstanceState);
                    // Passes copies of the restored lists. setFirstData clears this.itemsList
                    // before taking its argument, so passing the field itself would empty it
                    // first.
                    setFirstData(new ArrayList<EventModel>() {{
                            addAll(itemsList);
                        }}, new ArrayList<SectionModel>() {{
                            addAll(sectionList);
                        }},
                                 pagination);
                    setBroadcastReceivers();
                }

                return null;
            }
        }.doInBackground(new Object[0]);

        // Fetches tournament icons; if no adapter exists yet, the result is dropped, and
        // setFirstData fetches again when it builds an adapter without sections.
        getTournaments();

    }

    /**
     * Registers six receivers through the module helpers and records each receiver together with
     * its action name in the broadcast list. It then registers refreshTournament with
     * LocalBroadcastManager, using the configured refresh intent name when one is set and
     * otherwise the fixed default action. configuration must be non-null when this runs.
     */
    private void setBroadcastReceivers() {
        FxEventsActions.registerGetEventsSuccess(this.getActivity(), getEventsSuccess);
        FxEventsActions.registerEventClicks(this.getActivity(), eventClick);
        EventsHandler.registerEventNoInternet(this.getActivity(), noInternetBroadcastForPullToRefresh);
        FxEventsActions.registerLoadMore(this.getActivity(), loadMoreSuccess, loadMoreError, loadMoreNoInternet);

        BroadcastModel broadcastModel = new BroadcastModel();
        broadcastModel.setBroadcastReceiver(getEventsSuccess);
        broadcastModel.setIntentFilter(new IntentFilter("GET_EVENTS_SUCCESS"));
        broadcast.add(broadcastModel);

        broadcastModel = new BroadcastModel();
        broadcastModel.setBroadcastReceiver(eventClick);
        broadcastModel.setIntentFilter(new IntentFilter("EVENTS_CLICK"));
        broadcast.add(broadcastModel);

        broadcastModel = new BroadcastModel();
        broadcastModel.setBroadcastReceiver(noInternetBroadcastForPullToRefresh);
        broadcastModel.setIntentFilter(new IntentFilter("EVENT_NO_INTERNET_CONNECTION"));
        broadcast.add(broadcastModel);

        broadcastModel = new BroadcastModel();
        broadcastModel.setBroadcastReceiver(loadMoreSuccess);
        broadcastModel.setIntentFilter(new IntentFilter("LOAD_MORE_SUCCESS"));
        broadcast.add(broadcastModel);

        broadcastModel = new BroadcastModel();
        broadcastModel.setBroadcastReceiver(loadMoreError);
        broadcastModel.setIntentFilter(new IntentFilter("LOAD_MORE_ERROR"));
        broadcast.add(broadcastModel);

        broadcastModel = new BroadcastModel();
        broadcastModel.setBroadcastReceiver(loadMoreNoInternet);
        broadcastModel.setIntentFilter(new IntentFilter("LOAD_MORE_NO_INTERNET"));
        broadcast.add(broadcastModel);

        // A null or empty refresh name falls back to the default action below.
        if (configuration.getRefreshIntentName() != null && !configuration.getRefreshIntentName().isEmpty()) {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshTournament,
                                                                              new IntentFilter(configuration.getRefreshIntentName()));
        } else {
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshTournament,
                                                                              new IntentFilter("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"));
        }
    }

    @Override
    public void eventRefresh() {
        Log.d(TAG, "dispatchRefresh " + actorID);
        setViews();
        FxEventsCalls.getEvents(new WeakReference<NuncheeBaseFragment>(EventsFragment.this), actorID, configuration);

    }

    /**
     * Reads back every key written by onSaveInstanceState. Missing booleans fall back to true for
     * hasStickyHeaders and false for the others. Nothing happens when there is no bundle or no
     * activity.
     */
    private void restoreInstance(Bundle savedInstanceState) {
        if (savedInstanceState != null && getActivity() != null) {

            hasStickyHeaders = savedInstanceState.getBoolean("hasStickyHeaders", true);
            havePullToRefresh = savedInstanceState.getBoolean("havePullToRefresh", false);

            itemsList = savedInstanceState.getParcelableArrayList("events");
            sectionList = savedInstanceState.getParcelableArrayList("sections");
            pagination = savedInstanceState.getParcelable("pagination");

            eventsHavePagination = savedInstanceState.getBoolean("eventsHavePagination", false);

            actorID = savedInstanceState.getString("actorID");

            // The layout manager must exist before its saved scroll state can be applied below.
            setLayoutManager();

            if (savedInstanceState.getParcelable("recyclerviewState") != null) {
                try {
                    // A failure to apply the saved scroll state is only logged; the list then
                    // starts from the top.
                    recyclerView.getLayoutManager().onRestoreInstanceState(savedInstanceState.getParcelable("recyclerviewState"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }


            String configurationString = savedInstanceState.getString("configuration");


            ObjectMapper mapper = new ObjectMapper();


            if (configurationString != null) {
                try {
                    // Restores the configuration from the JSON stored under "configuration"; a
                    // parse failure leaves the field as it was.
                    configuration = mapper.readValue(configurationString, EventModuleConfiguration.class);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }


        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

        if (getActivity() != null) {

            super.onSaveInstanceState(outState);
            outState.putBoolean("hasStickyHeaders", hasStickyHeaders);
            outState.putBoolean("havePullToRefresh", havePullToRefresh);
            outState.putParcelableArrayList("events", itemsList);
            outState.putParcelableArrayList("sections", sectionList);
            outState.putParcelable("pagination", pagination);
            outState.putString("actorID", actorID);
            outState.putBoolean("eventsHavePagination", eventsHavePagination);

            if (recyclerView != null && recyclerView.getLayoutManager() != null) {
                outState.putParcelable("recyclerviewState", recyclerView.getLayoutManager().onSaveInstanceState());
            }

            ObjectMapper mapper = new ObjectMapper();

            try {
                // The configuration is stored as a Jackson JSON string rather than as a
                // parcelable; a serialisation error only skips that key.
                outState.putString("configuration", mapper.writeValueAsString(configuration));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads tournament icon data through the use case on the schedulers that applyScheduler sets
     * up. On success the items go into the current adapter, which is then redrawn; errors are only
     * printed.
     */
    private void getTournaments() {

        compositeDisposable.add(RxSchedulerExtKt.applyScheduler(tournamentsUseCase.getIconsForCards(), scheduler)
                .subscribe(new Consumer<FXResponse<FXDataObject<TournamentsModel>>>() {
                    @Override
                    public void accept(FXResponse<FXDataObject<TournamentsModel>> tournamentsModelFXResponse) {
                        // The adapter is null until setFirstData has run at least once, and a
                        // result arriving before that is discarded.
                        if (eventsAdapter != null) {
                            eventsAdapter.setTournaments(tournamentsModelFXResponse.getData().getItems());
                            eventsAdapter.notifyDataSetChanged();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }));

    }


    /**
     * Rebuilds the whole list from a first page. It stores pagination and items, sorts the
     * sections, removes the old sticky-header decoration and creates a new EventsAdapter. It then
     * installs the load-more listener when there is pagination, adds headers when configured, and
     * toggles the empty state. It ends by stopping the global loader.
     */
    private void setFirstData(ArrayList<EventModel> itemsList, ArrayList<SectionModel> sectionList, FXPagination pagination) {


        this.pagination = pagination;
        this.itemsList.clear();
        // After clearing the old list the field takes the caller's list object, so later appends
        // in loadMoreSuccess grow that list.
        this.itemsList = itemsList;

        // getSectionsList sorts the given list in place by index and returns that same object.
        this.sectionList = getSectionsList(sectionList);
        try {
            // headersDecor is null until a decoration has been added once; the try keeps any
            // failure here from stopping the rebuild.
            recyclerView.removeItemDecoration(headersDecor);
        } catch (Exception e) {
            e.printStackTrace();
        }
        recyclerView.invalidateItemDecorations();

        eventsAdapter = new EventsAdapter((AppCompatActivity) getActivity(),
                                          this.itemsList,
                                          getChildFragmentManager(),
                                          true,
                                          recyclerView,
                                          setDateFormatter(LocalizedString.getLocalizedString(configuration.getCellDateFormat(), FXCoreApplication.getInstance().getLanguage())),
                                          this.sectionList,
                                          actorID,
                                          configuration);
        recyclerView.setAdapter(eventsAdapter);

        // The new adapter has none of the tournaments given to the previous one, so they are
        // fetched again when there are no sections.
        if (this.sectionList == null || this.sectionList.size() == 0) {

            getTournaments();

        }
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        eventsAdapter.notifyDataSetChanged();

        // Without pagination no load-more listener is set, so scrolling to the end does nothing.
        if (this.pagination != null) {
            eventsAdapter.setOnLoadMoreListener(new LoadMore() {
                @Override
                public void onLoadMore() {
                    // next holds the page number as text. For example, next "3" sends
                    // getEvents(actorID, 3, configuration), and Integer.parseInt requires it to be
                    // a plain decimal number.
                    if (EventsFragment.this.pagination.getNext() != null) {


                        // The automatic path shows the footer spinner and requests the page right
                        // away. The reply arrives as LOAD_MORE_SUCCESS, LOAD_MORE_ERROR or
                        // LOAD_MORE_NO_INTERNET.
                        if (automaticLoadMore) {
                            endlessProgress.setVisibility(View.VISIBLE);

                            //send message to get pagination
                            if (EventsFragment.this != null && EventsFragment.this.pagination != null && EventsFragment.this.pagination.getNext() != null) {
                                FxEventsCalls.getEvents(actorID, Integer.parseInt(EventsFragment.this.pagination.getNext()), configuration);
                            }
                        } else {
                            // In manual mode a tap on the bar requests the next page and hides the
                            // bar again.
                            requestMoreElements.setVisibility(View.VISIBLE);
                            requestMoreElements.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // With the fullscreen loader the footer spinner stays hidden;
                                    // otherwise it is shown while the page loads.
                                    if (configuration.isUseFullscreenLoader()) {
                                        endlessProgress.setVisibility(View.GONE);
                                    } else {
                                        endlessProgress.setVisibility(View.VISIBLE);
                                    }

                                    if (EventsFragment.this != null && EventsFragment.this.pagination != null && EventsFragment.this.pagination.getNext() != null) {
                                        FxEventsCalls.getEvents(actorID, Integer.parseInt(EventsFragment.this.pagination.getNext()), configuration);
                                    }
                                    requestMoreElements.setVisibility(View.GONE);

                                }
                            });
                            // If nothing is tapped, the bar disappears after 2000 ms and the
                            // adapter's loading flag is reset, so a later scroll to the end can
                            // offer it again.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    requestMoreElements.setVisibility(View.GONE);
                                    eventsAdapter.setLoading(false);
                                }
                            }, 2000);

                        }

                    } else {
                        // Reached when next is null. The banner shows only if the first page had a
                        // next page, and after 1000 ms it hides and loading is reset.
                        if (EventsFragment.this.pagination != null && EventsFragment.this.pagination.getNext() == null && eventsHavePagination) {
                            noMoreItems.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    noMoreItems.setVisibility(View.GONE);
                                    eventsAdapter.setLoading(false);
                                }
                            }, 1000);
                        }

                    }
                }
            });
        }

        // Sticky headers are added only when the configuration enables them and at least one
        // section exists; hasStickyHeaders is passed on to the decoration.
        if (configuration.isUseHeaders()) {

            if (sectionList != null && sectionList.size() > 0) {
                headersDecor = new StickyHeaderDecoration(eventsAdapter, hasStickyHeaders);
                recyclerView.addItemDecoration(headersDecor);
            }
        }


        if (this.itemsList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyState.setVisibility(View.GONE);
            emptyIcon.setVisibility(View.GONE);
        } else {

            // The configured empty text is localised for the app language; when it is null or
            // empty the bundled no_content_available string is used.
            if (configuration.getEmptyText() != null && !configuration.getEmptyText().isEmpty()) {
                emptyState.setText(LocalizedString.getLocalizedString(configuration.getEmptyText(),
                                                                      FXCoreApplication.getInstance().getLanguage()));
            } else {
                emptyState.setText(getResources().getString(R.string.no_content_available));
            }
            emptyState.setVisibility(View.VISIBLE);

            // The empty icon comes from configuration.getEmptyIcon(), with square1x1 as the
            // placeholder, so an empty icon entry must be configured.
            Utilities.loadImage(FXCoreApplication.getAppContext(),
                                emptyIcon,
                                configuration.getEmptyIcon().get_id(),
                                R.drawable.square1x1,
                                configuration.getEmptyIcon().getType(),
                                configuration.getEmptyIcon().getMode());

            emptyIcon.setVisibility(View.VISIBLE);
            // The list stays visible even when empty, with the empty text and icon shown alongside
            // it.
            recyclerView.setVisibility(View.VISIBLE);

        }


        TransitionsIntents.stopLoading();

    }

    /**
     * Handles the first-page reply for this actorID. It records whether more pages exist, hides
     * the inline spinner and rebuilds through setFirstData. It then ends any pull-to-refresh,
     * showing a success snackbar only if a refresh was in progress.
     */
    BroadcastReceiver getEventsSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final Bundle getBundleExtras = intent.getExtras();
            // equalsIgnoreCase is called on the EVENT_SENDER extra, so a reply with extras must
            // carry that key. For example, sender "ACTOR1" matches actorID "actor1".
            if (getBundleExtras != null && getActivity() != null && getBundleExtras.getString("EVENT_SENDER").equalsIgnoreCase(actorID)) {
                Log.d(TAG, "success");

                final ArrayList<EventModel> itemsList = getBundleExtras.getParcelableArrayList("FxEventsItems");
                final ArrayList<SectionModel> sectionList = getBundleExtras.getParcelableArrayList("FxEventsSections");
                final FXPagination pagination = getBundleExtras.getParcelable("FxEventsPagination");

                // A page with a non-null next marks the list as paginated, which later allows the
                // "no more items" banner.
                if (pagination != null && pagination.getNext() != null) {
                    eventsHavePagination = true;
                } else {
                    eventsHavePagination = false;
                }

                progress.setVisibility(View.GONE);

                setFirstData(itemsList, sectionList, pagination);

                if (pullToRefresh != null) {
                    if (pullToRefresh.isRefreshing()) {
                        Snackbar successSnack = Snackbar.make(EventsFragment.this.getView(), R.string.refresh_success, Snackbar.LENGTH_SHORT);
                        DialogUtils.setSnackbarColor(successSnack, getActivity(), null);
                        successSnack.show();
                    }
                    pullToRefresh.setRefreshing(false);
                }

                TransitionsIntents.stopLoading();
            }

        }
    };

    BroadcastReceiver eventClick = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "click! :D");
        }
    };

    /**
     * No-internet handling for first-page requests; unlike the other receivers it does not check
     * EVENT_SENDER. During a pull-to-refresh it shows an indefinite snackbar whose retry asks for
     * the first page again. Otherwise it passes the FXError extra to eventNoInternet.
     */
    BroadcastReceiver noInternetBroadcastForPullToRefresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && pullToRefresh != null && pullToRefresh.isRefreshing()) {

                final Snackbar snack = Snackbar.make(getView(), R.string.no_internet_access, Snackbar.LENGTH_INDEFINITE);
                DialogUtils.setSnackbarColor(snack, getActivity(), null);
                DialogUtils.addActionSnackBar(snack, getActivity(), null, getString(R.string.retry), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snack.dismiss();
                        FxEventsCalls.getEvents(new WeakReference<NuncheeBaseFragment>(EventsFragment.this), actorID, configuration);
                    }
                });

                snack.show();

            } else {
                Log.d(TAG, "hola");
                FXError error =  intent.getParcelableExtra("EVENT_NO_INTERNET_CONNECTION");
                eventNoInternet(error);
            }
        }
    };

    /**
     * No-internet reply to a page request for this actorID. It shows an indefinite snackbar whose
     * retry asks again for the page in pagination.getNext(). It is ignored until a pagination
     * exists.
     */
    BroadcastReceiver loadMoreNoInternet = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlike loadMoreError, the EVENT_SENDER extra and actorID are used here without null
            // checks.
            if (getActivity() != null && pagination != null && intent.getExtras().getString("EVENT_SENDER").equalsIgnoreCase(actorID)) {
                final Snackbar snack = Snackbar.make(getView(), R.string.no_internet_access, Snackbar.LENGTH_INDEFINITE);
                DialogUtils.setSnackbarColor(snack, getActivity(), null);
                DialogUtils.addActionSnackBar(snack, getActivity(), null, getString(R.string.retry), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snack.dismiss();
                        if (EventsFragment.this != null && pagination != null && pagination.getNext() != null) {
                            FxEventsCalls.getEvents(actorID, Integer.parseInt(pagination.getNext()), configuration);
                        }
                    }
                });

                snack.show();

            }
        }
    };

    /**
     * Same flow as loadMoreNoInternet but with the generic error text, and with null checks on
     * both the sender and actorID before comparing them.
     */
    BroadcastReceiver loadMoreError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && pagination != null && intent.getExtras().getString("EVENT_SENDER") != null && actorID != null && intent.getExtras().getString("EVENT_SENDER").equalsIgnoreCase(actorID)) {
                final Snackbar snack = Snackbar.make(getView(), R.string.snackbar_error, Snackbar.LENGTH_INDEFINITE);
                DialogUtils.setSnackbarColor(snack, getActivity(), null);
                DialogUtils.addActionSnackBar(snack, getActivity(), null, getString(R.string.retry), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snack.dismiss();
                        if (EventsFragment.this != null && pagination != null && pagination.getNext() != null) {
                            FxEventsCalls.getEvents(actorID, Integer.parseInt(pagination.getNext()), configuration);
                        }
                    }
                });

                snack.show();

            }
        }
    };

    /**
     * Appends a further page for this actorID and releases the loading state. It runs only while
     * the fragment is added and the sender matches.
     */
    BroadcastReceiver loadMoreSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (getActivity() != null && EventsFragment.this.isAdded() && actorID != null && intent.getExtras().getString("EVENT_SENDER") != null && intent.getExtras().getString("EVENT_SENDER").equalsIgnoreCase(actorID)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {

                    final ArrayList<EventModel> itemsList = extras.getParcelableArrayList("FxEventsItems");
                    final ArrayList<SectionModel> sectionList = extras.getParcelableArrayList("FxEventsSections");
                    final FXPagination pagination = extras.getParcelable("FxEventsPagination");

                    ObjectMapper mapper = new ObjectMapper();
                    // Only the items and the new pagination are applied; the sections sent with
                    // this page are read but not merged, so this.sectionList keeps those of the
                    // first page.
                    EventsFragment.this.itemsList.addAll(itemsList);
                    // Replacing pagination moves the next load-more to the following page, or to
                    // the end-of-list branch when next is now null.
                    EventsFragment.this.pagination = pagination;
                    eventsAdapter.notifyDataSetChanged();
                    eventsAdapter.setLoading(false);
                    endlessProgress.setVisibility(View.GONE);
                    TransitionsIntents.stopLoading();

                }
            }
        }
    };

    SwipeRefreshLayout.OnRefreshListener pullToRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            Log.d(TAG, "pullToRefreshListener");
            // Pull-to-refresh requests the first page only when havePullToRefresh is true;
            // setLayoutManager also disables the swipe layout.
            if (havePullToRefresh) {
                FxEventsCalls.getEvents(new WeakReference<NuncheeBaseFragment>(EventsFragment.this), actorID, configuration);
            }
        }
    };

    /**
     * Looks up every child view from rootView each time it is called, so it must run after
     * onCreateView. It shows the inline spinner unless the configuration uses the fullscreen
     * loader or is still null.
     */
    private void setViews() {
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        endlessProgress = (ProgressBar) rootView.findViewById(R.id.endlessProgress);

        if (configuration != null && !configuration.isUseFullscreenLoader()) {
            progress.setVisibility(View.VISIBLE);
        }

        pullToRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.fragment_event_swipeRefreshLayout);
        pullToRefresh.setColorSchemeResources(R.color.colorPrimary,
                                              R.color.colorSecondary1,
                                              R.color.colorSecondary2,
                                              R.color.colorSecondary3);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_event_recyclerView);
        // setHasFixedSize tells RecyclerView that adapter changes do not alter the list's own
        // size.
        recyclerView.setHasFixedSize(true);
        noMoreItems = (LinearLayout) rootView.findViewById(R.id.noMoreItems);
        requestMoreElements = (LinearLayout) rootView.findViewById(R.id.requestMoreElements);
        emptyState = (FXTextView) rootView.findViewById(R.id.empty_state);
        emptyIcon = (FXAspectRatioImageView) rootView.findViewById(R.id.empty_state_icon);

        if (getActivity() != null && !getActivity().isFinishing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The background change is posted to the UI thread and skipped while the
                    // activity is finishing; the text colour below is set directly.
                    recyclerView.setBackgroundColor(Utilities.getColor(20005));
                }
            });
        }
        emptyState.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
    }


    /**
     * Uses a two-column GridLayoutManager on tablets and a LinearLayoutManager otherwise. It
     * applies the choice on the UI thread and disables the swipe-to-refresh gesture in both cases.
     */
    private void setLayoutManager() {
        if (Utilities.isTablet(getActivity())) {
            final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null) {
                        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_event_recyclerView);
                    }
                    recyclerView.setLayoutManager(gridLayoutManager);
                    pullToRefresh.setEnabled(false);
                }
            });


        } else {
            final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (recyclerView != null) {
                        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_event_recyclerView);
                    }
                    recyclerView.setLayoutManager(linearLayoutManager);
                    pullToRefresh.setEnabled(false);
                }
            });

        }
        Log.d(TAG, "havePullToRefresh " + havePullToRefresh);
    }


    /**
     * True when the response carries a pagination object at all, whether or not a next page
     * exists.
     */
    private boolean havePagination(FXResponse<FXDataObject> response) {
        return response.getPagination() != null;
    }

    /**
     * Sorts the list in place in ascending getIndex() order and returns it; for example, indexes
     * 3, 1, 2 become 1, 2, 3. Equal indexes compare as 0, and because Collections.sort is stable
     * they keep their order. A null list cannot be sorted.
     */
    private ArrayList<SectionModel> getSectionsList(ArrayList<SectionModel> sections) {

        Collections.sort(sections, new Comparator<SectionModel>() {
            @Override
            public int compare(SectionModel obj1, SectionModel obj2) {
                int compare = 0;

                if (obj1.getIndex() == obj2.getIndex()) {
                    compare = 0;
                } else {
                    if (obj1.getIndex() < obj2.getIndex()) {
                        return -1;
                    } else {
                        return 1;
                    }
                }

                return compare;
            }
        });
        return sections;
    }


    /**
     * While the dateFormatter field is null, returns a new formatter built around the given cell
     * pattern. Otherwise the field is returned and the pattern is not used.
     */
    private DateFormatter setDateFormatter(final String cellDateFormatter) {
        if (dateFormatter == null) {
            return new DateFormatter() {
                @Override
                public String dateFormatter(Context context, String when, DateTimeFormatter formatter) {
                    DateTimeFormatter dateFormatter = null;
                    if (cellDateFormatter != null && cellDateFormatter != null) {
                        try {
                            if (!cellDateFormatter.isEmpty()) {
                                Log.d(TAG, "cellDateFormatter_test " + cellDateFormatter);
                                dateFormatter = DateTimeFormat.forPattern(cellDateFormatter);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    String result = Utilities.parseDateToWords(when, dateFormatter, context);
                    return result;
                }
            };
        }


        return dateFormatter;
    }

    // Appends a page of items and shows the empty state when there are none
    private void setSimpleAdapterData(FXDataObject FXDataObject, boolean pagination) {
        if (pagination) {
            itemsList.addAll(FXDataObject.getItemsList());
        }

        if (eventsAdapter != null) {
            eventsAdapter.notifyDataSetChanged();
        }


        if (itemsList.size() <= 0) {

            if (this.configuration.getEmptyText() != null && !configuration.getEmptyText().isEmpty()) {
                // Here the empty text goes through Utilities.getStringFromHash, while setFirstData
                // uses LocalizedString for the same field.
                emptyState.setText(Utilities.getStringFromHash(this.configuration.getEmptyText()));
            } else {
                emptyState.setText(getResources().getString(R.string.no_content_available));
            }
            emptyState.setVisibility(View.VISIBLE);

            Utilities.loadImage(FXCoreApplication.getAppContext(),
                                emptyIcon,
                                configuration.getEmptyIcon().get_id(),
                                R.drawable.square1x1,
                                configuration.getEmptyIcon().getType(),
                                configuration.getEmptyIcon().getMode());
            emptyIcon.setVisibility(View.VISIBLE);

        }

        // The inline spinner is hidden whether or not the list is empty.
        progress.setVisibility(View.GONE);

    }


    /**
     * The flag is not used; the method always requests the first page for actorID, passing a weak
     * reference to this fragment.
     */
    private void createWithoutData(boolean theresData) {
        FxEventsCalls.getEvents(new WeakReference<NuncheeBaseFragment>(EventsFragment.this), actorID, configuration);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful result for ON_RESULT_VIDEO is considered, and data must then be
        // non-null.
        if (requestCode == ON_RESULT_VIDEO && resultCode == Activity.RESULT_OK) {
            EventMediaModel mediaModel = data.getParcelableExtra("mediaItem");
            EventModel eventModel = data.getParcelableExtra("event");
        }
    }


    public void setOnNotification(EventsNotifications onNotification) {
        this.onNotification = onNotification;
    }

    /**
     * Packs the arguments under the keys onViewCreated reads; configuration goes in as a
     * parcelable and is converted to the typed configuration on first creation.
     */
    public static EventsFragment newInstance(FxBaseModuleConfiguration configuration, String actorID, String serializedExtras, String finishTrigger) {
        EventsFragment eventsFragment = new EventsFragment();
        Bundle bundle = new Bundle();

        bundle.putString("actorID", actorID);
        bundle.putString("serializedExtras", serializedExtras);
        bundle.putString("finishTrigger", finishTrigger);
        bundle.putParcelable("configuration", configuration);
        eventsFragment.setArguments(bundle);
        return eventsFragment;

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes refreshTournament from LocalBroadcastManager, where setBroadcastReceivers
        // registered it.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshTournament);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the tournaments request without disposing the container, so a later
        // view can add new subscriptions to it.
        compositeDisposable.clear();
    }

}
