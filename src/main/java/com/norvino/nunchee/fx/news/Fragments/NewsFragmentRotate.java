/*
 * A fragment that shows one actor's news as a scrolling list, with an optional carousel of
 * featured items in a collapsing toolbar above it. On a fresh creation it reads the actor ID and
 * configuration from its arguments, finds its views, picks a layout manager and registers
 * broadcast receivers. It then starts a request whose result comes back as a broadcast tagged with
 * a sender ID. Receivers that match this fragment's actor refill the shared news, sections,
 * featured and pagination state in place and notify the adapters. When the fragment is recreated,
 * it rebuilds the same state from the saved bundle instead of requesting it again. View lookup has
 * to come before layout, adapter and receiver setup, because those steps all use the found views.
 */
package com.norvino.nunchee.fx.news.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.norvino.nunchee.fx.news.ActionsHandler.FxNewsActions;
import com.norvino.nunchee.fx.news.ActionsHandler.FxNewsCalls;
import com.norvino.nunchee.fx.news.Adapters.NewsAdapter;
import com.norvino.nunchee.fx.news.Configuration.NewsModuleConfiguration;
import com.norvino.nunchee.fx.news.Interfaces.DateFormatter;
import com.norvino.nunchee.fx.news.Interfaces.HandleDetailAction;
import com.norvino.nunchee.fx.news.Interfaces.LoadMore;
import com.norvino.nunchee.fx.news.Interfaces.NewsClick;
import com.norvino.nunchee.fx.news.R;
import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.dalnenia.nunchee.fx.core.datamodels.FXNewsModels.NewsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXPagination;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.DialogUtils;
import com.dalnenia.nunchee.fx.core.utils.FXCollapsingToolbarLayout;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Each receiver it registers is also recorded in the inherited broadcast list as a filter and
 * receiver pair, next to the platform registration done through FxNewsActions or
 * LocalBroadcastManager.
 */
public class NewsFragmentRotate extends NuncheeBaseFragment {
    private static final String TAG = "NewsFragmentRotate";
    /**
     * These three values drive the switch in setSelectedNewsDetail: 0 opens nothing, 1 opens a
     * detail fragment only on a landscape tablet, and 2 opens a fragment on a landscape tablet and
     * an activity otherwise.
     */
    static final int NEVER_SELECTED_NEWS = 0;
    static final int SELECTED_NEWS = 1;
    static final int SELECTED_NEWS_DETAIL = 2;
    /**
     * Every result receiver compares the sender ID in the broadcast with this value, ignoring
     * case, and drops results that belong to another actor.
     */
    private String actorID;
    /**
     * When this is non-null, setDateFormatter returns it unchanged instead of building a
     * pattern-based formatter.
     */
    private DateFormatter dateFormatter;
    //Views and rootView
    private View rootView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout pullToRefresh;
    private LinearLayout requestMoreElements;
    private LinearLayout noMoreItems;
    private TextView loadMoreText;
    private ProgressBar endlessProgress;
    private ProgressBar progress;
    private LinearLayout dotsContainer;
    private RelativeLayout featuredNewsContainer;
    private FrameLayout detailView;
    private CoordinatorLayout coordinatorLayout;

    //Adapters
    private NewsAdapter newsAdapter;
    private FeaturedNewsPageAdapter mViewPagerAdapter;

    //Pager
    private ViewPager mViewPager;

    //Serialized extras
    private String serializedExtras;

    //Objects
    private FXPagination pagination = null;
    /**
     * The same list instance is handed to FeaturedNewsPageAdapter, so clearing and refilling it
     * here changes what the pager shows once it is notified.
     */
    private ArrayList<NewsModel> featuredNews = new ArrayList<>();
    /**
     * Section entries carry the item indexes where a section starts; the grid span lookup reads
     * them, and they are sorted in place before being given to the news adapter.
     */
    private ArrayList<SectionModel> sections = new ArrayList<>();

    //Listeners
    private NewsClick onNewsClick;
    private HandleDetailAction handleDetailAction;

    /**
     * This indexes featuredNews when selectedIsFromFeaturedNews is true and news otherwise, so it
     * has to stay within the size of whichever list is selected.
     */
    private int selectedPosition = 0;
    private boolean selectedIsFromFeaturedNews = false;
    private boolean haveAutoLoading;
    private boolean havePullToRefresh;
    private FXCollapsingToolbarLayout collapsingView;
    private AppBarLayout appbar;


    /**
     * Holds one of the three selection constants and is restored from saved state under
     * "selectedNews".
     */
    private int selectedNews = NEVER_SELECTED_NEWS;
    /**
     * NewsAdapter keeps this list. Receivers and restoreInstance change its contents in place and
     * never reassign it, so the adapter keeps seeing current data.
     */
    private ArrayList<NewsModel> news = new ArrayList<>();

    private NewsModuleConfiguration configuration;
    /**
     * Holds the carousel page last reported by onPageSelected; after recreation it is read back
     * from "pageSelected" and reapplied to the pager.
     */
    private int currentPage;
    private FXAspectRatioImageView emptyIcon;
    private TextView emptyState;
    /**
     * Holds the extra GET_NEWS_SUCCESS receiver made in registerReceivers, so it can be
     * unregistered before it is replaced and again in onDestroy.
     */
    private BroadcastReceiver newsLoadedReceiver;

    /**
     * There are two paths. With no saved state, it needs arguments, requests data and waits for
     * broadcasts. With saved state, it restores lists and selection and rebuilds the carousel from
     * them without a network call. On a fresh creation without arguments nothing is inflated here,
     * and the rootView field is returned as it stands.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        if (getActivity() != null) {
            if (savedInstanceState == null) {
                Log.d(TAG, "savedInstanceState == null");

                Bundle args = getArguments();
                if (args != null) {
                    getBundleData(args);
                    inflateView(inflater, container);

                    setNewsView();
                    setLayoutType();
                    registerReceivers();

                    // The full-screen loader takes the place of the inline progress bar, so the
                    // bar is hidden to avoid showing two loaders at once.
                    if (configuration != null && configuration.isUseFullscreenLoader()) {
                        TransitionsIntents.startLoading();
                        progress.setVisibility(View.GONE);
                    }
                    setFeaturedNewsView();
                    setNewsAdapter();

                    // The request is sent only after the adapter and receivers exist, so the
                    // success broadcast has something to fill and notify.
                    createWithoutData();
                }

            } else {
                Log.d(TAG, "savedInstanceState != null");
                // setNewsView has to run before restoreInstance, because restoring sets a layout
                // manager on recyclerView and updates the empty-state views, which are both found
                // there.
                inflateView(inflater, container);
                setNewsView();
                restoreInstance(savedInstanceState);
                setLayoutType();
                registerReceivers();

                setFeaturedNewsView();
                setNewsAdapter();
                // Decorations are added only when the restored sections list has entries (see
                // setStickyHeaders).
                setStickyHeaders(configuration.isUseSections());


                // The carousel is rebuilt only when the restored configuration enables it and
                // featured items were saved; setCurrentItem(currentPage) then returns the pager to
                // the page shown before recreation.
                if (configuration.isFeaturedNewsInCarrousel()) {
                    if (configuration.isLoadFeaturedNews() && featuredNews.size() > 0) {
                        if (mViewPagerAdapter != null)
                            mViewPagerAdapter.notifyDataSetChanged();
                        setFeaturedNewsAdapter();
                        setPageIndicatorDots();
                        collapsingView.setVisibility(View.VISIBLE);
                        if (mViewPagerAdapter != null)
                            mViewPagerAdapter.notifyDataSetChanged();

                        featuredNewsContainer.setVisibility(View.VISIBLE);
                        mViewPager.setCurrentItem(currentPage);
                    }

                }
            }

            // Runs on both paths and needs collapsingView, which setNewsView fills in on each path
            // that reaches this line.
            setScrollParallaxType();
        }
        return rootView;
    }

    /**
     * A refresh goes through the same entry as the first load. The lists are replaced only when
     * the success broadcast arrives, so old data stays visible until then.
     */
    @Override
    public void eventRefresh() {
        Log.d(TAG, "dispatchRefresh " + actorID);

        if (configuration != null && configuration.isUseFullscreenLoader()) {
            TransitionsIntents.startLoading();
        }
        createWithoutData();
    }

    /**
     * Handles a first-page news result for this actor. It replaces the news and sections and the
     * cursor rather than appending, then redraws and closes the full-screen loader.
     * newsLoadedReceiver performs the same replacement for the same action name through
     * LocalBroadcastManager.
     */
    BroadcastReceiver getNewsSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && isAdded()) {
                if (context != null) {
                    String string = intent.getExtras().getString("actorSender");
                    if (string.equalsIgnoreCase(actorID)) {

                        Bundle extras = intent.getExtras();
                        if (extras != null) {
                            Log.d(TAG, "success");
                            news.clear();
                            sections.clear();
                            ArrayList<NewsModel> tempNews = extras.getParcelableArrayList("NEWS_ITEMS");
                            ArrayList<SectionModel> tempSections = extras.getParcelableArrayList("NEWS_SECTIONS");
                            news.addAll(tempNews);
                            sections.addAll(tempSections);
                            // The cursor is replaced by the first page's cursor, so a later
                            // load-more starts from that page's next value.
                            pagination = extras.getParcelable("NEWS_PAGINATION");


                            showAndRefreshData();
                            // This closes the full-screen loader opened in onCreateView or
                            // eventRefresh when the configuration asks for it.
                            TransitionsIntents.stopLoading();
                            setEmptyStates();
                        }
                    }
                }
            }
        }
    };

    /**
     * Handles a featured result for this actor. It stores the featured items, then chains the
     * regular news request. The sections and cursor set here are replaced when that news result
     * arrives, because the news receivers clear sections and overwrite pagination.
     */
    BroadcastReceiver getFeaturedNewsSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            if (extras != null && getActivity() != null) {
                String string = intent.getExtras().getString("actorSender");
                if (string.equalsIgnoreCase(actorID)) {
                    featuredNews.clear();
                    sections.clear();
                    ArrayList<NewsModel> tempFeatured = extras.getParcelableArrayList("NEWS_ITEMS");
                    ArrayList<SectionModel> tempSections = extras.getParcelableArrayList("NEWS_SECTIONS");
                    // A missing list in the extras is skipped, so the list just cleared stays
                    // empty instead of failing on addAll.
                    if (tempFeatured != null)
                        featuredNews.addAll(tempFeatured);
                    if (tempSections != null)
                        sections.addAll(tempSections);
                    pagination = extras.getParcelable("NEWS_PAGINATION");

                    FxNewsCalls.getNews(getActivity(), actorID, configuration);
                }
            }
        }
    };

    /**
     * Featured no-internet and error broadcasts do nothing here, so after such a failure neither
     * the chained news request nor the carousel update takes place.
     */
    BroadcastReceiver getFeaturedNewsNoInet = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    BroadcastReceiver getFeaturedNewsError = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        }
    };

    //Load More Actions

    BroadcastReceiver getLoadMoreSuccess = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (getActivity() != null && isAdded()) {
                String string = intent.getExtras().getString("actorID");
                if (actorID.equalsIgnoreCase(string)) {

                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Log.d(TAG, "success");
                        ArrayList<NewsModel> tempNews = extras.getParcelableArrayList("NEWS_ITEMS");
                        ArrayList<SectionModel> tempSections = extras.getParcelableArrayList("NEWS_SECTIONS");
                        FXPagination tempPagination = extras.getParcelable("NEWS_PAGINATION");

                        if (tempNews != null)
                            news.addAll(tempNews);
                        if (tempSections != null)
                            sections.addAll(tempSections);
                        // The cursor moves to the new page's cursor. Once its next value is null,
                        // onLoadMore stops sending requests.
                        pagination = tempPagination;

                        newsAdapter.notifyDataSetChanged();
                        // Clearing the loading flag after the notify lets the adapter fire
                        // onLoadMore again when the user nears the new end of the list.
                        newsAdapter.setLoading(false);
                        if (endlessProgress != null) {
                            endlessProgress.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    };

    /**
     * Shows a snackbar that stays until dismissed, with a retry action. The cursor did not move on
     * failure, so retry asks again for the same page, for example page 3 when next is "3".
     */
    BroadcastReceiver getLoadMoreNoInet = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            //Show snackbar
            if (getActivity() != null) {
                final Snackbar snack = Snackbar.make(rootView, R.string.no_internet_access, Snackbar.LENGTH_INDEFINITE);
                DialogUtils.setSnackbarColor(snack, context, null);
                DialogUtils.addActionSnackBar(snack, context, null, getString(R.string.retry), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snack.dismiss();
                        if (pagination != null && pagination.getNext() != null)
                            FxNewsCalls.getNews(getActivity(), Integer.parseInt(pagination.getNext()),
                                    actorID, configuration);
                    }
                });
                snack.show();

                // The loading flag is cleared right away, so scrolling can also trigger the same
                // request again while the snackbar is still up.
                newsAdapter.setLoading(false);
            }
        }
    };

    /**
     * Shows the same no-internet snackbar and retry action as the no-internet receiver above, and
     * clears the loading flag in the same way.
     */
    BroadcastReceiver getLoadMoreError = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {
            if (getActivity() != null) {
                final Snackbar snack = Snackbar.make(rootView, R.string.no_internet_access, Snackbar.LENGTH_INDEFINITE);
                DialogUtils.setSnackbarColor(snack, context, null);
                DialogUtils.addActionSnackBar(snack, context, null, getString(R.string.retry), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        snack.dismiss();
                        if (pagination != null && pagination.getNext() != null)
                            FxNewsCalls.getNews(getActivity(), Integer.parseInt(pagination.getNext()),
                                    actorID, configuration);
                    }
                });
                snack.show();

                newsAdapter.setLoading(false);
            }
        }
    };


    /**
     * Redraws after a first-page result. It clears the carousel flag on the shared configuration
     * object, so any loaded featured items are merged into the head of the list, and the carousel
     * container and collapsing toolbar are hidden. The news adapter is then notified and the empty
     * state is updated.
     */
    private void showAndRefreshData() {
        configuration.setFeaturedNewsInCarrousel(false);
//        Check if carrousel is enabled and also have itens
        if (configuration.isFeaturedNewsInCarrousel()) {
            if (configuration.isLoadFeaturedNews() && featuredNews.size() > 0) {
                setFeaturedNewsAdapter();
                setPageIndicatorDots();
                collapsingView.setVisibility(View.VISIBLE);
                if (mViewPagerAdapter != null)
                    mViewPagerAdapter.notifyDataSetChanged();
                featuredNewsContainer.setVisibility(View.VISIBLE);

                if (configuration.isCarrouselAutoscrollEnabled()) {
                    configuration.getCarrouselAutoscrollTime();
                }

                //        if not check if feature carrousel is disabled, if yes, merge featured items with default news
            }
        } else if (configuration.isLoadFeaturedNews() && featuredNews.size() > 0 && !configuration.isFeaturedNewsInCarrousel()) {
            // Featured items go ahead of regular items. For example, 3 featured and 10 news give
            // 13 rows, with the featured items at positions 0 to 2. The receivers clear news
            // before each call, so the prefix is not added twice across refreshes.
            news.addAll(0, featuredNews);
            collapsingView.setVisibility(View.GONE);
            featuredNewsContainer.setVisibility(View.GONE);
            if (mViewPagerAdapter != null)
                mViewPagerAdapter.notifyDataSetChanged();
        }

        //check if featured news is ok and if feature carrousel is ok and empty the carrousel
        if (!configuration.isLoadFeaturedNews() || !configuration.isFeaturedNewsInCarrousel()) {
            collapsingView.setVisibility(View.GONE);
            featuredNewsContainer.setVisibility(View.GONE);
            if (mViewPagerAdapter != null)
                mViewPagerAdapter.notifyDataSetChanged();
        }

        if (mViewPagerAdapter != null)
            mViewPagerAdapter.notifyDataSetChanged();

        newsAdapter.notifyDataSetChanged();
        setEmptyStates();
    }

    /**
     * Must run after getBundleData or restoreInstance, because it reads configuration for the
     * refresh action name.
     */
    private void registerReceivers() {
        Log.d(TAG, "registerReceivers");

        BroadcastModel broadcastModel = new BroadcastModel();
        broadcastModel.setIntentFilter(new IntentFilter("GET_NEWS_SUCCESS"));
        broadcastModel.setBroadcastReceiver(getNewsSuccess);
        broadcast.add(broadcastModel);
        FxNewsActions.registerNewsSuccess(getActivity(), getNewsSuccess);

        broadcastModel = new BroadcastModel();
        broadcastModel.setIntentFilter(new IntentFilter("FEATURED_NEWS_SUCCESS"));
        broadcastModel.setBroadcastReceiver(getFeaturedNewsSuccess);
        broadcast.add(broadcastModel);

        broadcastModel = new BroadcastModel();
        broadcastModel.setIntentFilter(new IntentFilter("FEATURED_NEWS_NO_INTERNET"));
        broadcastModel.setBroadcastReceiver(getFeaturedNewsNoInet);
        broadcast.add(broadcastModel);

        broadcastModel = new BroadcastModel();
        broadcastModel.setIntentFilter(new IntentFilter("FEATURED_NEWS_ERROR"));
        broadcastModel.setBroadcastReceiver(getFeaturedNewsError);
        broadcast.add(broadcastModel);

        FxNewsActions.registerFeaturedNews(getActivity(), getFeaturedNewsSuccess,
                getFeaturedNewsNoInet, getFeaturedNewsError);

        broadcastModel = new BroadcastModel();
        broadcastModel.setIntentFilter(new IntentFilter("LOAD_MORE_ERROR"));
        broadcastModel.setBroadcastReceiver(getLoadMoreError);
        broadcast.add(broadcastModel);

        BroadcastModel broadcastModel1 = new BroadcastModel();
        broadcastModel1.setIntentFilter(new IntentFilter("LOAD_MORE_NO_INTERNET"));
        broadcastModel1.setBroadcastReceiver(getLoadMoreNoInet);
        broadcast.add(broadcastModel1);

        BroadcastModel broadcastModel2 = new BroadcastModel();
        broadcastModel2.setIntentFilter(new IntentFilter("LOAD_MORE_SUCCESS"));
        broadcastModel2.setBroadcastReceiver(getLoadMoreSuccess);
        broadcast.add(broadcastModel2);
        FxNewsActions.registerLoadMore(getActivity(), getLoadMoreSuccess,
                getLoadMoreNoInet, getLoadMoreError);

        // A non-empty refresh action name from the configuration is used when present; otherwise
        // refreshTournament listens on the fixed default action.
        if (configuration.getRefreshIntentName() != null && !configuration.getRefreshIntentName().isEmpty())
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshTournament,
                    new IntentFilter(configuration.getRefreshIntentName()));
        else
            LocalBroadcastManager.getInstance(getActivity()).registerReceiver(refreshTournament,
                    new IntentFilter("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView"));

        // A fragment instance can go through onCreateView more than once, so the earlier receiver
        // is unregistered before a new one takes its place, leaving one registered at a time.
        if (newsLoadedReceiver != null)
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(newsLoadedReceiver);
        newsLoadedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                // When the activity is gone, the fragment is detached or the sender is another
                // actor, the else branch still stops the full-screen loader.
                if (getActivity() != null && isAdded() && context != null
                        && intent.getExtras().getString("actorSender").equalsIgnoreCase(actorID)) {

                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        Log.d(TAG, "success");

                        news.clear();
                        sections.clear();
                        ArrayList<NewsModel> tempNews = extras.getParcelableArrayList("NEWS_ITEMS");
                        ArrayList<SectionModel> tempSections = extras.getParcelableArrayList("NEWS_SECTIONS");


                        news.addAll(tempNews);
                        sections.addAll(tempSections);
                        pagination = extras.getParcelable("NEWS_PAGINATION");

                        showAndRefreshData();
                        TransitionsIntents.stopLoading();
                        setEmptyStates();
                    }
                } else {
                    TransitionsIntents.stopLoading();
                }
            }
        };
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(newsLoadedReceiver, new IntentFilter("GET_NEWS_SUCCESS"));
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    /**
     * Scroll flags for the collapsing area depend on the device. On a landscape tablet it scrolls
     * off and snaps fully open or closed. On a portrait tablet it comes back on any downward
     * scroll. On a landscape phone it comes back only to its collapsed height first and then
     * snaps. On a portrait phone the flags set in the layout are kept.
     */
    private void setScrollParallaxType() {
        if (Utilities.isTablet(getActivity())) {
            if (Utilities.isLandscape(getActivity())) {
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingView.getLayoutParams();
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                collapsingView.setLayoutParams(layoutParams);
            } else {

                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingView.getLayoutParams();
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                collapsingView.setLayoutParams(layoutParams);
            }
        } else {
            if (Utilities.isLandscape(getActivity())) {
                AppBarLayout.LayoutParams layoutParams = (AppBarLayout.LayoutParams) collapsingView.getLayoutParams();
                layoutParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED | AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP);
                collapsingView.setLayoutParams(layoutParams);
            }
        }

    }

    /**
     * These keys match the ones written in newInstance, and this is read only on a fresh creation.
     */
    private void getBundleData(Bundle bundle) {
        actorID = bundle.getString("actorID");
        configuration = bundle.getParcelable("configuration");
        serializedExtras = bundle.getString("serializedExtras");
    }

    /**
     * Builds the fragment with its arguments bundle. onCreateView reads these values only when
     * there is no saved state.
     */
    public static NewsFragmentRotate newInstance(String serializedExtras, NewsModuleConfiguration bundsleConfig, String actorID) {
        NewsFragmentRotate fragment = new NewsFragmentRotate();
        Bundle bundle = new Bundle();
        bundle.putString("serializedExtras", serializedExtras);
        bundle.putString("actorID", actorID);
        bundle.putParcelable("configuration", bundsleConfig);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * Must run right after inflateView, because every later setup step uses the views found here.
     * The progress bar is shown here and hidden by setEmptyStates once data or restored state is
     * applied.
     */
    private void setNewsView() {
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        emptyState = (TextView) rootView.findViewById(R.id.empty_state);
        emptyIcon = (FXAspectRatioImageView) rootView.findViewById(R.id.empty_state_icon);

        endlessProgress = (ProgressBar) rootView.findViewById(R.id.endlessProgress);
        noMoreItems = (LinearLayout) rootView.findViewById(R.id.noMoreItems);
        requestMoreElements = (LinearLayout) rootView.findViewById(R.id.requestMoreElements);
        collapsingView = (FXCollapsingToolbarLayout) rootView.findViewById(R.id.collapsing_toolbar);
        appbar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.fragment_news_recyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setNestedScrollingEnabled(true);

        detailView = (FrameLayout) rootView.findViewById(R.id.fragment_news_detail);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.fragment_news_coordinator);
        coordinatorLayout.setBackgroundColor(NuncheeThemes.getColor(20005));
    }

    /**
     * A two-column grid is used only on tablets (smallest width of at least 600dp) that have a
     * configuration and are not forced into list mode. Every other case gets a single-column list.
     */
    private void setLayoutType() {
        if (isTablet()) {
            if (configuration != null) {
                if (configuration.isForceListMode()) {
                    setLinearLayout(recyclerView);
                } else {
                    setGridLayout(recyclerView);
                }
            } else {
                setLinearLayout(recyclerView);
            }
        } else {
            setLinearLayout(recyclerView);
        }
    }

    /**
     * Builds a two-column grid. In portrait, position 0 and any position that matches a section
     * index span both columns, and every other item takes one. For example, with sections at 0 and
     * 5, rows are 0, then 1 and 2, 3 and 4, then 5. In landscape no lookup is set, so every item
     * takes one column.
     */
    public void setGridLayout(RecyclerView recyclerView) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        if (!Utilities.isLandscape(getActivity())) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Membership is checked with a probe SectionModel that has only its index set,
                    // so the match depends on how SectionModel equality treats that index.
                    SectionModel sectionModel = new SectionModel();
                    sectionModel.setIndex(position);
                    if (position == 0) {
                        return 2;
                    } else if (sections.contains(sectionModel)) {
                        return 2;
                    } else {
                        return 1;
                    }
                }
            });
        }
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void setLinearLayout(RecyclerView recyclerView) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Finds the carousel views and hides the collapsing toolbar when the configuration does not
     * use a carousel. configuration must already be set, because it is read without a null check.
     */
    public void setFeaturedNewsView() {
        featuredNewsContainer = (RelativeLayout) rootView.findViewById(R.id.fragment_news_featuredNewsContainer);
        mViewPager = (ViewPager) rootView.findViewById(R.id.fragment_news_featuredNews);

        if (!configuration.isFeaturedNewsInCarrousel()) {
            collapsingView.setVisibility(View.GONE);
        }
        if (mViewPagerAdapter != null)
            mViewPagerAdapter.notifyDataSetChanged();
    }

    /**
     * Every orientation and device branch inflates the same layout without attaching it to the
     * container; the fragment framework attaches the returned view.
     */
    public void inflateView(LayoutInflater inflater, ViewGroup container) {
        if (isLandscape()) {
            if (!isTablet()) {
                rootView = inflater.inflate(R.layout.fragment_news, container, false);
            } else {
                rootView = inflater.inflate(R.layout.fragment_news, container, false);
            }
        } else {
            rootView = inflater.inflate(R.layout.fragment_news, container, false);
        }
        rootView.setId((int) (Math.random()));
    }

    /**
     * Uses the smallest screen width, so the result does not change with rotation: 599dp counts as
     * a phone and 600dp as a tablet.
     */
    public boolean isTablet() {
        if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
            Log.d(TAG, "isPhone");
            return false;
        } else {
            Log.d(TAG, "isTablet");
            return true;
        }
    }

    /**
     * Reads the orientation through getActivity(), so the fragment must be attached to an activity
     * when this is called.
     */
    public boolean isLandscape() {

        if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Log.d(TAG, "ORIENTATION_LANDSCAPE");

            return true;
        } else {
            Log.d(TAG, "ORIENTATION_PORTRAIT");
            return false;
        }
    }

    /**
     * Picks the first request. With featured loading on, the featured call goes first and its
     * receiver chains the news call; otherwise news is requested directly. Nothing is sent while
     * the fragment is detached.
     */
    public void createWithoutData() {
        if (!configuration.isLoadFeaturedNews()) {
            Log.d(TAG, "isLoadFeaturedNews " + configuration.isLoadFeaturedNews());
            if (getActivity() != null)
                FxNewsCalls.getNews(getActivity(), actorID, configuration);
        } else {
            Log.d(TAG, "isLoadFeaturedNews " + configuration.isLoadFeaturedNews() + " getFeaturedNews");
            if (getActivity() != null)
                FxNewsCalls.getFeaturedNews(getActivity(), actorID, configuration);
        }
    }

    /**
     * The item is looked up before the switch, so even the never-selected case needs
     * selectedPosition to be a valid index in the chosen list.
     */
    public void setSelectedNewsDetail() {
        NewsModel news;
        if (selectedIsFromFeaturedNews) {
            news = featuredNews.get(selectedPosition);
        } else {
            news = this.news.get(selectedPosition);
        }
        Log.d(TAG, news.getTitle() + " " + selectedPosition);
        switch (selectedNews) {
            case NEVER_SELECTED_NEWS:
                break;
            case SELECTED_NEWS:
                if (isLandscape() && isTablet()) {
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    handleDetailAction.setFragmentDetailAction(news, transaction);
                }
                break;
            case SELECTED_NEWS_DETAIL:
                if (isLandscape()) {
                    if (isTablet()) {
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        handleDetailAction.setFragmentDetailAction(news, transaction);
                    } else {
                        handleDetailAction.setActivityDetailAction(news, getActivity());
                    }
                } else {
                    handleDetailAction.setActivityDetailAction(news, getActivity());
                }
                break;
        }
    }

    /**
     * Creates a new pager adapter over the shared featured list. An offscreen limit of 3 keeps up
     * to three pages on each side of the current page alive.
     */
    private void setFeaturedNewsAdapter() {
        if (mViewPager != null) {
            mViewPager.setOffscreenPageLimit(3);
            mViewPagerAdapter = new FeaturedNewsPageAdapter(getChildFragmentManager(), featuredNews, actorID, configuration);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Every dot is reset to unselected, and then the dot whose tag equals the
                    // selected item's ID is highlighted. This relies on setPageIndicatorDots
                    // having tagged one dot per item with that item's ID.
                    currentPage = position;
                    for (int i = 0; i < dotsContainer.getChildCount(); i++) {
                        ((ImageView) dotsContainer.getChildAt(i)).setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_not_selected));
                    }
                    ((ImageView) dotsContainer.findViewWithTag(featuredNews.get(position).get_id())).
                            setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected));
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            mViewPagerAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The adapter receives the news list, a date formatter built from the configured pattern and
     * the sections sorted by index. Load-more requests the page parsed from the cursor's next
     * value, so a next of "4" requests page 4, and a non-numeric value throws
     * NumberFormatException.
     */
    private void setNewsAdapter() {
        newsAdapter = new NewsAdapter(getActivity(), news, getActivity(), true, recyclerView,
                setDateFormatter(Utilities.getStringFromHash(configuration.getCellDateFormat())),
                getSectionsSortList(sections), actorID, configuration.getCellType(), configuration, getChildFragmentManager());
        newsAdapter.setOnLoadMoreListener(new LoadMore() {
            @Override
            public void onLoadMore() {
                if (pagination != null && pagination.getNext() != null)
                    FxNewsCalls.getNews(getActivity(), Integer.parseInt(pagination.getNext()),
                            actorID, configuration);
            }
        });
        recyclerView.setAdapter(newsAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Sorts ascending by index in place and returns the same list object, so the fragment and
     * whatever receives the return value see one sorted list. For example, indexes 7, 0 and 3
     * become 0, 3 and 7.
     */
    private ArrayList<SectionModel> getSectionsSortList(ArrayList<SectionModel> sections) {
        Collections.sort(sections, new Comparator<SectionModel>() {
            @Override
            public int compare(SectionModel o, SectionModel t1) {
                return (o.getIndex() == t1.getIndex() ? 0 : o.getIndex() < t1.getIndex() ? -1 : 1);
            }
        });
        return sections;
    }

    /**
     * Without a preset formatter, it returns one that builds a Joda pattern from the configured
     * string on each call. If the pattern is invalid, the exception is printed and a null
     * formatter is passed to parseDateToWords.
     */
    private DateFormatter setDateFormatter(final String cellDateFormatter) {
        if (dateFormatter == null) {
            return new DateFormatter() {
                @Override
                public String dateFormatter(Context context, String dateToBeFormatted, DateTimeFormatter formatter) {
                    DateTimeFormatter dateTimeFormatter = null;
                    try {
                        dateTimeFormatter = DateTimeFormat.forPattern(cellDateFormatter);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    return Utilities.parseDateToWords(dateToBeFormatted, dateTimeFormatter, context);
                }
            };
        } else {
            return dateFormatter;
        }

    }

    /**
     * Adds a sticky header decoration only when sections has at least one entry; useSections is
     * passed through to the decoration.
     */
    private void setStickyHeaders(boolean useSections) {
        if (sections != null && sections.size() > 0) {
            StickyHeaderDecoration decoration = new StickyHeaderDecoration(newsAdapter, useSections);
            recyclerView.addItemDecoration(decoration);
        }
    }


    /**
     * Replaces the featured items in place and rebuilds the dots. It needs mViewPagerAdapter to
     * exist whenever mViewPager does, because it notifies the adapter without a null check.
     */
    private void setFeaturedNewsData(ArrayList<NewsModel> featuredNews) {
        if (mViewPager != null) {
            this.featuredNews.clear();
            this.featuredNews.addAll(featuredNews);
            mViewPagerAdapter.notifyDataSetChanged();
            setPageIndicatorDots();
        }
    }

    /**
     * With no news, it shows the configured empty text, or the default string when none is
     * configured, and shows the configured icon only when an icon with a mode is set. With news,
     * both are made invisible so they keep their space. The progress bar is hidden in both cases.
     */
    private void setEmptyStates() {
        if (news.size() <= 0) {
            if (this.configuration.getEmptyText() != null) {
                emptyState.setText(Utilities.getStringFromHash(this.configuration.getEmptyText()));
            } else {
                emptyState.setText(getResources().getString(R.string.no_content_available));
            }
            emptyState.setVisibility(View.VISIBLE);

//          show the configured empty icon

            if (emptyIcon != null) {
                if (configuration != null) {
                    if (configuration.getEmptyIcon() != null) {
                        if (configuration.getEmptyIcon().getMode() != null) {
                            emptyIcon.setVisibility(View.VISIBLE);
                            Utilities.loadImage(FXCoreApplication.getAppContext(), emptyIcon,
                                    configuration.getEmptyIcon().get_id(), R.drawable.square1x1,
                                    configuration.getEmptyIcon().getType(), configuration.getEmptyIcon().getMode());
                        }
                    }
                }
            }
        } else {
            emptyIcon.setVisibility(View.INVISIBLE);
            emptyState.setVisibility(View.INVISIBLE);
        }
        progress.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the dots from scratch, one per featured item, each tagged with the item's ID and
     * given 5-pixel side margins. The first item's dot starts highlighted, to match page 0.
     */
    private void setPageIndicatorDots() {
        if (featuredNews.size() > 0) {
            dotsContainer = (LinearLayout) rootView.findViewById(R.id.fragment_news_dotsContainer);
            dotsContainer.removeAllViews();
            for (NewsModel news : featuredNews) {
                ImageView view = new ImageView(getActivity());
                view.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_not_selected));
                view.setTag(news.get_id());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.leftMargin = 5;
                params.rightMargin = 5;
                dotsContainer.addView(view, params);
            }
            ((ImageView) dotsContainer.findViewWithTag(featuredNews.get(0).get_id())).
                    setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.circle_page_selected));
        }
    }

    /**
     * Records the current carousel page as the selection from the featured list. On a landscape
     * tablet it opens the detail both as an activity and in the detail frame; everywhere else it
     * opens only the activity.
     */
    private void viewPagerClick() {
        if (featuredNews.size() > 0) {
            NewsModel newsModel = featuredNews.get(mViewPager.getCurrentItem());
            selectedPosition = mViewPager.getCurrentItem();
            selectedIsFromFeaturedNews = true;
            if (getActivity().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (getResources().getConfiguration().smallestScreenWidthDp < 600) {
                    handleDetailAction.setActivityDetailAction(newsModel, getActivity());
                } else {
                    handleDetailAction.setActivityDetailAction(newsModel, getActivity());
                    FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                    handleDetailAction.setFragmentDetailAction(newsModel, transaction);
                }
            } else {
                handleDetailAction.setActivityDetailAction(newsModel, getActivity());
            }
        }
    }

    /**
     * Reads back selection, configuration, lists, cursor and carousel page. news is refilled in
     * place, but sections and featuredNews are replaced by the saved lists, so the adapters built
     * after this call in onCreateView receive the restored instances. configuration must be
     * restored here, before setLayoutType and registerReceivers read it.
     */
    private void restoreInstance(Bundle savedInstanceState) {
        pagination = savedInstanceState.getParcelable("pagination");
        sections = savedInstanceState.getParcelableArrayList("sections");

        havePullToRefresh = savedInstanceState.getBoolean("havePullToRefresh", false);
        selectedPosition = savedInstanceState.getInt("selectedPosition");
        selectedIsFromFeaturedNews = savedInstanceState.getBoolean("selectedIsFromFeaturedNews", false);
        configuration = savedInstanceState.getParcelable("configuration");
        selectedNews = savedInstanceState.getInt("selectedNews");

        featuredNews = savedInstanceState.getParcelableArrayList("featuredNews");
        news.clear();
        news.addAll(savedInstanceState.getParcelableArrayList("news"));

        currentPage = savedInstanceState.getInt("pageSelected", 0);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        // The layout manager gets the saved scroll state before it is attached to the list.
        linearLayoutManager.onRestoreInstanceState(savedInstanceState.getParcelable("layoutManagerState"));
        recyclerView.setLayoutManager(linearLayoutManager);

        setEmptyStates();
    }

    /**
     * Puts a NewsDetailFragment carrying the item into the detail frame, replacing any earlier
     * detail, and commits the caller's transaction.
     */
    public void startDetailFragment(NewsModel newsModel, FragmentTransaction transaction) {
        NewsDetailFragment detailFragment = new NewsDetailFragment();
        Bundle bundle = new Bundle();
        Log.d(TAG, "startDetailFragment " + newsModel.getTitle());
        bundle.putParcelable("news", newsModel);
        detailFragment.setArguments(bundle);

        transaction.replace(R.id.fragment_news_detail, detailFragment);
        transaction.commit();
    }

    /**
     * Pages the shared featured list. Returning POSITION_NONE makes every notifyDataSetChanged
     * drop and recreate the page fragments, so refilled items show their new content instead of
     * cached pages.
     */
    private static class FeaturedNewsPageAdapter extends FragmentStatePagerAdapter {
        ArrayList<NewsModel> featuredNews;
        NewsModuleConfiguration configuration;
        String actorID;

        public FeaturedNewsPageAdapter(FragmentManager fragmentManager, ArrayList<NewsModel> featuredNews, String actorID, NewsModuleConfiguration configuration) {
            super(fragmentManager);
            this.featuredNews = featuredNews;
            this.configuration = configuration;
            this.actorID = actorID;
            Log.d(TAG, "FeaturedNewsPageAdapter " + this.actorID + " " + featuredNews.size());
        }

        @Override
        public Fragment getItem(int position) {
            return FeaturedNewsFragment.newInstance(featuredNews.get(position), actorID, configuration);
        }

        @Override
        public int getCount() {
            return featuredNews.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The title is just the page index as text, so page 2 is titled "2".
            return "" + position;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    /**
     * Unregisters the refresh receiver and the extra news receiver from LocalBroadcastManager,
     * pairing with their registration in registerReceivers.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(refreshTournament);
        if (newsLoadedReceiver != null)
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(newsLoadedReceiver);
    }
}
