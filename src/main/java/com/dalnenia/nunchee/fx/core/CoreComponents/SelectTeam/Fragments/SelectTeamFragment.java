/*
 * Shows the teams of each tournament as a sectioned list and sends the user's choice to the
 * profile service. onCreateView reads the configuration, then downloadTournaments runs off the
 * main thread. Its success callback drops the excluded tournaments, fills tournamentsPending and
 * calls downloadTeams, which sends one request per tournament. Each reply is stored in
 * tournamentTeams under the tournament's position, and checkDataIsDownloaded calls setData once
 * nothing is pending; setData builds the sections and installs the adapter. The action button
 * writes the selection into local user options and the profile, then putNewProfile patches the
 * profile and closes the activity on success.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Fragments;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.util.Pair;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters.SelectTeamAdapter;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.adapters.StickyAdapter.StickyHeaderDecoration;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;

public class SelectTeamFragment extends NuncheeBaseFragment {

    private static final String TAG = "SelectNotifications";

    private FXTextView title;
    private ImageView background;
    private RelativeLayout relative_main_container;

    private RecyclerView recyclerView;
    private SelectTeamAdapter adapter;
    private CardView actionButton;
    private ProgressBar progress;
    private ProgressDialog mProgressDialog;

    /**
     * Keyed by the tournament's position in the tournaments response, so setData can read the
     * sections back in order even though team replies arrive in any order.
     */
    LinkedHashMap<Integer, Pair<TournamentsModel, ArrayList<TeamModel>>> tournamentTeams = new LinkedHashMap<>();
    LinkedHashMap<Integer,TournamentsModel> order = new LinkedHashMap<>();

    private StickyHeaderDecoration headersDecor;

    private View rootView;
    private String actorID;
    private String serializedExtras;
    private SelectTeamConfiguration configuration;

    /**
     * Tournaments whose team request has not answered yet; checkDataIsDownloaded removes one per
     * answer, and setData runs when this list becomes empty.
     */
    private ArrayList<TournamentsModel> tournamentsPending = new ArrayList<>();

    // Sections model
    private ArrayList<SectionModel> sectionModels = new ArrayList<>();
    /**
     * One flat list of every team in section order; each SectionModel's index is the position in
     * this list where its own teams begin.
     */
    private ArrayList<TeamModel> teams = new ArrayList<>();


    @Override
    public void eventRefresh() {

    }

    /**
     * Both branches do the same work, on a first start from the arguments written by newInstance
     * and on recreation from the bundle written by onSaveInstanceState, so the team data is
     * downloaded again each time.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        inflateViews(inflater, container);

        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                actorID = args.getString("actorID");
                ObjectMapper mapper = new ObjectMapper();
                FxBaseModuleConfiguration baseConfig = args.getParcelable("configuration");
                try {

                    // Round-trips the generic base configuration through Jackson JSON to get a
                    // typed SelectTeamConfiguration; if that throws, the exception is only printed
                    // and no download or loading indicator is started.
                    configuration = mapper.readValue(mapper.writeValueAsString(
                            baseConfig.getBaseConfig()),
                            SelectTeamConfiguration.class);
                    serializedExtras = args.getString("serializedExtras");
                    setBackgroundImage();
                    // The loading state started here is ended by setData or by the tournament
                    // error callbacks.
                    TransitionsIntents.startLoading();
                    // The download runs on a background thread; from here on, the request
                    // callbacks drive every later step.
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] params) {
                            downloadTournaments();
                            return null;
                        }
                    }.execute();

                } catch (IOException exception) {
                    exception.printStackTrace();
                }

            }
        } else if (savedInstanceState != null) {
            actorID = savedInstanceState.getString("actorID");

            ObjectMapper mapper = new ObjectMapper();
            FxBaseModuleConfiguration baseConfig = savedInstanceState.getParcelable("configuration");

            try {
                configuration = mapper.readValue(mapper.writeValueAsString(
                        baseConfig.getBaseConfig()),
                        SelectTeamConfiguration.class);
                serializedExtras = savedInstanceState.getString("serializedExtras");
                setBackgroundImage();

                TransitionsIntents.startLoading();

                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        downloadTournaments();
                        return null;
                    }
                }.execute();

            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These three keys are the ones the recreation branch of onCreateView reads back.
        outState.putParcelable("configuration", configuration);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
    }

    private void restoreInstance(Bundle savedInstanceState){
        Log.d(TAG,"restoreInstance");
        configuration = savedInstanceState.getParcelable("configuration");
        actorID = savedInstanceState.getString("actorID");
        serializedExtras = savedInstanceState.getString("serializedExtras");
    }

    /**
     * The title is always taken from the configuration. The background is either an image, with a
     * poster drawable as the placeholder, or a color that is applied only when the color string
     * passes validation. Any exception here is printed and ignored, so a partial configuration
     * leaves the default background without stopping the screen.
     */
    private void setBackgroundImage() {
        if (configuration != null) {
            try {
                title.setText(Utilities.getStringFromHash(configuration.getTitleText()));
                if (configuration.isUseBackgroundImage()) {
                    Utilities.loadImage(getActivity(),
                            background,
                            configuration.getBackgroundImage().get_id(),
                            R.drawable.poster2x3,
                            configuration.getBackgroundImage().getType(),
                            configuration.getBackgroundImage().getMode());
                } else {
                    if (configuration.getBackgroundColor() != null && Utilities.isColorStringValid(configuration.getBackgroundColor())) {
                        relative_main_container.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_select_notifications_fragment, container, false);

        background = (ImageView) rootView.findViewById(R.id.select_team_background);
        relative_main_container = (RelativeLayout) rootView.findViewById(R.id.relative_main_container);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.notifications_recyclerView);
        progress = (ProgressBar) rootView.findViewById(R.id.progress);
        title = (FXTextView) rootView.findViewById(R.id.notifications_title);

        // Rows never change the RecyclerView's own size, so adapter changes do not trigger a
        // relayout of the list itself.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        actionButton = (CardView) rootView.findViewById(R.id.card_view_action);
        actionButton.setBackgroundColor(Utilities.getColor(20002));
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click does nothing unless empty selections are allowed or the adapter has at
                // least one selected team. Before setData has run the adapter is null, so only the
                // empty-selection case can go ahead.
                if (configuration != null) {

                    if (configuration.isAllowEmptySelection()) {
                        setNewProfile();
                    } else if (adapter != null && adapter.getSelectedTeams() != null && adapter.getSelectedTeams().size() > 0) {
                        setNewProfile();
                    }
                }
            }
        });
    }

    /**
     * Works in two stages: it first writes the selected-teams map under the preference key into
     * FXUserOptions and the stored profile data, then builds the payload in profile and hands it
     * to putNewProfile.
     */
    private void setNewProfile() {

        UserProfile profile = UserProfile.getProfile();
        if (profile == null) {
            profile = new UserProfile();
            if (profile.getData() == null)
                profile.setData(new HashMap<>());
        }

        // Any old value under the preference key is removed, so the value put later replaces it
        // and is not merged with it.
        if (profile != null && profile.getData() != null &&
                profile.getData().containsKey(configuration.getPreferenceKey())) {

            profile.getData().remove(configuration.getPreferenceKey());
        }

        if (profile != null && profile.getData() == null)
            profile.setData(new HashMap<>());


        FXUserOptions userOptions = FXUserOptions.getUserOptions();
        // When stored user options with a hash already exist, the selection is written into that
        // hash; otherwise a new FXUserOptions holding only this key is created and stored.
        if (userOptions != null && userOptions.getUserOptionsHash() != null && configuration != null &&
                configuration.getPreferenceKey() != null) {
            try {
                if (adapter != null && adapter.getSelectedTeams() != null) {
                    userOptions.getUserOptionsHash().put(configuration.getPreferenceKey(), adapter.getSelectedTeams());
                }
                FXUserOptions.addUserOptions(userOptions);
                UserProfile newProfile = UserProfile.getProfile();
                if (newProfile == null)
                    newProfile = new UserProfile();

                if (newProfile != null && newProfile.getData() == null)
                    newProfile.setData(new HashMap<>());

                // The same selected-teams map also goes into the stored profile's data under the
                // preference key.
                HashMap hashProfileData = newProfile.getData();
                hashProfileData.put(configuration.getPreferenceKey(), adapter.getSelectedTeams());
                newProfile.setData(hashProfileData);
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        } else {
            FXUserOptions newUserOptions = new FXUserOptions();
            HashMap userOptionsHash = new HashMap();
            if (adapter != null)
                userOptionsHash.put(configuration.getPreferenceKey(), adapter.getSelectedTeams());
            newUserOptions.setUserOptions(userOptionsHash);
            FXUserOptions.addUserOptions(newUserOptions);

            FXUserOptions.addUserOptions(newUserOptions);
            UserProfile newProfile = UserProfile.getProfile();
            if (newProfile == null)
                newProfile = new UserProfile();
            if (newProfile.getData() == null)
                newProfile.setData(new HashMap<>());
            HashMap hashProfileData = newProfile.getData();

            if (adapter != null)
                hashProfileData.put(configuration.getPreferenceKey(), adapter.getSelectedTeams());
            newProfile.setData(hashProfileData);
        }

        // With multiple selection, every selected value is sent as an array; no selection gives an
        // empty array, which is still sent, so clearing the choice reaches the server.
        if (configuration.isMultipleSelection()) {
            ObjectMapper mapper = new ObjectMapper();

            ArrayList<HashMap> adapterValues;
            if (adapter != null && adapter.getSelectedTeams() != null && adapter.getSelectedTeams().size() > 0) {
                adapterValues = new ArrayList<>(adapter.getSelectedTeams().values());
            } else {
                adapterValues = new ArrayList<>();
            }
            HashMap[] array = adapterValues.toArray(new HashMap[adapterValues.size()]);

            try {
                profile.getData().put(configuration.getPreferenceKey(), array);
                Log.d(TAG, "new_test " + mapper.writeValueAsString(profile.getData()));
                Log.d(TAG, mapper.writeValueAsString(profile.getData()));
            } catch (JsonProcessingException e) {
                e.printStackTrace();
            }
            putNewProfile(profile);
        } else {

            // With single selection only the first value in the map's iteration order is sent, and
            // when nothing is selected no request is made and the screen stays open.
            ArrayList<HashMap> adapterValues;
            if (adapter != null && adapter.getSelectedTeams() != null && adapter.getSelectedTeams().size() > 0) {
                adapterValues = new ArrayList<>(adapter.getSelectedTeams().values());
            } else {
                adapterValues = new ArrayList<>();
            }

            if (adapterValues.size() > 0) {
                HashMap[] array = adapterValues.toArray(new HashMap[adapterValues.size()]);

                // single selection stores only the first selected team
                profile.getData().put(configuration.getPreferenceKey(), adapterValues.get(0));
                ObjectMapper mapper = new ObjectMapper();
                try {
                    Log.d(TAG, mapper.writeValueAsString(profile.getData()));
                } catch (JsonProcessingException e) {
                    e.printStackTrace();
                }
                putNewProfile(profile);
            }
        }
    }

    /**
     * Builds the PATCH call first but enqueues it only when the network check passes; offline, it
     * only logs, so no dialog shows and the screen stays open.
     */
    private void putNewProfile(UserProfile profile) {
        // send patch request to profile
        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupRestClient(getContext());
        Call<FXResponse<HashMap>> call = serviceManager.getUserCallsInstance().patchProfile(profile);
        if (new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
            // The dialog cannot be cancelled, so it blocks the screen until one of the three
            // callbacks dismisses it.
            mProgressDialog = ProgressDialog.show(getContext(), "", "");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();
            call.enqueue(new FXNuncheeServicesCallback<HashMap>() {
                @Override
                public void onSuccess(Call<FXResponse<HashMap>> call, FXResponse<HashMap> response) {

                    Log.d(TAG, "success");
                    UserProfile newProfile = new UserProfile();
                    newProfile.setData(response.getData());
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        Log.d(TAG, "TEST_SAVE" + mapper.writeValueAsString(response.getData()));
                        Log.d(TAG, "TEST_SAVE" + newProfile.getData());
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    UserProfile.setProfile(newProfile.getData());
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    Intent intent = new Intent("com.dalnenia.nunchee.fx.core.TeamSelectionFinish");
                    LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(FXCoreApplication.getInstance());
                    localBroadcastManager.sendBroadcast(intent);
                    TransitionsIntents.notifySceneClosed();
                    if (getActivity() != null)
                        getActivity().finish();
                }

                @Override
                public void onError(Call<FXResponse<HashMap>> call, FXError error) {
                    Log.d(TAG, "error");
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                    Utilities.createSimpleErrorDialog(getActivity(), error);
                }

                @Override
                public void onFailure(Call<FXResponse<HashMap>> call, Throwable t) {
                    Log.d(TAG, "failure");
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }

                }
            });
        } else {
            Log.d(TAG, "dont have internet connection");
        }
    }

    /**
     * The bundle keys must match the ones onCreateView reads.
     */
    public static SelectTeamFragment newInstance(FxBaseModuleConfiguration baseModuleConfig, String actorID, String serializedExtras) {

        SelectTeamFragment theFragment = new SelectTeamFragment();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", serializedExtras);
        args.putParcelable("configuration", baseModuleConfig);
        theFragment.setArguments(args);
        return theFragment;
    }

    /**
     * Called once per tournament whether its teams loaded or not. For example, with three
     * tournaments pending, the third callback empties the list and setData runs exactly once.
     */
    private void checkDataIsDownloaded(TournamentsModel mTournament) {
        tournamentsPending.remove(mTournament);
        if (tournamentsPending != null && tournamentsPending.size() == 0) {
            setData();
        }
    }

    /**
     * Reads tournamentTeams by key from 0 up to its size, so every key in that range must be
     * present. Each entry becomes a section header plus a block of teams appended to the flat
     * list.
     */
    private void setData() {
        Log.d(TAG, "tournamentTeams size " + tournamentTeams.size());
        int index = 0, i = 0;


        while (index < tournamentTeams.size()) {

            TournamentsModel tmp_tournament = tournamentTeams.get(index).first;
            ArrayList<TeamModel> teamModels = tournamentTeams.get(index).second;
            SectionModel sectionModel = new SectionModel();
            sectionModel.setTitle(tmp_tournament.getName());
            // The first section starts at 0, and every later one starts at the current team count.
            // For example, if the first tournament has 5 teams and the second has 4, the sections
            // start at 0, 5 and 9.
            if (i == 0) {
                sectionModel.setIndex(0);
            } else {
                sectionModel.setIndex(teams.size());
            }
            if(configuration != null) {
                // A dark header color is used over a background image and white otherwise; without
                // a configuration the header is white.
                if (configuration.isUseBackgroundImage()) {
                    sectionModel.setBackgroundColor("#F2000000");
                } else {
                    sectionModel.setBackgroundColor("#ffffff");
                }
            }else{
                sectionModel.setBackgroundColor("#ffffff");
            }
            sectionModel.setTextColor(configuration.getTextColor());
            sectionModel.setIcon(null);
            sectionModels.add(sectionModel);
            teams.addAll(teamModels);

            index++;
            i++;
        }

        Log.d(TAG, "teams size " + teams.size());

        // The adapter and sticky headers have to be installed on the UI thread because this runs
        // from a network callback; if the fragment has no activity, the list is skipped but the
        // loading state is still ended.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    adapter = new SelectTeamAdapter(getActivity(), teams, sectionModels, actorID, configuration);
                    recyclerView.setAdapter(adapter);

                    headersDecor = new StickyHeaderDecoration(adapter, true);
                    recyclerView.addItemDecoration(headersDecor);
                    adapter.notifyDataSetChanged();
                    Log.d(TAG, "setData");
                }
            });
        }
        progress.setVisibility(View.GONE);
        TransitionsIntents.stopLoading();
    }

    /**
     * Requests tournaments with a filter list that holds only "priority", joined into one query
     * string by Utilities.
     */
    private void downloadTournaments() {
        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupRestClient(getContext());

        ArrayList<String> filter = new ArrayList<>();
        filter.add("priority");

        Call<FXResponse<FXDataObject<TournamentsModel>>> call = serviceManager.selectNotificationsInstance().getTournaments(Utilities.generateStringFromArrayList(filter));
        call.enqueue(new FXNuncheeServicesCallback<FXDataObject<TournamentsModel>>() {
            @Override
            public void onSuccess(Call<FXResponse<FXDataObject<TournamentsModel>>> call, FXResponse<FXDataObject<TournamentsModel>> response) {

                Log.d(TAG, "success tournaments");

                // Removes tournaments whose id is in the configuration's exclude list from the
                // response's item list, and only the rest are marked as pending.
                List<String> exclude_tournaments_ids = Arrays.asList(configuration.getExcludeTournaments());
                ArrayList<TournamentsModel> items = response.getData().getItemsList();
                ArrayList<TournamentsModel> exclude_tournaments = new ArrayList<>();

                // drop the tournaments the configuration excludes
                for (TournamentsModel tournamentsModel : items) {
                    if (exclude_tournaments_ids.contains(tournamentsModel.get_id())) {
                        exclude_tournaments.add(tournamentsModel);
                    }
                }
                items.removeAll(exclude_tournaments);

                tournamentsPending.addAll(items);

                downloadTeams(response.getData());
            }

            @Override
            public void onError(Call<FXResponse<FXDataObject<TournamentsModel>>> call, FXError error) {
                // On either kind of failure the progress bar hides and loading stops, but setData
                // never runs, so the list stays empty.
                Log.d(TAG, "error tournaments" + error.getErrorDescription());
                progress.setVisibility(View.GONE);
                TransitionsIntents.stopLoading();
            }

            @Override
            public void onFailure(Call<FXResponse<FXDataObject<TournamentsModel>>> call, Throwable t) {
                Log.d(TAG, "onFailure tournaments " + t.getLocalizedMessage());
                progress.setVisibility(View.GONE);
                TransitionsIntents.stopLoading();
            }
        });

    }

    /**
     * Sends one team request per tournament in the response's items, all through one service
     * manager. Every outcome, whether success, error or failure, ends in checkDataIsDownloaded, so
     * one failed tournament does not stop the rest from being shown.
     */
    private void downloadTeams(final FXDataObject<TournamentsModel> items) {
        if (items != null) {


            int index = 0;

            final FXServiceManager serviceManager = new FXServiceManager();
            serviceManager.setupRestClient(getContext());



            for (final TournamentsModel tournamentsModel : items.getItems()) {

                // Captures the loop position for the callbacks, because the anonymous class cannot
                // use the changing index; it becomes the tournament's key in tournamentTeams.
                final int counter = index;


                Call<FXResponse<FXDataObject<TeamModel>>> call_tournamnet = serviceManager.selectNotificationsInstance().getTeamsByTournament(tournamentsModel.get_id());
                call_tournamnet.enqueue(new FXNuncheeServicesCallback<FXDataObject<TeamModel>>() {
                    @Override
                    public void onError(Call<FXResponse<FXDataObject<TeamModel>>> call, FXError e) {
                        Log.d(TAG, "onResponse error tournament " + Utilities.getStringFromHash(tournamentsModel.getName()));
                        // continue without this tournament's teams
                        markTournamentFailed(counter, tournamentsModel);

                    }

                    @Override
                    public void onSuccess(Call<FXResponse<FXDataObject<TeamModel>>> call, FXResponse<FXDataObject<TeamModel>> response) {
                        // The teams are sorted by name before being stored, so within a section
                        // they show alphabetically regardless of the server's order.
                        tournamentTeams.put(counter, new Pair<TournamentsModel, ArrayList<TeamModel>>(tournamentsModel, getSectionsSortList(response.getData().getItemsList())));

                        Log.d(TAG, "onResponse success tournament " + Utilities.getStringFromHash(tournamentsModel.getName()));

                        checkDataIsDownloaded(tournamentsModel);

                    }

                    @Override
                    public void onFailure(Call<FXResponse<FXDataObject<TeamModel>>> call, Throwable t) {
                        Log.d(TAG, "onResponse onFailure  tournament " + Utilities.getStringFromHash(tournamentsModel.getName()) + " " + t.getLocalizedMessage());
                        markTournamentFailed(counter, tournamentsModel);
                    }
                });

                index++;
            }

        }

    }

    /**
     * Stores an empty team list under the tournament's key, so setData's lookup by key still finds
     * every position and shows the tournament's header with no teams under it.
     */
    private void markTournamentFailed(int counter, TournamentsModel tournamentsModel) {
        tournamentTeams.put(counter, new Pair<TournamentsModel, ArrayList<TeamModel>>(tournamentsModel, new ArrayList<TeamModel>()));
        checkDataIsDownloaded(tournamentsModel);
    }

    /**
     * Sorts the given list in place by the natural order of the team names and returns that same
     * list.
     */
    private ArrayList<TeamModel> getSectionsSortList(ArrayList<TeamModel> teams) {

        Collections.sort(teams, new Comparator<TeamModel>() {
            @Override
            public int compare(TeamModel one, TeamModel other) {
                return one.getName().compareTo(other.getName());
            }
        });

        return teams;
    }

}
