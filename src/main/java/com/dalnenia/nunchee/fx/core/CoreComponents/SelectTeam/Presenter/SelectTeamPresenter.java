/*
 * Presenter for a team-picker screen, split into a load path and a save path. getBundleData parses
 * the screen configuration, configures the view and downloads the tournament list. The list is
 * filtered by excluded ids and shown as empty sections, and getTeamsTournament fills one section
 * with teams when called. On confirm, setDataInformation checks the selection and calls
 * setNewProfile, which writes the selected teams into user options and the profile under the
 * configured preference key, then PATCHes the profile and closes the view on success. The
 * configuration, the pending tournament list and the cached adapter are shared across these steps,
 * so getBundleData must run before anything that reads configuration.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Presenter;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import androidx.core.util.Pair;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fx.architecture.mvp.BasePresenter;
import com.google.android.material.snackbar.Snackbar;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Adapters.SelectTournamentAdapter;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.View.ISelectTeamView;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.FXDataObject;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.utils.DialogUtils;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import retrofit2.Call;

public class SelectTeamPresenter extends BasePresenter<ISelectTeamView> {

    private final static String TAG = SelectTeamPresenter.class.getSimpleName();
    private int previusMotionEvent;
    private String serializedExtras;
    /**
     * Cached from the view by checkIsValidSelectedTeams; setNewProfile reads the selected teams
     * from this reference, so it relies on that check having run just before.
     */
    private SelectTournamentAdapter adapter;

    /**
     * Stays null until getBundleData parses the bundle; several methods check for null before
     * using it.
     */
    private SelectTeamConfiguration configuration;
    private String actorID;
    /**
     * When set and the configuration enables auto close, the screen can close itself right after
     * tournaments load if teams are already selected.
     */
    String finishTrigger;
    private Context context;

    /**
     * The context is used to set up each REST client and to resolve the snackbar string.
     */
    public SelectTeamPresenter(Context context) {
        this.context = context;
    }

    public String getFinishTrigger() {
        return finishTrigger;
    }
    /**
     * Tournaments left after the exclusion filter, in response order; section rows and the
     * children merged in getSectionsSortList both come from here. Each setTournamentsData call
     * appends to it.
     */
    private ArrayList<TournamentsModel> tournamentsPending = new ArrayList<>();
    /**
     * Unfiltered tournaments from every response, appended alongside tournamentsPending.
     */
    private ArrayList<TournamentsModel> mAlltournaments = new ArrayList<>();
    LinkedHashMap<Integer, Pair<TournamentsModel, ArrayList<TeamModel>>> tournamentTeams = new LinkedHashMap<>();
    /**
     * Accumulates the teams from every successful getTeamsTournament response, across all
     * sections.
     */
    List<TeamModel> prevTeamsTournament = new ArrayList<>();

    /**
     * Entry point of the load path. With a null bundle only the loading transition starts. An
     * IOException while converting the configuration leaves configuration unset and skips both the
     * view setup and the download.
     */
    public void getBundleData(Bundle bundle) {
        TransitionsIntents.startLoading();
        if (bundle != null) {
            actorID = bundle.getString("actorID");
            ObjectMapper mapper = new ObjectMapper();
            FxBaseModuleConfiguration configTemp = bundle.getParcelable("configuration");

            try {
                Log.d(TAG + "CONFIG", mapper.writeValueAsString(configTemp.getBaseConfig()));
                // The base config is serialized to JSON and read back as SelectTeamConfiguration,
                // so only fields Jackson can map by name carry over into the typed configuration.
                configuration = mapper.readValue(mapper.writeValueAsString(configTemp.getBaseConfig()), SelectTeamConfiguration.class);
                serializedExtras = bundle.getString("serializedExtras");
                finishTrigger = bundle.getString("finishTrigger");
                // The view is configured before the download starts because the download callback
                // reads the auto-close flag from the same configuration.
                setViewConfiguration();
                downloadTournaments();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Requests tournaments with a where argument built from a one-element list holding "priority",
     * and shows the progress dialog until a callback hides it.
     */
    private void downloadTournaments() {
        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupRestClient(context);
        ArrayList<String> whereName = new ArrayList<>();
        whereName.add("priority");
        String whereName2 = Utilities.generateStringFromArrayList(whereName);
        getMvpView().progressDialogAction(true);
        serviceManager.selectNotificationsInstance().getTournaments(whereName2).enqueue(new FXNuncheeServicesCallback<FXDataObject<TournamentsModel>>() {
                                                                                            @Override
                                                                                            public void onSuccess(Call<FXResponse<FXDataObject<TournamentsModel>>> call, FXResponse<FXDataObject<TournamentsModel>> response) {
                                                                                                setTournamentsData(response.getData().getItemsList());
                                                                                                // In auto-close mode an existing selection, with
                                                                                                // empty selection refused by passing false, finishes
                                                                                                // the view straight away without hiding the dialog.
                                                                                                // With no selection the dialog is hidden and the
                                                                                                // user picks teams.
                                                                                                if (getFinishTrigger() != null && configuration.getAutoCloseOnCutMode()) {
                                                                                                    if (checkIsValidSelectedTeams(false)) {
                                                                                                        getMvpView().finishActionView();
                                                                                                    } else {
                                                                                                        getMvpView().progressDialogAction(false);
                                                                                                    }
                                                                                                } else {
                                                                                                    getMvpView().progressDialogAction(false);
                                                                                                }
                                                                                            }

                                                                                            @Override
                                                                                            public void onError(Call<FXResponse<FXDataObject<TournamentsModel>>> call, FXError response) {
                                                                                                // On a service error the dialog is hidden and the
                                                                                                // list stays empty; nothing is shown to the user.
                                                                                                Log.e(TAG, "onResponse: code:  " + response.getCode());
                                                                                                Log.e(TAG, "onResponse: response isnt Successful" + response.getErrorDescription());
                                                                                                getMvpView().progressDialogAction(false);
                                                                                            }

                                                                                            @Override
                                                                                            public void onFailure(Call<FXResponse<FXDataObject<TournamentsModel>>> call, Throwable t) {
                                                                                                Log.d(TAG, "onFailure tournaments " + t.getLocalizedMessage());
                                                                                                getMvpView().progressDialogAction(false);
                                                                                            }
                                                                                        }
        );
    }


    public void setViewConfiguration() {
        if (configuration != null) {
            getMvpView().setViewConfiguration(configuration);
        }
    }

    /**
     * Also refreshes the cached adapter as a side effect. With true the result is true even when
     * no adapter exists; with false a selected-teams map of size 0 gives false, and size 1 or more
     * gives true.
     */
    public Boolean checkIsValidSelectedTeams(Boolean isAllowEmptySelection) {
        adapter = getMvpView().getAdapter();
        return isAllowEmptySelection || (adapter != null && adapter.getSelectedTeams() != null && adapter.getSelectedTeams().size() > 0);
    }

    /**
     * Confirm action. It does nothing without a configuration, and an invalid selection shows a
     * short snackbar anchored on the adapter's main recycler view instead of saving.
     */
    public void setDataInformation() {
        if (configuration != null) {
            if (checkIsValidSelectedTeams(configuration.isAllowEmptySelection())) {
                setNewProfile();
            } else {
                Snackbar mySnackbar = Snackbar.make(getMvpView().getAdapter().getMainRecyclerView(), context.getString(R.string.select_one_team), Snackbar.LENGTH_SHORT);
                DialogUtils.setSnackbarColor(mySnackbar, context, null);
                mySnackbar.show();
            }
        }
    }

    /**
     * Tournaments are matched to exclusions by id with List.contains. Example: ids a, b, c with
     * exclusions [b] leave a and c pending, while mAlltournaments receives all three.
     */
    private void setTournamentsData(ArrayList<TournamentsModel> tournamentsModels) {
        ArrayList<String> mExcludeTournaments = new ArrayList<>();
        if (configuration != null && configuration.getExcludeTournaments() != null) {
            // Without excluded ids the list stays empty, so every tournament is kept.
            mExcludeTournaments = new ArrayList<>(Arrays.asList(configuration.getExcludeTournaments()));
        }
        ArrayList<TournamentsModel> clonemodel = new ArrayList<>(tournamentsModels);
        ArrayList<TournamentsModel> inconmingobjects = new ArrayList<>();
        for (TournamentsModel items : clonemodel) {
            if (mExcludeTournaments.contains(items.get_id())) {
                inconmingobjects.add(items);
            }

        }
        clonemodel.removeAll(inconmingobjects);
        tournamentsPending.addAll(clonemodel);
        mAlltournaments.addAll(tournamentsModels);
        getTournaments();
    }

    /**
     * Turns each pending tournament into an empty section row. The index is reassigned from
     * model.size(), which grows by one per pass, so it steps 0, 1, 2 like i++. Each section's
     * index therefore equals its position in tournamentsPending.
     */
    private void getTournaments() {
        List<SectionModel> model = new ArrayList<>();
        for (int i = 0; i < tournamentsPending.size(); i = model.size()) {
            TournamentsModel item = tournamentsPending.get(i);
            SectionModel sec = new SectionModel();
            sec.setTitle(item.getName());
            sec.set_id(item.get_id());
            sec.setIcon(item.getIcon());
            sec.setIndex(i);
            // The background string depends only on whether the configuration uses a background
            // image; a null configuration takes the second value.
            if (configuration != null && configuration.isUseBackgroundImage()) {
                sec.setBackgroundColor("#F2000000");
            } else {
                sec.setBackgroundColor("#ffffff");
            }
            sec.setTextColor(configuration.getTextColor());
            sec.setCheck(" ");
            sec.setTextColor(configuration.getTextColor());
            sec.setCheck(" ");
            // Sections start with zero elements; teams arrive later through getTeamsTournament and
            // insertDataInSection.
            sec.setNumberOfElements(0);
            model.add(sec);
        }
        getMvpView().setDataInAdapter(model, configuration);
    }

    /**
     * The caller supplies position, which must be the section's row in the adapter because the
     * sorted teams are inserted there. Each call builds a new REST client and issues a new
     * request, so calling it twice for one section requests the teams twice.
     */
    public void getTeamsTournament(SectionModel model, int position) {
        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupRestClient(context);
        Call call = serviceManager.selectNotificationsInstance().getTeamsByTournament(model.get_id());
        call.enqueue(new FXNuncheeServicesCallback<FXDataObject<TeamModel>>() {
            @Override
            public void onSuccess(Call<FXResponse<FXDataObject<TeamModel>>> call, FXResponse<FXDataObject<TeamModel>> response) {
                prevTeamsTournament.addAll(Arrays.asList(response.getData().getItems()));
                Log.d(TAG, "onResponse success tournament " + Utilities.getStringFromHash(model.getName()));
                // The teams are sorted and merged before insertion, and a full
                // notifyDataSetChanged follows so the adapter redraws.
                getMvpView().insertDataInSection(position, getSectionsSortList(response.getData().getItemsList()));
                getMvpView().getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<FXResponse<FXDataObject<TeamModel>>> call, Throwable t) {

            }

            @Override
            public void onError(Call<FXResponse<FXDataObject<TeamModel>>> call, FXError response) {
                // An error response shows the server's user message in a dialog, while a transport
                // failure is silently ignored.
                Log.d(TAG, "onResponse error tournament " + Utilities.getStringFromHash(model.getName()));
                getMvpView().showDialogMessage(Utilities.getStringFromHash(response.getUserMessage()));
            }
        });


    }

    /**
     * Sorts the response list in place by name with String.compareTo, which is case-sensitive, so
     * "Zeta" sorts before "alpha". For every tournament a team belongs to, it finds pending
     * tournaments with the same id, ignoring case, and copies their __children when the team's own
     * entry has none. The same team objects are returned, changed in place.
     */
    private ArrayList<TeamModel> getSectionsSortList(ArrayList<TeamModel> responseData) {
        ArrayList<TeamModel> pendings = new ArrayList<>();
        Collections.sort(responseData, new Comparator<TeamModel>() {
            @Override
            public int compare(TeamModel data, TeamModel t1) {
                return data.getName().compareTo(t1.getName());
            }
        });
        for (TeamModel teams : responseData) {
            TournamentsModel members[] = teams.getTournaments();
            for (TournamentsModel tournamentsModel : members) {
                for (TournamentsModel tournamentsModel1 : tournamentsPending) {
                    if (tournamentsModel.get_id().equalsIgnoreCase(tournamentsModel1.get_id())) {
                        // Existing children on the team's tournament are left as they are; only
                        // missing ones are filled from the pending list.
                        if (tournamentsModel.get__children() == null) {
                            tournamentsModel.set__children(tournamentsModel1.get__children());
                        } else {
                            tournamentsModel.get__children().get(tournamentsModel1.get__children());
                        }

                    }
                }
            }
            teams.setTournaments(members);
            pendings.add(teams);
        }
        return pendings;
    }

    /**
     * Returns the index of the first pending tournament whose id matches, and 0 when none matches.
     * Index 0 therefore cannot be told apart from no match.
     */
    private int getTournamentPositionInList(SectionModel model) {
        for (int i = 0; i < tournamentsPending.size(); i++) {
            if (tournamentsPending.get(i).get_id() == model.get_id()) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Runs only with a non-empty preference key. It first stores the selection in FXUserOptions
     * and in the profile returned by UserProfile.getProfile. It then writes the final value into
     * the local profile variable, as an array for multiple selection or a single map otherwise,
     * and sends that profile with putNewProfile.
     */
    private void setNewProfile() {
        if (configuration != null && configuration.getPreferenceKey() != null && !configuration.getPreferenceKey().isEmpty()) {
            UserProfile profile = UserProfile.getProfile();
            if (profile == null) {
                profile = new UserProfile();
                if (profile.getData() == null) {
                    profile.setData(new HashMap<>());
                }
            }
            // The old value under the key is removed first, so a single-selection save with
            // nothing selected leaves the key absent instead of keeping the previous team.
            if (profile != null && profile.getData() != null && profile.getData().containsKey(configuration.getPreferenceKey())) {
                profile.getData().remove(configuration.getPreferenceKey());
            }
            if (profile != null && profile.getData() == null) {
                profile.setData(new HashMap<>());
            }
            FXUserOptions optiones = FXUserOptions.getUserOptions();
            // Existing options with a hash get the selected-teams map added under the key.
            // Otherwise the else branch creates a fresh options object holding only this key.
            if ((optiones != null && optiones.getUserOptionsHash() != null) && ((configuration != null) && (configuration.getPreferenceKey() != null))) {
                try {
                    if (adapter != null && adapter.getSelectedTeams() != null) {
                        optiones.getUserOptionsHash().put(configuration.getPreferenceKey(), adapter.getSelectedTeams());
                    }
                    FXUserOptions.addUserOptions(optiones);
                    UserProfile profile2 = UserProfile.getProfile();
                    if (profile2 == null) {
                        profile2 = new UserProfile();
                    }
                    if (profile2 != null && profile2.getData() == null) {
                        profile2.setData(new HashMap<>());
                    }
                    HashMap<String, Object> hello = profile2.getData();
                    hello.put(configuration.getPreferenceKey(), adapter.getSelectedTeams());
                    profile2.setData(hello);
                } catch (NullPointerException ne) {
                    ne.printStackTrace();
                }
            } else {
                FXUserOptions options = new FXUserOptions();
                HashMap<String, Object> optionsKey = new HashMap<>();
                optionsKey.put(configuration.getPreferenceKey(), adapter.getSelectedTeams());
                options.setUserOptions(optionsKey);
                FXUserOptions.addUserOptions(options);
                //DB
                FXUserOptions.addUserOptions(options);
                //Profile
                UserProfile profile2 = UserProfile.getProfile();
                if (profile2 == null) {
                    profile2 = new UserProfile();
                }
                if (profile2.getData() == null) {
                    profile2.setData(new HashMap<>());
                }
                HashMap<String, Object> hello = profile2.getData();
                hello.put(configuration.getPreferenceKey(), adapter.getSelectedTeams());
                profile2.setData(hello);
            }
            // Multiple selection stores every selected team map as a HashMap array. Example: three
            // selected teams give an array of three, and no selection gives an empty array, so the
            // key is still present.
            if (configuration.isMultipleSelection()) {
                //List Teams
                ObjectMapper notificationMapper = new ObjectMapper();
                // Selected teams are a map of maps; only the values, the team maps, are sent.
                ArrayList<HashMap> AL = adapter != null && (adapter.getSelectedTeams() != null) && adapter.getSelectedTeams().size() > 0 ? new ArrayList<>(adapter.getSelectedTeams().values()) : new ArrayList<>();
                HashMap[] teams = AL.toArray(new HashMap[AL.size()]);
                try {
                    profile.getData().put(configuration.getPreferenceKey(), teams);
                    Log.d(TAG, "new_test " + notificationMapper.writeValueAsString(profile.getData()));
                    Log.d(TAG, notificationMapper.writeValueAsString(profile.getData()));
                } catch (JsonProcessingException e1) {
                    e1.printStackTrace();
                }
                putNewProfile(profile);
            } else {
                // Single selection stores only the first value in the selected map's iteration
                // order. When nothing is selected, no value is written and the profile is still
                // sent.
                ArrayList<HashMap> AL = new ArrayList<>();
                if (adapter != null && adapter.getSelectedTeams() != null && adapter.getSelectedTeams().size() > 0) {
                    HashMap<String, HashMap> items = adapter.getSelectedTeams();
                    AL = new ArrayList<>();
                    for (HashMap book : items.values()) {
                        AL.add(book);
                    }
                }
                HashMap[] teams;
                ObjectMapper mapper2;
                if (AL.size() > 0) {
                    teams = AL.toArray(new HashMap[AL.size()]);
                    profile.getData().put(configuration.getPreferenceKey(), AL.get(0));
                    mapper2 = new ObjectMapper();
                    try {
                        Log.d(TAG, mapper2.writeValueAsString(profile.getData()));
                    } catch (JsonProcessingException e1) {
                        e1.printStackTrace();
                    }
                }
                putNewProfile(profile);
            }
        }

    }

    /**
     * The profile is purged before it is logged and sent, so the server receives the reshaped
     * value. The request only goes out when the network is online; offline, the call is only
     * logged, no dialog appears and the view stays open.
     */
    private void putNewProfile(UserProfile profile) {
        purgeProfile(profile);
        ObjectMapper mapper = new ObjectMapper();
        try {
            Log.d(TAG, "putNewProfile: " + mapper.writeValueAsString(profile));
        } catch (JsonProcessingException e1) {
            e1.printStackTrace();
        }
        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupRestClient(context);
        Call<FXResponse<HashMap>> call = serviceManager.getUserCallsInstance().patchProfile(profile);
        if (new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
            getMvpView().progressDialogAction(true);
            call.enqueue(new FXNuncheeServicesCallback<HashMap>() {
                @Override
                public void onSuccess(Call<FXResponse<HashMap>> call, FXResponse<HashMap> response) {
                    Log.d(TAG, "success");
                    UserProfile profile2 = new UserProfile();
                    profile2.setData(response.getData());
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        Log.d(TAG, "TEST_SAVE" + mapper.writeValueAsString(response.getData()));
                        Log.d(TAG, "TEST_SAVE" + profile2.getData());
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    // The local profile is replaced with the data the server returned, not the
                    // data that was sent, before the view is finished.
                    UserProfile.setProfile(profile2.getData());
                    getMvpView().progressDialogAction(false);
                    getMvpView().finishActionView();
                }

                @Override
                public void onError(Call<FXResponse<HashMap>> call, FXError response) {
                    Log.d(TAG, "error");
                    // On an error response the view stays open and shows the server's user
                    // message, so the user can retry the confirm action.
                    getMvpView().progressDialogAction(false);
                    getMvpView().showDialogMessage(Utilities.getStringFromHash(response.getUserMessage()));
                }

                @Override
                public void onFailure(Call<FXResponse<HashMap>> call, Throwable t) {
                    Log.e(TAG, "onFailure: " + t.getMessage());
                    getMvpView().progressDialogAction(false);
                }
            });
        } else {
            Log.d(TAG, "dont have internet connection");
        }
    }

    /**
     * Acts only when the value under the preference key is a HashMap array, which is what the
     * multiple-selection path stores. Entries are re-keyed by their "_id", so entries without
     * "_id" are dropped and duplicate ids collapse, the last one winning. Example: [{_id:a},
     * {_id:a}, {name:x}] becomes one entry. The values collection replaces the array, and the
     * local profile is saved with it.
     */
    private void purgeProfile(UserProfile profile) {
        if (profile.getData().containsKey(configuration.getPreferenceKey()) && profile.getData().get(configuration.getPreferenceKey()) instanceof HashMap[]) {
            HashMap arrays[] = (HashMap[]) profile.getData().get(configuration.getPreferenceKey());
            HashMap<String, HashMap> multipleSelectionHash = new HashMap<>();
            for (HashMap hashMap : arrays) {
                if (hashMap.containsKey("_id")) {
                    multipleSelectionHash.put((String) hashMap.get("_id"), hashMap);
                }
            }
            profile.getData().put(configuration.getPreferenceKey(), multipleSelectionHash.values());
            UserProfile.setProfile(profile.getData());
        }
    }


}
