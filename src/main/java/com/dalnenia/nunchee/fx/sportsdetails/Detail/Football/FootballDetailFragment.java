/*
 * Shows one football match: a header with teams, scores, status, penalty shots, tournament, date
 * and a play button, above a tabbed pager whose pages follow the widget names the detail model
 * lists. newInstance stores the configuration and the event id, cutting the id out of a deep-link
 * path when it is given one. onCreateView inflates and binds the views, registers the player-click
 * receivers and starts the load. The load is two chained requests: getFootballDetail fills detail,
 * then getEvent fills event, and only getEvent's success renders the header and pages. The shield
 * clicks read detail and event, and both receivers read event.
 */
package com.dalnenia.nunchee.fx.sportsdetails.Detail.Football;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.appbar.AppBarLayout;
import com.norvino.nunchee.fx.tables.EventHandler.TablesEventHandler;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.TabAdapters.SlidingTabLayout;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXEventsModels.EventModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXTableModels.TableRow;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.DateFormatter;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.emptyresult.EmptyResultView;
import com.dalnenia.nunchee.fx.core.views.emptyresult.EmptyResultViewData;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages.ClipsFragment;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages.FormationsNewFragment;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages.StatsFragment;
import com.dalnenia.nunchee.fx.sportsdetails.Detail.Football.DetailPages.TimeLineFragment;
import com.dalnenia.nunchee.fx.sportsdetails.EventsHandler.SportsDetailActions;
import com.dalnenia.nunchee.fx.sportsdetails.EventsHandler.SportsEvents;
import com.dalnenia.nunchee.fx.sportsdetails.ModuleConfiguration.SportDetailsConfiguration;
import com.dalnenia.nunchee.fx.sportsdetails.NotSupportedViewFragment;
import com.dalnenia.nunchee.fx.sportsdetails.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Pattern;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

import retrofit2.Call;

/**
 * The fields detail and event are written by the two network callbacks and read by the renderers,
 * click listeners and receivers; the view fields are bound once, in setViews and setHeaderView.
 */
public class FootballDetailFragment extends NuncheeBaseFragment {
    private static final String TAG = "FootballDetailFragment";
    private AppBarLayout appBar;
    private boolean automaticRefresh = false;
    private Toolbar toolbar;
    private FrameLayout errorFrame;
    /**
     * Filled by getFootballDetail's success before getEvent is sent; null until then.
     */
    private FootballDetailModel detail;
    /**
     * Filled by getEvent's success; the header, the shield clicks and both player receivers read
     * its tournament, season and type from it.
     */
    private EventModel event;
    /**
     * Either the id string newInstance received or, when that string held an events deep-link
     * path, the 24-hex-digit segment taken from it.
     */
    private String eventId;
    /**
     * Identifies this fragment to the broadcast helpers; the formation receiver drops rows whose
     * actorSender differs, and the Formation page is given it as well.
     */
    private String actorID;
    private FXTextView status;
    private EmptyResultView emptyResultV;

    private FXTextView awayName;
    private FXTextView awayScore;
    private FXTextView homeName;
    private FXTextView homeScore;
    private FXTextView tournamentDate;

    private ImageView homeShield;
    private ImageView awayShield;
    private ImageView backgroundImage;
    private LinearLayout awayPenalties;
    private LinearLayout homePenalties;
    private SlidingTabLayout slidingTabs;
    private View rootView;
    private FXTextView playButton;
    private LinearLayout layoutPlayButton;
    private FXTextView vs;
    private SportDetailsConfiguration configuration;

    /**
     * Refresh period in milliseconds for the timer in onCreateView, so 30000 is 30 seconds;
     * newInstance replaces it with the configured interval.
     */
    int time = 30000;
    private ViewPager mViewPager;
    private DetailPageAdapter mViewPagerAdapter;
    /**
     * Written by the adapter when it builds or titles a page; setViewPager compares it with the
     * page count before choosing the opening page.
     */
    public int footballDetailPageSelected = 0;
    private SlidingTabLayout mSlidingTabLayout;

    /**
     * Matches a path holding a 24-hex-digit id between /events/ and /details, e.g.
     * /events/0123456789abcdef01234567/details; newInstance compiles its own copy of the same
     * pattern.
     */
    Pattern eventsPattern = Pattern.compile("/events/[0-9a-fA-F]{24}/details");

    /**
     * One page fragment per widget name, keyed by the capitalised names Formation, Clips, Stats
     * and Timeline, so repeat requests from the adapter reuse the same instance.
     */
    private HashMap<String, Fragment> fragments = new HashMap<String, Fragment>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Started before anything else so the indicator covers inflation and the first request;
        // getEvent's success or any error callback stops it.
        TransitionsIntents.startLoading();
        // Must run before the inflate below: the layout choice and setEmptyResultView both read
        // configuration, which is rebuilt here when the fragment was recreated from its arguments.
        restoreArguments();

        // The transparent-nav-bar layout is used only when a configuration exists and asks for it;
        // otherwise, including when configuration is null, the standard layout is used.
        if (configuration!= null && configuration.isTransparentNavBar()) {
            rootView = inflater.inflate(R.layout.fragment_football_detail_transparent_nav_bar, container, false);
        } else {
            rootView = inflater.inflate(R.layout.fragment_football_detail, container, false);
        }

        // Needs rootView from the inflate above, since every view lookup goes through it.
        setViews();

        // Both receivers are registered with actorID; they read event when a click arrives, so
        // they depend on getEvent having stored it.
        TablesEventHandler.registerTableRowClick(FXCoreApplication.getInstance(), formationPlayerDetailReceiver,
                broadcast, actorID);

        SportsDetailActions.registerPlayerClickFromDetail(FXCoreApplication.getInstance(), playerClickReceiver,
                broadcast, actorID);

        // Records one view of this football event under its id.
        FXAnalytics.trackAppEvent("ContentView", "Football", eventId);

        automaticRefresh = false;
        if (automaticRefresh) {
            final Timer timer = new Timer();
            TimerTask refreshEvents = new TimerTask() {
                @Override
                public void run() {
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] params) {
                            if (eventId != null) {
                                getFootballDetail(getActivity(), eventId, actorID);
                            }
                            return null;
                        }
                    }.execute();
                }
            };
            // The first run waits one full interval and later runs follow every time milliseconds;
            // each run reloads through getFootballDetail off the main thread and is skipped while
            // eventId is null.
            timer.scheduleAtFixedRate(refreshEvents, time, time);
        }

        // Uses the same theme color code as the sliding tabs in setViews.
        rootView.findViewById(R.id.dataHolderFL).setBackgroundColor(Utilities.getColor(20005));
        // Starts the chained load; rendering happens only in getEvent's success callback.
        getFootballDetail(getActivity(), eventId, actorID);
        return rootView;
    }


    /**
     * Loads the match detail and, on success, chains into getEvent with the same context and ids.
     * A fresh FXServiceManager is built on each call. When NetworkConnection reports no network,
     * nothing is sent and only the no-connection dialog is posted.
     */
    public void getFootballDetail(final Context context, final String eventId, final String actorID) {
        FXServiceManager mService = new FXServiceManager();
        mService.setupRestClient(context);
        Call<FXResponse<FootballDetailModel>> call =  mService.sportsDetailsInstance().getFootballDetail(eventId);

        NetworkConnection nw = new NetworkConnection(context);

        if (nw.isNetworkOnline()) {
            // Started again here as well, so each reload through eventRefresh shows the indicator.
            TransitionsIntents.startLoading();
            call.enqueue(new FXNuncheeServicesCallback<FootballDetailModel>() {

                @Override
                public void onSuccess(Call<FXResponse<FootballDetailModel>> call, FXResponse<FootballDetailModel> response) {
                    // Stored before getEvent runs, because getEvent's success renders from this
                    // field rather than from a parameter.
                    detail = response.getData();
                    getEvent(context, eventId, actorID);
                }

                @Override
                public void onError(Call<FXResponse<FootballDetailModel>> call, final FXError error) {
                    // Logs the localized user message, or the word unknown when the error carries
                    // none.
                    FXAnalytics.trackAppEvent("System", "Error",
                            "FootballDetailFragment.getFootballDetail onError: " +
                                    (error.getUserMessage() == null ? "unknown" : LocalizedString.getLocalizedString(error.getUserMessage())));
                    // Deferred through postErrorDisplay so the error view is shown only while the
                    // fragment still has an activity.
                    postErrorDisplay(new Runnable() {
                        @Override
                        public void run() {
                            showError(error);
                        }
                    });

                    TransitionsIntents.stopLoading();
                }

                @Override
                public void onFailure(Call<FXResponse<FootballDetailModel>> call, final Throwable t) {
                    FXAnalytics.trackAppEvent("System", "Error",
                            "FootballDetailFragment.getFootballDetail onFailure: " + t.getMessage());

                    postErrorDisplay(new Runnable() {
                        @Override
                        public void run() {
                            showError(t);
                        }
                    });

                    TransitionsIntents.stopLoading();
                }
            });
        } else {
            // No request is sent; the dialog goes through the same activity check as the error
            // paths.
            postErrorDisplay(new Runnable() {
                @Override
                public void run() {
                    showNoInternetConnectionErrorDialog();
                }
            });
        }
    }

    /**
     * Rebuilds eventId, actorID and configuration from the arguments newInstance wrote. It returns
     * at once when configuration is already set, which is the case on an instance straight from
     * newInstance, so the fields newInstance assigned stay as they are. It reads the bundle only
     * on an instance whose configuration is still null, such as one the system recreated. A
     * missing bundle or configuration parcel leaves the remaining fields untouched.
     */
    private void restoreArguments() {
        Bundle arg = getArguments();
        if (configuration != null || arg == null) {
            return;
        }
        eventId = arg.getString("id");
        actorID = arg.getString("actorID");
        FxBaseModuleConfiguration baseConfiguration = arg.getParcelable("configuration");
        if (baseConfiguration == null) {
            return;
        }
        // Same conversion as newInstance: Jackson writes the base configuration to JSON and reads
        // it back as SportDetailsConfiguration; on an IOException, configuration stays null.
        ObjectMapper mapper = new ObjectMapper();
        try {
            configuration = mapper.readValue(mapper.writeValueAsString(baseConfiguration.getBaseConfig()),
                    SportDetailsConfiguration.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps runnable in a post to a Handler on the calling thread's looper, so it runs on a later
     * pass of that looper and is skipped if the fragment has lost its activity by then.
     */
    private void postErrorDisplay(final Runnable runnable) {
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                runnable.run();
            }
        });
    }

    /**
     * Loads the event summary and renders the screen once it arrives. Success needs detail already
     * stored by getFootballDetail, since the header and pages are built from both. Its error paths
     * call showError directly instead of going through postErrorDisplay.
     */
    public void getEvent(final Context context, final String eventId, final String actorID) {
        FXServiceManager mService = new FXServiceManager();
        mService.setupRestClient(context);
        Call<FXResponse<EventModel>> call =  mService.sportsDetailsInstance().getEvent(eventId);

        NetworkConnection nw = new NetworkConnection(context);

        if (nw.isNetworkOnline()) {
            call.enqueue(new FXNuncheeServicesCallback<EventModel>() {

                @Override
                public void onSuccess(Call<FXResponse<EventModel>> call, FXResponse<EventModel> response) {
                    // Drops the response when the fragment is detached or its activity is
                    // finishing, so no views are touched after teardown.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    event = response.getData();

                    // Header first, then the pager and the empty view; the loaded broadcast and
                    // stopLoading follow only after both are set.
                    setHeaderData(detail, event);
                    setData(detail);
                    SportsEvents.dispatchLoaded(FXCoreApplication.getInstance());
                    TransitionsIntents.stopLoading();
                }

                @Override
                public void onError(Call<FXResponse<EventModel>> call, final FXError e) {
                    FXAnalytics.trackAppEvent("System", "Error",
                            "FootballDetailFragment.getEvent onError: " +
                                    (e.getUserMessage() == null ? "unknown" : LocalizedString.getLocalizedString(e.getUserMessage())));

                    showError(e);
                    TransitionsIntents.stopLoading();
                }

                @Override
                public void onFailure(Call<FXResponse<EventModel>> call, final Throwable e) {
                    FXAnalytics.trackAppEvent("System", "Error",
                            "FootballDetailFragment.getEvent onFailure: " + e.getMessage());

                    showError(e);
                    TransitionsIntents.stopLoading();
                }
            });
        } else {
            // Shown directly, without the activity check that postErrorDisplay applies.
            showNoInternetConnectionErrorDialog();
        }
    }

    /**
     * Reloads both requests through getFootballDetail, which renders the header and pages again on
     * success; does nothing before an event id is known.
     */
    @Override
    public void eventRefresh() {
        Log.d(TAG, "refresh");
        if (eventId != null) {
            getFootballDetail(getActivity(), eventId, actorID);
        }
    }

    /**
     * Binds the pager and tabs, then the toolbar, header and empty view in that order;
     * setEmptyResultView dereferences configuration, so it must be non-null by now.
     */
    private void setViews() {

        mViewPager = (ViewPager) rootView.findViewById(R.id.fragment_football_detail_viewPager);
        slidingTabs = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);
        slidingTabs.setBackgroundColor(Utilities.getColor(20005));
        slidingTabs.setSelectedIndicatorColors(Utilities.getColor(20001));

        errorFrame = (FrameLayout) rootView.findViewById(R.id.view_progress_frame);
        emptyResultV = (EmptyResultView)rootView.findViewById(R.id.emptyResultV);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        setToolbar();
        setHeaderView();
        setEmptyResultView();
    }

    /**
     * Fills the empty view only when the configuration has empty text; the icon is passed as
     * given, even if it is null.
     */
    private void setEmptyResultView() {
        if (configuration.getEmptyText() != null) {
            EmptyResultViewData emptyResultData = new EmptyResultViewData(configuration.getEmptyText(),
                    configuration.getEmptyIcon(), null);
            emptyResultV.with(emptyResultData);
        }
    }


    /**
     * Binds and styles every header view and installs the shield clicks. The app bar stays hidden
     * until setHeaderData makes it visible after the event loads.
     */
    private void setHeaderView() {
        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        appBar.setVisibility(View.GONE);

        // One theme color code shared by all header text and by the VS outline.
        Integer textColor = 20004;

        status = (FXTextView) rootView.findViewById(R.id.events_status);
        NuncheeThemes.applyStyle(status, "FONT_REGULAR_BOLD", "H5");
        status.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(textColor));

        tournamentDate = (FXTextView)rootView.findViewById(R.id.events_tournament_date);
        NuncheeThemes.applyStyle(tournamentDate, "FONT_REGULAR", "H6");
        tournamentDate.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(textColor));

        homeScore = (FXTextView)rootView.findViewById(R.id.events_homeScore);
        NuncheeThemes.applyStyle(homeScore, "FONT_REGULAR_BOLD", "XH2");
        homeScore.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(textColor));

        awayScore = (FXTextView)rootView.findViewById(R.id.events_awayScore);
        NuncheeThemes.applyStyle(awayScore, "FONT_REGULAR_BOLD", "XH2");
        awayScore.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(textColor));


        homePenalties = (LinearLayout)rootView.findViewById(R.id.penalty_container_home);
        awayPenalties = (LinearLayout)rootView.findViewById(R.id.penalty_container_away);

        playButton = (FXTextView) rootView.findViewById(R.id.play_button);
        layoutPlayButton = (LinearLayout) rootView.findViewById(R.id.layout_play_button);

        vs = (FXTextView)rootView.findViewById(R.id.vs_resource);

        // The VS background must be a GradientDrawable in the layout, or this cast throws; its
        // outline is redrawn 3 pixels wide in the header text color.
        GradientDrawable drawable = (GradientDrawable)vs.getBackground();
        drawable.setStroke(3, NuncheeThemes.getTextColorByNuncheeColor(textColor));

        if (Build.VERSION.SDK_INT >= 16) {
            vs.setBackground(drawable);
        }
        vs.setBackgroundDrawable(drawable);
        vs.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(textColor));
        NuncheeThemes.applyStyle(vs, "FONT_REGULAR_SEMIBOLD", "H1");
        vs.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(textColor));

        awayName = (FXTextView)rootView.findViewById(R.id.events_awayName);
        NuncheeThemes.applyStyle(awayName, "FONT_REGULAR_SEMIBOLD", "H4");
        awayName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(textColor));

        homeName = (FXTextView)rootView.findViewById(R.id.events_homeName);
        NuncheeThemes.applyStyle(homeName, "FONT_REGULAR_SEMIBOLD", "H4");
        homeName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(textColor));

        awayShield = (ImageView)rootView.findViewById(R.id.events_awayImage);
        homeShield = (ImageView)rootView.findViewById(R.id.events_homeImage);

        backgroundImage = (ImageView)rootView.findViewById(R.id.header_backgroundImage);

        // With a home team id, a first tournament and a first season, the team opens for that
        // season. With no season, the same dispatch goes out with a null season. Otherwise the
        // click does nothing. Only the first tournament and season entries are used.
        homeShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.getHomeTeam() != null
                        && detail.getHomeTeam().getId() != null
                        && event.get__belong().getTournament() != null
                        && event.get__belong().getTournament()[0] != null
                        && event.get__belong().getSeason() != null
                        && event.get__belong().getSeason()[0] != null) {

                    SportsDetailActions.dispatchTeamSelected(getActivity(),
                            detail.getHomeTeam().getId(),
                            event.get__belong().getTournament()[0],
                            event.get__belong().getSeason()[0],
                            event.getType());

                } else if (detail != null && detail.getHomeTeam() != null
                        && detail.getHomeTeam().getId() != null
                        && event.get__belong().getTournament() != null
                        && event.get__belong().getTournament()[0] != null) {

                    SportsDetailActions.dispatchTeamSelected(getActivity(),
                            detail.getHomeTeam().getId(),
                            event.get__belong().getTournament()[0],
                            null,
                            event.getType());
                }
            }
        });

        // Same rules as the home shield, applied to the away team id.
        awayShield.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (detail != null && detail.getAwayTeam() != null
                        && detail.getAwayTeam().getId() != null
                        && event.get__belong().getTournament() != null
                        && event.get__belong().getTournament()[0] != null
                        && event.get__belong().getSeason() != null
                        && event.get__belong().getSeason()[0] != null) {

                    SportsDetailActions.dispatchTeamSelected(getActivity(),
                            detail.getAwayTeam().getId(),
                            event.get__belong().getTournament()[0],
                            event.get__belong().getSeason()[0],
                            event.getType());

                } else if (detail != null && detail.getAwayTeam() != null
                        && detail.getAwayTeam().getId() != null
                        && event.get__belong().getTournament() != null
                        && event.get__belong().getTournament()[0] != null) {

                    SportsDetailActions.dispatchTeamSelected(getActivity(),
                            detail.getAwayTeam().getId(),
                            event.get__belong().getTournament()[0],
                            null,
                            event.getType());

                }
            }
        });
    }

    /**
     * Requires the host activity to be an AppCompatActivity; the title is a single space, so the
     * bar shows no text.
     */
    private void setToolbar(){
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setTitle(" ");
    }

    /**
     * Shows the empty view when there is no event id, no detail, or a detail listing zero widgets,
     * and hides it otherwise; getAvailableWidgets must return an array, not null.
     */
    private void updateEmptyResultView() {
        if (eventId == null || detail == null || detail.getAvailableWidgets().length <= 0) {
            emptyResultV.setVisibility(View.VISIBLE);
        } else {
            emptyResultV.setVisibility(View.GONE);
        }
    }

    /**
     * The toolbar's home arrow acts as back; the item still reaches the superclass afterwards.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds the pages from detail, then decides whether the empty view covers them.
     */
    private void setData(FootballDetailModel detail){
        setViewPager(detail);
        updateEmptyResultView();
    }


    /**
     * Builds a new adapter for detail on each call and reattaches the tabs to the pager. Returns
     * early when the fragment is detached, when the pager is not bound yet, or when there is no
     * detail.
     */
    private void setViewPager(FootballDetailModel detail) {
        if (getActivity() == null || mViewPager == null || detail == null) {
            return;
        }

        // Keeps up to four pages on each side of the current one alive, which covers every page
        // when the detail lists five widgets or fewer.
        mViewPager.setOffscreenPageLimit(4);
        mViewPagerAdapter = new DetailPageAdapter(getChildFragmentManager(), detail);
        mViewPager.setAdapter(mViewPagerAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Looked up by the same id as slidingTabs, so both fields point at one view.
        mSlidingTabLayout = (SlidingTabLayout) rootView.findViewById(R.id.sliding_tabs);

        mSlidingTabLayout.setCustomTabView(R.layout.view_tab_indicator, R.id.tabID);
        mSlidingTabLayout.setSelectedIndicatorColors(Utilities.getColor(20001));
        mSlidingTabLayout.setDistributeEvenly(true);
        mSlidingTabLayout.setViewPager(mViewPager);

        // Whenever the stored index is within the page count, the pager opens on the first page;
        // with three widgets and an index of 2, page 0 is still selected.
        if (footballDetailPageSelected < mViewPagerAdapter.getCount()){
            mViewPager.setCurrentItem(0);
        }

    }



    /**
     * Maps pager positions to the widget names in detailModel, one page per name in list order.
     * FragmentPagerAdapter asks getItem only for positions with no fragment already in the child
     * FragmentManager, and the fragments map reuses one instance per known widget name.
     */
    private class DetailPageAdapter extends FragmentPagerAdapter {
        FootballDetailModel detailModel;

        public DetailPageAdapter(FragmentManager fragmentManager, FootballDetailModel detail){
            super(fragmentManager);

            detailModel = detail;
        }

        @Override
        public Fragment getItem(int pos) {

            Fragment returnFragment = getPageFragment(pos, detailModel);
            return returnFragment;
        }


        /**
         * Name matching ignores case, so Formation and FORMATION give the same page. Example:
         * widgets Timeline, Stats, Ads give a TimeLineFragment at 0, a StatsFragment at 1 and a
         * fresh NotSupportedViewFragment at 2. Only the Formation page receives its position and
         * actorID, and only it records footballDetailPageSelected here.
         */
        private Fragment getPageFragment(int pos, FootballDetailModel detail) {
            String[] widgets = detail.getAvailableWidgets();

            if (widgets[pos].equalsIgnoreCase("Formation")) {

                footballDetailPageSelected = pos;
                // Each known widget logs a DisplayPage event with its raw name whenever its
                // fragment is requested, cached or not.
                FXAnalytics.trackAppEvent("ViewPager", "DisplayPage", getWidgetName(pos).toString());

                if (fragments.containsKey("Formation")){
                    return fragments.get("Formation");
                } else {
                    fragments.put("Formation", FormationsNewFragment.newInstance(detail, pos, actorID));
                    return fragments.get("Formation");
                }

            } else if (widgets[pos].equalsIgnoreCase("Clips")) {

                FXAnalytics.trackAppEvent("ViewPager", "DisplayPage", getWidgetName(pos).toString());

                if (fragments.containsKey("Clips")){
                    return fragments.get("Clips");
                } else {
                    fragments.put("Clips", ClipsFragment.newInstance(detail));
                    return fragments.get("Clips");
                }

            } else if (widgets[pos].equalsIgnoreCase("Stats")) {

                FXAnalytics.trackAppEvent("ViewPager", "DisplayPage", getWidgetName(pos).toString());

                if (fragments.containsKey("Stats")){
                    return fragments.get("Stats");
                } else {
                    fragments.put("Stats", StatsFragment.newInstance(detail));
                    return fragments.get("Stats");
                }

            } else if (widgets[pos].equalsIgnoreCase("Timeline")) {

                FXAnalytics.trackAppEvent("ViewPager", "DisplayPage", getWidgetName(pos).toString());

                if (fragments.containsKey("Timeline")){
                    return fragments.get("Timeline");
                } else {
                    fragments.put("Timeline", TimeLineFragment.newInstance(detail));
                    return fragments.get("Timeline");
                }
            }

            // Unknown names are never cached, so each request builds a new placeholder.
            return new NotSupportedViewFragment();
        }

        /**
         * The count equals the widget list length, unknown names included.
         */
        @Override
        public int getCount() {
            return detailModel.getAvailableWidgets().length;
        }


        /**
         * Returns the localized title for the four known names and an empty string otherwise; each
         * title request for a known name also logs DisplayPage and stores the position in
         * footballDetailPageSelected.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            if(detailModel.getAvailableWidgets()[position].equalsIgnoreCase("Formation")){
                footballDetailPageSelected = position;
                FXAnalytics.trackAppEvent("ViewPager", "DisplayPage", getWidgetName(position).toString());
                return getResources().getString(R.string.football_page_formation);
            } else if(detailModel.getAvailableWidgets()[position].equalsIgnoreCase("Clips")) {
                footballDetailPageSelected = position;
                FXAnalytics.trackAppEvent("ViewPager", "DisplayPage", getWidgetName(position).toString());
                return getResources().getString(R.string.football_page_clips);
            } else if(detailModel.getAvailableWidgets()[position].equalsIgnoreCase("Stats")) {
                footballDetailPageSelected = position;
                FXAnalytics.trackAppEvent("ViewPager", "DisplayPage", getWidgetName(position).toString());
                return getResources().getString(R.string.football_page_stats);
            } else if(detailModel.getAvailableWidgets()[position].equalsIgnoreCase("Timeline")) {
                footballDetailPageSelected = position;
                FXAnalytics.trackAppEvent("ViewPager", "DisplayPage", getWidgetName(position).toString());
                return getResources().getString(R.string.football_page_timeline);
            } else {
                return "";
            }
        }

        /**
         * The raw entry from the list, in the case the model holds it; pos must be within
         * getCount.
         */
        public String getWidgetName(int pos){
            return detailModel.getAvailableWidgets()[pos];
        }
    }

    /**
     * Handles table-row clicks from the formation tables. It acts only when the row's MODEL_TYPE
     * is PlayerModel and actorSender equals this fragment's actorID, ignoring case; a missing
     * actorSender compares as unequal. A missing ROW extra does nothing, and a ROW that Jackson
     * cannot parse is printed and dropped.
     */
    BroadcastReceiver formationPlayerDetailReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // The intent must carry extras and a MODEL_TYPE, since equalsIgnoreCase is called on
            // that value.
            String modelType = intent.getExtras().getString("MODEL_TYPE");
            if (modelType.equalsIgnoreCase("PlayerModel") == true &&
                actorID.equalsIgnoreCase(intent.getExtras().getString("actorSender")) == true) {

                ObjectMapper mapper = new ObjectMapper();
                TableRow tableRow = new TableRow();
                String tableRowString = intent.getExtras().getString("ROW", null);

                if (tableRowString != null) {
                    try {
                        tableRow = mapper.readValue(tableRowString, TableRow.class);
                        HashMap rowEntities = tableRow.getEntities();
                        String tournamentId = (String) rowEntities.get("Tournament");
                        String seasonId = null;
                        if (rowEntities.containsKey("Season")) {
                            seasonId = (String) rowEntities.get("Season");
                        }
                        // The player id comes from the row's entities under Player; the tournament
                        // and season sent on come from the loaded event.
                        String playerId = (String) rowEntities.get("Player");

                        Log.d(TAG, "formationPlayerDetailReceiver playerId " + playerId);

                        // Keys are lowercase: player is always added, then tournament, season and
                        // type only when the event has them, each taking the first array entry.
                        // Example: Player p1 and an event with tournaments [t1] and no season send
                        // player p1, tournament t1 and, if set, type.
                        HashMap<String, Object> entities = new HashMap<String, Object>();
                        entities.put("player", playerId);

                        if (event.get__belong().getTournament() != null &&
                                event.get__belong().getTournament().length > 0 &&
                                event.get__belong().getTournament()[0] != null) {
                            entities.put("tournament", event.get__belong().getTournament()[0]);
                        }
                        if (event.get__belong().getSeason() != null &&
                                event.get__belong().getSeason().length > 0 &&
                                event.get__belong().getSeason()[0] != null) {
                            entities.put("season", event.get__belong().getSeason()[0]);
                        }
                        if (event.getType() != null) {
                            entities.put("type", event.getType());
                        }
                        SportsDetailActions.dispatchPlayerSelected(context, entities);

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };


    /**
     * Handles player clicks that carry a player extra. It builds the same entity map as the
     * formation receiver without checking an actorSender, and a null player id is still sent under
     * player.
     */
    BroadcastReceiver playerClickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String playerId = intent.getExtras().getString("player");

            HashMap<String, Object> entities = new HashMap<String, Object>();
            entities.put("player", playerId);

            if (event.get__belong().getTournament() != null &&
                    event.get__belong().getTournament().length > 0 &&
                    event.get__belong().getTournament()[0] != null) {
                entities.put("tournament", event.get__belong().getTournament()[0]);
            }
            if (event.get__belong().getSeason() != null &&
                    event.get__belong().getSeason().length > 0 &&
                    event.get__belong().getSeason()[0] != null) {
                entities.put("season", event.get__belong().getSeason()[0]);
            }
            if (event.getType() != null) {
                entities.put("type", event.getType());
            }

            SportsDetailActions.dispatchPlayerSelected(context, entities);
        }
    };



    /**
     * Builds the fragment with its arguments and also sets actorID, configuration, eventId,
     * automaticRefresh and time directly on the instance. configuration must be non-null; if its
     * conversion fails, fragment.configuration stays null and the reads at the end throw a
     * NullPointerException.
     */
    public static FootballDetailFragment newInstance (String id, FxBaseModuleConfiguration configuration,
                                                      String actorID) {

        FootballDetailFragment fragment = new FootballDetailFragment();
        Bundle arg = new Bundle();
        arg.putString("id", id);
        arg.putParcelable("configuration", configuration);
        arg.putString("actorID", actorID);

        fragment.actorID = actorID;

        // The Jackson round trip turns the generic base config into SportDetailsConfiguration by
        // serialising it to JSON and reading that back, so fields are matched by their JSON names.
        ObjectMapper mapper = new ObjectMapper();
        try {
            fragment.configuration = mapper.readValue(mapper.writeValueAsString(configuration.getBaseConfig()),
                    SportDetailsConfiguration.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        fragment.eventId = id;

        // A deep link path is reduced to the event id it contains
        Pattern eventsPattern = Pattern.compile("/events/[0-9a-fA-F]{24}/details");
        Pattern eventIdPattern = Pattern.compile("^[0-9a-fA-F]{24}$");
        // Example: /events/0123456789abcdef01234567/details splits into events, the id and
        // details; only the middle segment is 24 hex digits, so it becomes eventId. A bare
        // 24-digit id has no /events/ prefix, skips this block and is kept as given. If several
        // segments matched, the last would win.
        if (eventsPattern.matcher(fragment.eventId).find()) {
            Uri deeplink = Uri.parse(fragment.eventId);

            for (String segment : deeplink.getPathSegments()) {
                if (eventIdPattern.matcher(segment).matches() == true) {
                    fragment.eventId = segment;
                }
            }
        }

        // Overwrites the raw id, so restoreArguments on a recreated fragment reads the reduced id.
        arg.putString("id", fragment.eventId);
        fragment.setArguments(arg);

        // The refresh flag and the interval in milliseconds come from the configuration.
        fragment.automaticRefresh = fragment.configuration.isAutomaticRefresh();
        fragment.time = fragment.configuration.getRefreshInterval();

        return fragment;
    }


    /**
     * Fills the header from event and detail and shows the app bar; nothing happens when event is
     * null. Names, scores, status, shields and penalties come from event. The backdrop,
     * tournament, start date and videos come from detail, which must be non-null once the app bar
     * is shown.
     */
    private void setHeaderData(FootballDetailModel detail, EventModel event) {

        getResources().getStringArray(R.array.sports_status);

        if (event != null) {
            if (homeScore != null) {
                // Concatenating an empty string turns the score into text, whatever its type.
                homeScore.setText(event.getHomeScore() + "");

            }

            if (awayScore != null) {
                awayScore.setText(event.getAwayScore() + "");
            }

            // Names are cut to one line with an ellipsis at the end before any text is set.
            homeName.setEllipsize(TextUtils.TruncateAt.END);
            homeName.setMaxLines(1);

            awayName.setEllipsize(TextUtils.TruncateAt.END);
            awayName.setMaxLines(1);

            // The full name is preferred; the short name is used only when the full name is
            // missing. With neither, the label keeps its layout text.
            if (event.getHomeTeam() != null && event.getHomeTeam().getName() != null && homeName != null) {
                homeName.setText(event.getHomeTeam().getName());
            } else if (event.getHomeTeam() != null && event.getHomeTeam().getShortName() != null) {
                if (homeName != null) {
                    homeName.setText(event.getHomeTeam().getShortName());
                }
            }

            if (event.getAwayTeam() != null && event.getAwayTeam().getName() != null && awayName != null) {
                awayName.setText(event.getAwayTeam().getName());
            } else if (event.getAwayTeam() != null && event.getAwayTeam().getShortName() != null) {
                if (awayName != null) {
                    awayName.setText(event.getAwayTeam().getShortName());
                }
            }

            // The status text is resolved from the event status name through
            // Utilities.getStringFromHash.
            if(status != null && event.getEventStatus()!= null && event.getEventStatus().getName() != null){
                status.setText(Utilities.getStringFromHash(event.getEventStatus().getName()));
            }

            // Both penalty rows are redrawn when either team has at least one shot; a team with no
            // array, or an empty one, keeps its row as it was.
            if (homePenalties != null && awayPenalties != null && ((event.getHomePenalties() != null &&
                    event.getHomePenalties().length > 0) || (event.getAwayPenalties() != null && event.getAwayPenalties().length > 0))) {
                setPenalties(event.getHomePenalties(), (LinearLayout)homePenalties);
                setPenalties(event.getAwayPenalties(), (LinearLayout)awayPenalties);
            }

            // Shields fall back to the square placeholder. The backdrop uses the home team's
            // background image from detail, or the 16:9 placeholder when detail has no home team.
            if (event.getHomeTeam() != null) {
                Utilities.loadImage(getActivity(), homeShield, event.getHomeTeam().getImage(),
                        R.drawable.square1x1);
            }

            if (event.getAwayTeam() != null) {
                Utilities.loadImage(getActivity(), awayShield, event.getAwayTeam().getImage(),
                        R.drawable.square1x1);
            }

            if (detail != null && detail.getHomeTeam() != null) {
                Utilities.loadImage(getActivity(), backgroundImage,
                        detail.getHomeTeam().getBackgroundImage(), R.drawable.backdrop16x9, "backdrop", "remote", 1);
            } else {
                Utilities.loadImage(getActivity(), backgroundImage,
                        null, R.drawable.backdrop16x9, "backdrop", "remote", 1);
            }

            appBar.setVisibility(View.VISIBLE);

            // Built as the tournament name, then a pipe, the formatted start date and hrs; e.g.
            // tournament Cup and formatted date Sat 20:00 give Cup | Sat 20:00 hrs. An empty
            // result hides the label.
            String eventDate = "";
            if (detail.getTournamentsModel() != null &&
                    detail.getTournamentsModel().getName() != null &&
                    detail.getTournamentsModel().getName().isEmpty() == false) {
                eventDate = Utilities.getStringFromHash(detail.getTournamentsModel().getName());
            }

            if (detail.getStart() != null) {
                // The date pattern comes from the configuration through getStringFromHash; see
                // setDateFormatter for empty or invalid patterns.
                DateFormatter dateFormatter = setDateFormatter(Utilities.getStringFromHash(configuration.getDateFormat()));
                String date = dateFormatter.dateFormatter(getContext(), detail.getStartDate(), null);
                if (!TextUtils.isEmpty(date)) {
                    eventDate = eventDate + " | " + date;
                    eventDate = eventDate + " hrs";
                }
            }

            if (eventDate != null && eventDate.isEmpty() == false) {
                tournamentDate.setText(eventDate);
            } else {
                tournamentDate.setVisibility(View.GONE);
            }

            // Play controls appear only when detail has videos; otherwise the whole play layout is
            // hidden.
            if (detail.getVideos() != null && detail.getVideos().length > 0) {

                // A finished event shows the video icon and the watch-video label with VS; any
                // other category, including a null one, shows the live icon and label.
                if (event.getStatusCategory() != null &&
                        event.getStatusCategory().equals("finished")) {

                    // The event is finished
                    playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_video, 0, 0, 0);
                    playButton.setText(getResources().getText(R.string.watch_video));

                    NuncheeThemes.applyStyle(playButton, "FONT_REGULAR_SEMIBOLD", "H6");
                    playButton.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(Integer.valueOf(20004)));

                    vs.setText(getResources().getText(R.string.vs));
                } else {
                    playButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_live, 0, 0, 0);
                    playButton.setText(getResources().getText(R.string.watch_live));

                    // For a live event with an away team and a match time of 60 or more, VS is
                    // replaced by the match time divided by 60 plus an apostrophe; below 60 it
                    // keeps VS.
                    if (event.getAwayTeam() != null && event.getMatchTime() >= 60) {
                        vs.setText(event.getMatchTime()/60 + "\'");
                    } else {
                        vs.setText(getResources().getText(R.string.vs));
                    }

                    NuncheeThemes.applyStyle(playButton, "FONT_REGULAR_SEMIBOLD", "H6");
                    playButton.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(Integer.valueOf(20004)));
                }

                playButton.setCompoundDrawablePadding(10);

                // Plays the id of the first video in the detail passed to this call.
                playButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (detail.getVideos().length > 0) {
                            EventsHandler.dispatchVideoPlayRequest(getContext(), detail.getVideos()[0].getId());
                        }
                    }
                });
            } else {
                if (layoutPlayButton != null) {
                    layoutPlayButton.setVisibility(View.GONE);
                }
            }

        }
    }


    /**
     * Draws one row of penalty icons colored by outcome: true is a goal, false a miss, null
     * pending. A null or empty array leaves the container as it is. Five or more shots draw one
     * icon each; one to four shots draw five slots. Example: true, false gives a goal, a miss and
     * three pending icons. Each icon is tagged with the container id plus its index and spaced 2
     * pixels on either side.
     */
    private void setPenalties (Boolean[] penalties, LinearLayout penaltiesContainer) {

        FragmentActivity activity = getActivity();

        if (penalties == null) {
            return;
        }

        // From five shots up the row has one icon per shot, e.g. seven shots give seven icons.
        if (penalties.length > 0 && penalties.length >= 5) {
            penaltiesContainer.removeAllViews();
            for (int i= 0; i < penalties.length; i++) {

                ImageView penaltieImage = new ImageView(activity);
                penaltieImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.penalty));
                penaltieImage.setTag(penaltiesContainer.getId() + i);

                if (penalties[i] != null && penalties[i] == true) {
                    penaltieImage.getDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.penalty_goal), PorterDuff.Mode.SRC_IN );
                } else if (penalties[i] != null) {
                    penaltieImage.getDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.penalty_failed), PorterDuff.Mode.SRC_IN );
                } else {
                    penaltieImage.getDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.penalty_pending), PorterDuff.Mode.SRC_IN );
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 2;
                params.rightMargin = 2;
                penaltiesContainer.addView(penaltieImage, params);
            }
        } else if (penalties.length > 0) {
            penaltiesContainer.removeAllViews();
            // Always five slots; the ones not yet shot are shown as pending
            for (int i= 0; i < 5; i++) {

                ImageView penaltieImage = new ImageView(activity);
                penaltieImage.setImageDrawable(ContextCompat.getDrawable(activity, R.drawable.penalty));
                penaltieImage.setTag(penaltiesContainer.getId() + i);

                // Slots past the end of the array count as pending, as do null entries.
                if (penalties.length > i && penalties[i] != null && penalties[i] == true) {
                    penaltieImage.getDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.penalty_goal), PorterDuff.Mode.SRC_IN );
                } else if (penalties.length > i && penalties[i] != null && penalties[i] == false) {
                    penaltieImage.getDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.penalty_failed), PorterDuff.Mode.SRC_IN );
                } else {
                    penaltieImage.getDrawable().setColorFilter(ContextCompat.getColor(activity, R.color.penalty_pending), PorterDuff.Mode.SRC_IN );
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 2;
                params.rightMargin = 2;
                penaltiesContainer.addView(penaltieImage, params);
            }
        }
    }


    /**
     * Wraps the configured pattern in a DateFormatter whose method ignores its formatter argument.
     * A null or empty pattern, or one Joda-Time rejects, leaves the formatter null, and that null
     * is handed to parseDateToWords.
     */
    private DateFormatter setDateFormatter(final String cellDateFormatter){

        DateFormatter dateFormatter = new DateFormatter() {
            @Override
            public String dateFormatter(Context context, String cellDate, DateTimeFormatter formatter) {
                DateTimeFormatter dateTimeFormatter = null;

                try {
                    if (cellDateFormatter != null && cellDateFormatter != null && cellDateFormatter.isEmpty() == false) {
                        Log.d(TAG, "cellDateFormatter_test "+cellDateFormatter);
                        dateTimeFormatter = DateTimeFormat.forPattern(cellDateFormatter);
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }

                return Utilities.parseDateToWords(cellDate, dateTimeFormatter, context);

            }
        };
        return dateFormatter;
    }
}
