/*
 * Shows a football team's detail screen: a collapsing header with the team's name, location,
 * background image and shield, and below it a list of stats laid out three to a row. Tournament,
 * season and player ids arrive through the fragment arguments or a saved-state bundle.
 * getFootballTeamDetail fetches a TeamDetailModel, and setData fills the header, groups the stats
 * into rows and passes them to DetailStatsAdapter. checkEmptyState chooses between the list and a
 * message taken from the error or from the static TeamDetailConfiguration. The fetched model is
 * saved as JSON, so a recreated view shows it at once before fetching again.
 */
package com.dalnenia.nunchee.fx.sportsdetails.SubDetail.Football;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.appbar.AppBarLayout;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.DetailStatsModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.FootballSubDetail.Detail.Team.TeamDetailModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.FXCollapsingToolbarLayout;
import com.dalnenia.nunchee.fx.core.utils.LocalizedString;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.sportsdetails.EventsHandler.SportsEvents;
import com.dalnenia.nunchee.fx.sportsdetails.ModuleConfiguration.TeamDetailConfiguration;
import com.dalnenia.nunchee.fx.sportsdetails.R;
import com.dalnenia.nunchee.fx.sportsdetails.SubDetail.Football.Adapters.DetailStatsAdapter;

import java.io.IOException;
import java.util.ArrayList;

import retrofit2.Call;

public class TeamFootballFragment extends NuncheeBaseFragment{
    private static final String TAG = "TeamFootballFragment";
    private View rootView;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBar;
    /**
     * Last model received from the service or restored from saved state; checkEmptyState reads it
     * to decide whether stats exist.
     */
    private TeamDetailModel detail = null;
    private ImageView shield;
    private ImageView backgroundImage;
    private FXCollapsingToolbarLayout collapsingView;
    private FXTextView teamName;
    private FXTextView teamLocation;
    private FrameLayout errorFrame;
    private ProgressBar progress;
    private TextView emptyState;
    private FXAspectRatioImageView emptyIcon;
    private RecyclerView recyclerView;
    private DetailStatsAdapter statsAdapter;
    private Toolbar toolbar;
    private FXTextView teamPositionPlaceholder;
    private FXTextView playerTeam;
    private String tournamentId = null;
    private String seasonId = null;
    private String playerId = null;
    /**
     * One inner list per displayed row, each holding three stats once padded. The adapter keeps
     * this same list, so setData clears and refills it in place instead of replacing it.
     */
    private ArrayList<ArrayList<DetailStatsModel>> statsModels = new ArrayList<>();

    /**
     * Static, so it is shared by every instance. Only the four-argument newInstance sets it; until
     * then it stays null and the empty-text and empty-icon fallbacks are skipped.
     */
    private static TeamDetailConfiguration teamDetailConfiguration;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before either branch below, because setData and checkEmptyState
        // write into them.
        rootView = inflater.inflate(R.layout.fragment_football_team_detail, container, false);
        setViews();
        // On recreation the saved model is shown straight away and then fetched again. A fresh
        // fragment uses its arguments; without arguments no request is made and the progress bar
        // set visible in setViews stays up.
        if (savedInstanceState != null){
            restoreInstance(savedInstanceState);
            if (this.detail != null) {
                setData(this.detail);
            }
            getFootballTeamDetail(getActivity(), this.tournamentId, this.seasonId, this.playerId);
        }else {
            Bundle bundle = getArguments();
            if (bundle != null) {
                getBundle(bundle);
                getFootballTeamDetail(getActivity(), this.tournamentId, this.seasonId, this.playerId);
            }
        }
        return rootView;
    }

    @Override
    public void eventRefresh() {
        Log.d(TAG, "refresh");
        if(getActivity() != null) {
            getFootballTeamDetail(getActivity(), this.tournamentId, this.seasonId, this.playerId);
        }
    }

    /**
     * Looks up every view the other methods touch and applies theme fonts and colours. The
     * progress bar starts visible and is hidden only by checkEmptyState.
     */
    private void setViews(){
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.fragment_news_coordinator);
        appBar = (AppBarLayout) rootView.findViewById(R.id.appbar);
        teamName = (FXTextView) rootView.findViewById(R.id.team_detail_name);
        teamLocation = (FXTextView) rootView.findViewById(R.id.team_detail_location);
        shield = (ImageView) rootView.findViewById(R.id.team_detail_shield);
        backgroundImage = (ImageView) rootView.findViewById(R.id.team_detail_backgroundImage);
        collapsingView = (FXCollapsingToolbarLayout) rootView.findViewById(R.id.main_collapsing);
        collapsingView.setBackgroundColor(NuncheeThemes.getColor(20005));
        collapsingView.setBackgroundLayoutColor(NuncheeThemes.getColor(20005));
        //Team
        NuncheeThemes.applyStyle(teamName, "FONT_REGULAR_BOLD", "H2");
        teamName.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(Integer.valueOf(20004)));
        //Team Location
        NuncheeThemes.applyStyle(teamLocation, "FONT_REGULAR", "H4");
        teamLocation.setTextColor(Utilities.getColor(20004));
        errorFrame = (FrameLayout) rootView.findViewById(R.id.view_progress_frame);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        progress.setVisibility(View.VISIBLE);
        emptyState = (TextView) rootView.findViewById(R.id.empty_state);
        emptyIcon = (FXAspectRatioImageView) rootView.findViewById(R.id.empty_state_icon);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);
        // A linear layout manager lays out one row of three stats per item.
        recyclerView.setHasFixedSize(true);
        //LinearLayoutManager
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(llm);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setBackgroundColor(NuncheeThemes.getColor(20005));
    }

    /**
     * Builds the adapter on the first call, or when the RecyclerView holds a different adapter,
     * and adds a top space before the first item. Otherwise it only tells the existing adapter
     * that statsModels changed.
     */
    public void setAdapter(){
        if(statsAdapter==null || recyclerView.getAdapter() != statsAdapter){
            statsAdapter = new DetailStatsAdapter(getActivity(), statsModels);
            recyclerView.setAdapter(statsAdapter);
            SpacesItemDecoration decoration = new SpacesItemDecoration(100);
            recyclerView.addItemDecoration(decoration);
        }else{
            statsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Always hides the progress bar. If the current detail has a non-empty stats array the message
     * is hidden and nothing else changes.
     */
    private void checkEmptyState(FXError error, boolean showIcon) {
        progress.setVisibility(View.GONE);
        if (detail != null && detail.getStats() != null && detail.getStats().length > 0) {
            emptyState.setVisibility(View.GONE);
        } else {
            // With no stats, the message is shown. Its text comes from the error's user message
            // when that resolves to a non-empty string, otherwise from the configured empty text.
            // With a null error the text is left as it was.
            emptyState.setVisibility(View.VISIBLE);
            if (error != null) {
                if(!Utilities.getStringFromHash(error.getUserMessage()).isEmpty()){
                    try {
                        emptyState.setText(Utilities.getStringFromHash(error.getUserMessage()));
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }else if (teamDetailConfiguration != null){
                    emptyState.setText(Utilities.getStringFromHash(teamDetailConfiguration.getEmptyText()));
                }
                // The icon appears only when showIcon is set and the configuration has an icon id.
                // Showing it also hides the collapsing header. setData passes false, so an empty
                // result from a successful load never shows the icon; the request callbacks pass
                // true.
                if (showIcon) {
                    if (teamDetailConfiguration != null && teamDetailConfiguration.getEmptyIcon() != null && teamDetailConfiguration.getEmptyIcon().get_id() != null) {
                        Utilities.loadImage(getActivity(), emptyIcon, teamDetailConfiguration.getEmptyIcon().get_id(), R.drawable.square1x1, teamDetailConfiguration.getEmptyIcon().getType(), teamDetailConfiguration.getEmptyIcon().getMode());
                        emptyIcon.setVisibility(View.VISIBLE);
                        collapsingView.setVisibility(View.GONE);

                    }
                }
            }
        }
    }
    
    
    //back action
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home button acts as back, and the event still goes on to the
                // superclass.
                getActivity().onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the fragment arguments, so getBundle can read either bundle.
        outState.putString("Tournament", this.tournamentId);
        outState.putString("Season", this.seasonId);
        outState.putString("Player", this.playerId);
        // The model is stored as a Jackson JSON string. A serialisation failure is only printed,
        // and the ids are still saved.
        ObjectMapper mapper = new ObjectMapper();
        try {
            if(detail != null) {
                String json = mapper.writeValueAsString(detail);
                outState.putString("detail", json);
            }
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }
    }

    private void restoreInstance(Bundle savedInstance){
        getBundle(savedInstance);
    }

    /**
     * Reads the same keys from the arguments or from saved state. If the JSON cannot be parsed,
     * the exception is printed and detail keeps its previous value; the ids are read either way
     * and are null when absent.
     */
    private void getBundle(Bundle bundle){
        ObjectMapper mapper = new ObjectMapper();
        try {
            if(bundle.getString("detail", null) != null) {
                this.detail = mapper.readValue(bundle.getString("detail", null), TeamDetailModel.class);
            }else{
                this.detail = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.tournamentId = bundle.getString("Tournament", null);
        this.seasonId = bundle.getString("Season", null);
        this.playerId = bundle.getString("Player", null);
    }

    private void setData(TeamDetailModel detail){
        // Cleared first so that repeated loads from refreshes or recreation do not add duplicate
        // rows.
        statsModels.clear();
        //Team overview
        if (detail.getName() != null) {
            teamName.setText(detail.getName());
        } else if (detail.getShortName() != null) {
            teamName.setText(detail.getShortName());
        }
        if(detail.getLocation() != null) {
            teamLocation.setText(Utilities.getStringFromHash(detail.getLocation()));
        }
        //Team background
        Utilities.loadImage(getContext(), backgroundImage, detail.getBackgroundImage(), R.drawable.backdrop16x9);
        Utilities.loadImage(getContext(), shield, detail.getFlag(), R.drawable.square1x1);
        // Rows are built only for a non-empty stats array. Otherwise a synthetic error carrying
        // the configured empty text under the "original" key drives the empty state.
        if((detail.getStats() != null) && (detail.getStats().length > 0)){
            generateStats(detail.getStatsList());
            checkEmptyState(null, false);
        }else{
            FXError error = new FXError();
            NuncheeText text = new NuncheeText();
            if(teamDetailConfiguration != null && teamDetailConfiguration.getEmptyText() != null) {
                text.put("original", Utilities.getStringFromHash(teamDetailConfiguration.getEmptyText()));
            }
            error.setUserMessage(text);
            checkEmptyState(error, false);
        }
        // Runs in both branches, so the list is attached or refreshed even when it is empty.
        setAdapter();
        SportsEvents.dispatchLoaded(FXCoreApplication.getInstance());
    }

    /**
     * Adds blank DetailStatsModel entries until the size is a multiple of three; the list passed
     * in is changed and returned. For example, 7 stats become 9 and 0 stats stay 0.
     */
    private ArrayList<DetailStatsModel> complete(ArrayList<DetailStatsModel> statsList){
        while (!isMult(statsList)){
            statsList.add(new DetailStatsModel());
        }
        return statsList;
    }

    /**
     * True when the size divides by three, including a size of zero.
     */
    public boolean isMult(ArrayList<DetailStatsModel> statsList){
        return statsList.size()%3 == 0;
    }

    /**
     * Pads the list, moves its first three entries into a new row, appends that row to statsModels
     * and recurses on what remains. For example, 4 stats are padded to 6 and give two rows, the
     * second holding one stat and two blanks. The recursion stops when the list is empty.
     */
    private void generateStats(ArrayList<DetailStatsModel> statsList){
        ArrayList<DetailStatsModel> rowList = new ArrayList<>();
        ArrayList<DetailStatsModel> statsList1 = complete(statsList);
        if(statsList1.size() > 0){
            while (statsList1.size() > 0 && rowList.size() < 3){
                if(statsList1.size() > 0 && rowList.size() < 3){
                    rowList.add(statsList1.get(0));
                    statsList1.remove(statsList1.get(0));
                }
            }
            if(rowList.size() > 0) {
                Log.d(TAG, "row size " + rowList.size());
                statsModels.add(rowList);
            }
            generateStats(statsList1);
        }
    }

    private ArrayList<ArrayList<DetailStatsModel>> generateStats2(ArrayList<DetailStatsModel> statsList){
        Log.d(TAG, "generateStats size" + statsList.size());
        ArrayList<ArrayList<DetailStatsModel>> statsRowModels = new ArrayList<>();
        if(statsList.size() > 0){
            ArrayList<DetailStatsModel> statsRow = generateRow(statsList);
            statsRowModels.add(statsRow);
            statsList.removeAll(statsRow);
            generateStats(statsList);
        }
        Log.d(TAG, "generateStats statsList" + statsList.size());
        return statsRowModels;
    }

    private ArrayList<DetailStatsModel> generateRow(ArrayList<DetailStatsModel> model){
        Log.d(TAG, "generateRow " + model.size());
        ArrayList<DetailStatsModel> statsModel = new ArrayList<>();
        for (DetailStatsModel stat : model) {
            if(model.size() > 0 && statsModel.size() <= 3){
                statsModel.add(model.get(0));
                model.remove(0);
            }
        }
        Log.d(TAG, "generateRow row" + statsModel.size());
        return statsModel;
    }

    /**
     * Only a non-null season is stored. getBundle reads a missing season as null, which later
     * selects the endpoint without a season.
     */
    public static TeamFootballFragment newInstance(String tournamentId, String seasonId, String playerId) {
        Log.d(TAG, "newInstance tournamentId" + tournamentId + " seasonId " + seasonId + " playerId " + playerId);
        TeamFootballFragment f = new TeamFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Tournament", tournamentId);
        if(seasonId != null) {
            bundle.putString("Season", seasonId);
        }
        bundle.putString("Player", playerId);
        f.setArguments(bundle);
        return f;
    }

    public static Fragment newInstance(String tournamentId, String seasonId, String playerId, FxBaseModuleConfiguration moduleConfiguration) {
        Log.d(TAG, "newInstance tournamentId" + tournamentId + " seasonId " + seasonId + " playerId " + playerId);
        TeamFootballFragment f = new TeamFootballFragment();
        Bundle bundle = new Bundle();
        bundle.putString("Tournament", tournamentId);
        if(seasonId != null) {
            bundle.putString("Season", seasonId);
        }
        // The base configuration is converted to TeamDetailConfiguration by writing it to JSON and
        // reading it back. If that fails, the exception is printed and the static field keeps its
        // earlier value.
        ObjectMapper mapper = new ObjectMapper();
        try {
            String json = mapper.writeValueAsString(moduleConfiguration.getBaseConfig());
            teamDetailConfiguration = mapper.readValue(json, TeamDetailConfiguration.class);
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        bundle.putString("Player", playerId);
        f.setArguments(bundle);
        return f;
    }

    /**
     * Chooses the request form by whether seasonId is null, and sends it only when
     * NetworkConnection reports the device online. When offline, the no-connection dialog is shown
     * and the views are left as they are.
     */
    public void getFootballTeamDetail(Context context, String tournamentId, String seasonId, String PlayerId) {
        FXServiceManager servicesManager = new FXServiceManager();
        servicesManager.setupRestClient(context);
        Call<FXResponse<TeamDetailModel>> request;
        if(seasonId == null) {
            request = servicesManager.sportsDetailsInstance().getFootballTeamDetail(tournamentId, PlayerId);
        } else {
            request = servicesManager.sportsDetailsInstance().getFootballTeamDetail(tournamentId, seasonId, PlayerId);
        }

        final NetworkConnection connection = new NetworkConnection(context);
        if(connection.isNetworkOnline()) {
            request.enqueue(new FXNuncheeServicesCallback<TeamDetailModel>() {
                @Override
                public void onSuccess(Call<FXResponse<TeamDetailModel>> call, FXResponse<TeamDetailModel> restResponseObj) {
                    // The result is stored before setData so that checkEmptyState, called from
                    // setData, sees it.
                    detail = restResponseObj.getData();
                    setData(detail);
                }

                @Override
                public void onError(Call<FXResponse<TeamDetailModel>> call, FXError NuncheeError) {
                    // An error that carries a user message goes straight to the empty state.
                    // Otherwise the configured empty text is attached first, and the message is
                    // then reported to analytics.
                    if (NuncheeError != null && NuncheeError.getUserMessage() != null) {
                        checkEmptyState(NuncheeError, true);
                    } else {
                        NuncheeText text = new NuncheeText();
                    if(teamDetailConfiguration != null && teamDetailConfiguration.getEmptyText() != null) {
                        text.put("original", Utilities.getStringFromHash(teamDetailConfiguration.getEmptyText()));
                    }
                        NuncheeError.setUserMessage(text);
                        checkEmptyState(NuncheeError, true);
                    }
                    FXAnalytics.trackAppEvent("System", "Error", "TeamFootballFragment.getFootballTeamDetail onError: " + (NuncheeError.getUserMessage() == null ? "unknown" : LocalizedString.getLocalizedString(NuncheeError.getUserMessage())));
                }

                @Override
                public void onFailure(Call<FXResponse<TeamDetailModel>> call, Throwable t) {
                    // A transport failure becomes an FXError whose description and "original" text
                    // are the throwable's message, or its toString when the message is null, so
                    // the empty state shows that text.
                    FXError apiError = new FXError();
                    String message = t.getMessage() != null ? t.getMessage() : t.toString();
                    apiError.setErrorDescription(message);
                    NuncheeText text = new NuncheeText();
                    text.put("original", message);
                    apiError.setUserMessage(text);
                    checkEmptyState(apiError, true);
                    FXAnalytics.trackAppEvent("System", "Error", "TeamFootballFragment.getFootballTeamDetail onFailure: " + t.getMessage());
                }
            });
        }else{
            showNoInternetConnectionErrorDialog();
        }
    }
    //Space above the first element in RecyclerView
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {

            if (parent.getChildLayoutPosition(view) == 0) {
                outRect.top = dpToPx(space);
            }
        }
        /**
         * Scales by the horizontal dpi over the default 160. For example, an xdpi of 320 turns the
         * 100 passed in setAdapter into 200 pixels, with the result rounded to the nearest pixel.
         */
        public int dpToPx(int dp) {
            DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
            int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
            return px;
        }
    }
}
