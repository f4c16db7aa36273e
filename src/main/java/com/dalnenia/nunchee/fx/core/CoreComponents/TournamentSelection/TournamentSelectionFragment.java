/*
 * Shows a two-column grid of tournaments fetched from the backend and saves the user's choice into
 * the local profile and user options, then sends it to the server. On creation the arguments (or
 * restored state) are read, the generic module configuration is converted into a
 * SelectTeamConfiguration, and a download is started. setData filters the response, builds the
 * adapter, and wires item clicks and the action button to setNewValuesForUser. That method checks
 * the selection and calls setNewProfile, which stores it locally and calls putNewProfile to PATCH
 * the profile. A successful PATCH broadcasts refresh and finish intents, or finishes the host
 * activity itself.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.TournamentSelection;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamButtonConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectTeam.Module.SelectTeamConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.TournamentSelection.Adapter.TournamentSelectionAdapter;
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
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXAspectRatioImageView;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;

import retrofit2.Call;

public class TournamentSelectionFragment extends NuncheeBaseFragment {

    private static final String TAG = "TournamentSelection";
    private ImageView background;
    private View rootView;
    private ProgressDialog mProgressDialog;
    private FXTextView emptyStateText;
    private FXAspectRatioImageView emptyStateIcon;
    private RelativeLayout relative_main_container;
    private RecyclerView recyclerView;
    private ProgressBar progress;
    private FXTextView notifications_title;
    /**
     * Typed screen settings; stays null if the JSON conversion in onCreateView fails, and in that
     * case no download is started.
     */
    private SelectTeamConfiguration configuration;
    private String serializedExtras;
    private NuncheeButton actionButton;
    private String actorID;
    /**
     * Broadcast action sent after a successful save; when null the fragment finishes its own
     * activity instead.
     */
    private String finishTrigger;
    /**
     * Created only when the filtered list is non-empty, so the save paths null-check it before
     * reading the selection.
     */
    private TournamentSelectionAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container, savedInstanceState);
        // A fresh start reads the arguments; a restore reads the saved state, which holds the same
        // keys because onSaveInstanceState copies the arguments into it.
        if(savedInstanceState == null){
            Bundle bundle = getArguments();
            if(bundle!=null){
                actorID = bundle.getString("actorID");
                ObjectMapper mapper = new ObjectMapper();
                FxBaseModuleConfiguration object = bundle.getParcelable("configuration");
                try {
                    // Writes the base config to JSON and reads it back as SelectTeamConfiguration
                    // to get a typed copy; an IOException here skips the rest of the try block, so
                    // no loading indicator or download is started.
                    configuration = mapper.readValue(mapper.writeValueAsString(object.getBaseConfig()), SelectTeamConfiguration.class);
                    serializedExtras = bundle.getString("serializedExtras");
                    finishTrigger = bundle.getString("intentFilter");
                    // The loading indicator started here is stopped by setData or by the error and
                    // failure callbacks of downloadTournaments.
                    TransitionsIntents.startLoading();
                    // The background task only builds and enqueues the Retrofit call; the results
                    // arrive later through the callbacks.
                    new AsyncTask() {
                        @Override
                        protected Object doInBackground(Object[] params) {
                            downloadTournaments();
                            return null;
                        }
                    }.execute();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        else if(savedInstanceState != null){
            actorID = savedInstanceState.getString("actorID");
            ObjectMapper mapper = new ObjectMapper();
            FxBaseModuleConfiguration object = savedInstanceState.getParcelable("configuration");
            try {
                configuration = mapper.readValue(mapper.writeValueAsString(object.getBaseConfig()), SelectTeamConfiguration.class);
                serializedExtras = savedInstanceState.getString("serializedExtras");
                finishTrigger = savedInstanceState.getString("intentFilter");
                TransitionsIntents.startLoading();
                new AsyncTask() {
                    @Override
                    protected Object doInBackground(Object[] params) {
                        downloadTournaments();
                        return null;
                    }
                }.execute();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Views are inflated on every path, including when there are no arguments or the
        // conversion failed.
        inflateViews(inflater, container);
        return rootView;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        if(getArguments() != null) {
            // Copies every argument key into the saved state so the restore branch of onCreateView
            // can rebuild the fragment from it.
            outState.putAll(getArguments());
        }
    }

    private void inflateViews(LayoutInflater inflater, @Nullable ViewGroup container) {
        rootView = inflater.inflate(R.layout.fragment_select_notifications_fragment, container, false);
        relative_main_container = rootView.findViewById(R.id.relative_main_container);
        background = rootView.findViewById(R.id.select_team_background);
        recyclerView = rootView.findViewById(R.id.notifications_recyclerView);
        progress = rootView.findViewById(R.id.progress);
        notifications_title = rootView.findViewById(R.id.notifications_title);
        notifications_title.setVisibility(View.GONE);
        recyclerView.setHasFixedSize(true);
        // Two items per row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        recyclerView.setLayoutManager(layoutManager);
        progress.setVisibility(View.GONE);

        emptyStateText = rootView.findViewById(R.id.empty_state);
        emptyStateIcon = rootView.findViewById(R.id.empty_state_icon);
        actionButton = rootView.findViewById(R.id.card_view_action);

        // Uses the configured background only when it is present and passes
        // Utilities.isColorStringValid; otherwise Utilities.getColor(20005) is used.
        if(configuration != null && configuration.getBackgroundColor() != null && Utilities.isColorStringValid(configuration.getBackgroundColor())){
            relative_main_container.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
        }
        else {
            relative_main_container.setBackgroundColor(Utilities.getColor(20005));
        }
    }

    @NonNull
    public static TournamentSelectionFragment newInstance(FxBaseModuleConfiguration moduleConfiguration, String actorID, String serializedExtras, String finishTrigger) {
        TournamentSelectionFragment l_fragment = new TournamentSelectionFragment();
        try {
            ObjectMapper mapper = new ObjectMapper();
            Bundle bundle = new Bundle();
            bundle.putParcelable("configuration", moduleConfiguration);
            bundle.putString("actorID", actorID);
            bundle.putString("serializedExtras", serializedExtras);
            bundle.putString("intentFilter", finishTrigger);

            l_fragment.setArguments(bundle);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return l_fragment;
    }

    @Override
    public void eventRefresh() {
        downloadTournaments();
    }


    /**
     * Called only when the fragment is still added; it builds the list and then stops the loading
     * indicator on both the filled and the empty path.
     */
    private void setData(FXResponse<FXDataObject<TournamentsModel>> response){

        // In single-selection mode the action button is hidden, and a tap on an item saves the
        // choice directly.
        if(!configuration.isMultipleSelection()) {
            actionButton.setVisibility(View.GONE);
        }

        ArrayList<TournamentsModel> responseList = new ArrayList<>();
        // Drops tournaments whose _id is in excludeTournaments, for example exclusions ["a"] with
        // items a and b keep only b; with no exclusion list every item is kept.
        if (configuration!=null && configuration.getExcludeTournaments() != null) {
            ArrayList<String> tournamentsIds = new ArrayList<>(Arrays.asList(configuration.getExcludeTournaments()));

            for (TournamentsModel tournament : response.getData().getItemsList()) {
                if (!tournamentsIds.contains(tournament.get_id())) {
                    responseList.add(tournament);
                }
            }
        } else {
            responseList.addAll(response.getData().getItemsList());
        }

        // Button styling is applied before the list is built, so it is set up even when the list
        // ends up empty.
        setViewConfiguration(configuration);
        if(responseList.size()>0) {
            emptyStateText.setVisibility(View.GONE);
            emptyStateIcon.setVisibility(View.GONE);

            adapter = new TournamentSelectionAdapter(getActivity(), responseList, actorID, configuration);
            // Any item click triggers the same save path as the action button.
            adapter.setOnItemClickListener(new TournamentSelectionAdapter.OnItemClickListener() {
                @Override
                public void onClick(TournamentsModel model) {
                    setNewValuesForUser();
                }
            });
            recyclerView.setAdapter(adapter);
            TransitionsIntents.stopLoading();

        }
        else {
            // Empty state uses the configured text if present, else the default string; the icon
            // is shown only when one is configured.
            if(configuration != null && configuration.getEmptyText() != null) {
                emptyStateText.setText(Utilities.getStringFromHash(configuration.getEmptyText()));
            }
            else {
                emptyStateText.setText(getString(R.string.error_empty_state));
            }
            TransitionsIntents.stopLoading();
            emptyStateText.setVisibility(View.VISIBLE);
            emptyStateText.setTextColor(NuncheeThemes.getTextColorByColor(Utilities.getColor(20005)));
            if(configuration != null && configuration.getEmptyIcon() != null) {
                emptyStateIcon.setVisibility(View.VISIBLE);
                Utilities.loadImage(getActivity(), emptyStateIcon, configuration.getEmptyIcon().get_id(), 0 ,configuration.getEmptyIcon().getType(), configuration.getEmptyIcon().getMode());
            }
        }

        // The button listener is attached even when the list is empty; in that case adapter stays
        // null and the save path relies on allowEmptySelection.
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setNewValuesForUser();
            }
        });
    }

    /**
     * Gatekeeper for saving: it passes when empty selections are allowed or at least one
     * tournament is selected, and otherwise shows an alert. It does nothing when configuration is
     * null.
     */
    private void setNewValuesForUser(){
        if(configuration != null) {
            if(configuration.isAllowEmptySelection()){
                setNewProfile();
            }
            else if(adapter != null && adapter.getSelectedTournaments() != null && adapter.getSelectedTournaments().size() > 0) {
                setNewProfile();
            }
            else{
                AlertDialog.Builder builder;
                // The Material dialog theme is applied only from Lollipop on; older devices use
                // the default builder theme.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
                    builder = new AlertDialog.Builder(getActivity(), android.R.style.Theme_Material_Dialog_Alert);
                } else {
                    builder = new AlertDialog.Builder(getActivity());
                }
                builder.setMessage(getString(R.string.selection_at_least_one))
                        .setNeutralButton(getString(R.string.dialog_error_positiveButton), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        })
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        }
    }

    /**
     * Writes the current selection under the configured preference key in three places:
     * FXUserOptions, the stored UserProfile, and the profile object sent by putNewProfile.
     */
    private void setNewProfile(){
        // Starts from the stored profile or a new one with an empty data map, then removes the
        // preference key so the old value is always replaced.
        UserProfile userProfile = UserProfile.getProfile();
        if(userProfile == null){
            userProfile = new UserProfile();
            if(userProfile.getData() == null) {
                userProfile.setData(new HashMap());
            }
        }
        if(userProfile != null && userProfile.getData() != null && userProfile.getData().containsKey(configuration.getPreferenceKey())) {
            userProfile.getData().remove(configuration.getPreferenceKey());
        }
        if(userProfile != null && userProfile.getData() == null) {
            userProfile.setData(new HashMap());
        }

        FXUserOptions options = FXUserOptions.getUserOptions();

        // Existing user options get the selection put into their hash and are saved again;
        // otherwise a new FXUserOptions holding only this key is created and saved.
        if(options != null && options.getUserOptionsHash() != null && configuration != null && configuration.getPreferenceKey() != null) {
            try {
                if (adapter != null && adapter.getSelectedTournaments() != null) {
                    options.getUserOptionsHash().put(configuration.getPreferenceKey(), adapter.getSelectedTournaments());
                }
                FXUserOptions.addUserOptions(options);

                // User Profile updated locally
                UserProfile userProfileLocal = UserProfile.getProfile();
                FXUserOptions.getUserOptions();
                if(userProfileLocal == null) {
                    userProfileLocal = new UserProfile();
                }
                if(userProfileLocal != null && userProfileLocal.getData() == null){
                    userProfileLocal.setData(new HashMap());
                }
                HashMap map = userProfileLocal.getData();
                map.put(configuration.getPreferenceKey(), adapter.getSelectedTournaments());
                userProfileLocal.setData(map);
            }
            catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
        else {
            FXUserOptions option = new FXUserOptions();
            HashMap hashmap = new HashMap();
            if (adapter != null && adapter.getSelectedTournaments() != null) {
                hashmap.put(configuration.getPreferenceKey(), adapter.getSelectedTournaments());
            }
            option.setUserOptions(hashmap);
            FXUserOptions.addUserOptions(option);
            FXUserOptions.addUserOptions(option);

            // User Profile updated locally
            UserProfile userProfileLocal = UserProfile.getProfile();
            if(userProfileLocal == null) {
                userProfileLocal = new UserProfile();
            }
            if(userProfileLocal != null && userProfileLocal.getData() == null){
                userProfileLocal.setData(new HashMap());
            }
            HashMap map = userProfileLocal.getData();
            if (adapter != null && adapter.getSelectedTournaments() != null) {
                map.put(configuration.getPreferenceKey(), adapter.getSelectedTournaments());
            }
            userProfileLocal.setData(map);
        }

        // Multiple selection sends every selected value as an array, for example {x: m1, y: m2}
        // becomes [m1, m2] in map iteration order. An empty selection sends an empty array, which
        // is reachable when allowEmptySelection is set.
        if(configuration.isMultipleSelection()) {
            ObjectMapper json = new ObjectMapper();
            ArrayList hashMaps = adapter != null && adapter.getSelectedTournaments() != null && adapter.getSelectedTournaments().size() > 0 ? new ArrayList(adapter.getSelectedTournaments().values()) : new ArrayList();
            // Each selected value must be a HashMap; otherwise toArray into HashMap[] throws
            // ArrayStoreException.
            HashMap[] array = (HashMap[]) hashMaps.toArray(new HashMap[hashMaps.size()]);
            userProfile.getData().put(configuration.getPreferenceKey(), array);
            putNewProfile(userProfile);
        }
        else {
            // Single selection sends only the first value in map iteration order; with nothing
            // selected no request is made and the screen stays open.
            ArrayList hashMaps = adapter != null && adapter.getSelectedTournaments() != null && adapter.getSelectedTournaments().size() > 0 ? new ArrayList(adapter.getSelectedTournaments().values()) : new ArrayList();
            if(hashMaps.size() > 0){
                HashMap[] array = (HashMap[]) hashMaps.toArray(new HashMap[hashMaps.size()]);
                userProfile.getData().put(configuration.getPreferenceKey(), hashMaps.get(0));
                ObjectMapper json = new ObjectMapper();
                putNewProfile(userProfile);
            }
        }
    }

    /**
     * Sends the profile as a PATCH and reacts to the result; the call is built before the
     * connectivity check but is enqueued only when online.
     */
    private void putNewProfile(UserProfile user){
        FXServiceManager services = new FXServiceManager();
        services.setupRestClient(getContext());

        Call<FXResponse<HashMap>> call = services.getUserCallsInstance().patchProfile(user);

        if(new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
            // A non-cancelable progress dialog blocks input until one of the three callbacks
            // dismisses it.
            mProgressDialog = ProgressDialog.show(getContext(), "","");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            call.enqueue(new FXNuncheeServicesCallback<HashMap>() {
                @Override
                public void onSuccess(Call<FXResponse<HashMap>> call, FXResponse<HashMap> response) {
                    Log.d(TAG, "success");
                    UserProfile newUser = new UserProfile();
                    newUser.setData(response.getData());
                    ObjectMapper mapper = new ObjectMapper();
                    try {
                        Log.d(TAG, "TEST_SAVE" + mapper.writeValueAsString(response.getData()));
                        Log.d(TAG, "TEST_SAVE" + newUser.getData());
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    // The server's response data replaces the stored profile, so the saved state
                    // matches what the backend returned.
                    UserProfile.setProfile(newUser.getData());
                    if(mProgressDialog != null){
                        mProgressDialog.dismiss();
                    }
                    // The finish trigger broadcast carries the extra
                    // "ON_FINISH_TRIGGER_CLOSE_SCENE" so the listener that owns this scene can
                    // close it.
                    if(finishTrigger != null) {
                        Intent intent = new Intent(finishTrigger);
                        intent.putExtra("extras", "ON_FINISH_TRIGGER_CLOSE_SCENE");
                        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
                    }
                    // A configured refresh action takes priority; otherwise the default refresh
                    // action is broadcast for the parent view.
                    if(configuration.getRefreshIntentName() != null && !configuration.getRefreshIntentName().isEmpty()){
                        Intent intent = new Intent(configuration.getRefreshIntentName());
                        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
                    } else {
                        // Asks the parent view to refresh its content
                        Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefreshbackView");
                        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
                    }

                    // Without a finish trigger nobody else closes the scene, so the fragment
                    // reports the closure and finishes its own activity.
                    if(finishTrigger == null) {
                        TransitionsIntents.notifySceneClosed();
                        if(getActivity() != null) {
                            getActivity().finish();
                        }
                    }
                }

                @Override
                public void onError(Call<FXResponse<HashMap>> call, FXError error) {
                    Log.d(TAG, "error");
                    if(mProgressDialog != null){
                        mProgressDialog.dismiss();
                        // Shows the backend's user message, resolved through
                        // Utilities.getStringFromHash, in a generic dialog.
                        Utilities.dialogGeneric(getChildFragmentManager(), Utilities.getStringFromHash(error.getUserMessage()));
                    }
                }

                @Override
                public void onFailure(Call<FXResponse<HashMap>> call, Throwable error) {
                    Log.d(TAG, "failure");
                    if(mProgressDialog != null) {
                        mProgressDialog.dismiss();
                    }
                }

            });
        }
        else {
            // Offline, the save is only logged: no dialog appears and the screen stays open.
            Log.d(TAG,"dont have internet connection");
        }
    }

    /**
     * Requests the tournament list with a query built from the single field name "priority" by
     * Utilities.generateStringFromArrayList.
     */
    private void downloadTournaments() {
        FXServiceManager services = new FXServiceManager();
        services.setupRestClient(getContext());
        ArrayList<String> arrayString = new ArrayList<>();
        arrayString.add("priority");
        String mongoQueryString = Utilities.generateStringFromArrayList(arrayString);
        Call<FXResponse<FXDataObject<TournamentsModel>>> call = services.selectNotificationsInstance().getTournaments(mongoQueryString);
        call.enqueue(new FXNuncheeServicesCallback<FXDataObject<TournamentsModel>>() {
            @Override
            public void onError(Call<FXResponse<FXDataObject<TournamentsModel>>> call, FXError error) {
                TransitionsIntents.stopLoading();
                // The callbacks can arrive after the fragment is detached, and getString and view
                // updates need it attached, so every UI change is guarded by isAdded and
                // getActivity.
                if(TournamentSelectionFragment.this.isAdded() && TournamentSelectionFragment.this.getActivity() != null){
                    // A backend error shows the generic empty-state text, while a transport
                    // failure below shows the failure text; both show the icon only when one is
                    // configured.
                    emptyStateText.setText(getString(R.string.error_empty_state));
                    emptyStateText.setVisibility(View.VISIBLE);
                    if(configuration != null && configuration.getEmptyIcon() != null) {
                        emptyStateIcon.setVisibility(View.VISIBLE);
                        Utilities.loadImage(getActivity(), emptyStateIcon, configuration.getEmptyIcon().get_id(), 0 ,configuration.getEmptyIcon().getType(), configuration.getEmptyIcon().getMode());
                    }
                }
            }

            @Override
            public void onSuccess(Call<FXResponse<FXDataObject<TournamentsModel>>> call, FXResponse<FXDataObject<TournamentsModel>> response) {
                if(TournamentSelectionFragment.this.isAdded() && TournamentSelectionFragment.this.getActivity() != null){
                    // setData stops the loading indicator itself, so this branch does not.
                    setData(response);
                }

            }

            @Override
            public void onFailure(Call<FXResponse<FXDataObject<TournamentsModel>>> call, Throwable error) {
                TransitionsIntents.stopLoading();
                if(TournamentSelectionFragment.this.isAdded() && TournamentSelectionFragment.this.getActivity() != null){
                    emptyStateText.setText(getString(R.string.snackbar_failure));
                    emptyStateText.setVisibility(View.VISIBLE);
                    if(configuration != null && configuration.getEmptyIcon() != null) {
                        emptyStateIcon.setVisibility(View.VISIBLE);
                        Utilities.loadImage(getActivity(), emptyStateIcon, configuration.getEmptyIcon().get_id(), 0 ,configuration.getEmptyIcon().getType(), configuration.getEmptyIcon().getMode());
                    }
                }
            }

        });
    }

    private ArrayList<TeamModel> getSectionsSortList(ArrayList<TeamModel> teamModels) {
        Collections.sort(teamModels, new Comparator<TeamModel>() {
            @Override
            public int compare(TeamModel o1, TeamModel o2) {
                return o1.getName().compareTo(o2.getName());
            }
        });

        return teamModels;
    }

    /**
     * Styles the action button only when a button config exists; without one the button keeps its
     * layout look unless setData hid it.
     */
    private void setViewConfiguration(SelectTeamConfiguration configuration){
        if(configuration.getButton() != null){
            SelectTeamButtonConfiguration buttonConfig = configuration.getButton();

            // Tints the button background with the configured color when it is valid, or with
            // Utilities.getColor(20001), using SRC_IN so the tint replaces the drawable's color
            // while keeping its shape.
            if(actionButton != null && actionButton.getBackground()!= null && buttonConfig.getBackgroundColor() != null && Utilities.isColorStringValid(buttonConfig.getBackgroundColor())){
                actionButton.getBackground().setColorFilter(Color.parseColor(buttonConfig.getBackgroundColor()), PorterDuff.Mode.SRC_IN);
            }else if(actionButton != null && actionButton.getBackground()!= null){
                actionButton.getBackground().setColorFilter(Utilities.getColor(20001), PorterDuff.Mode.SRC_IN);
            }
            if(buttonConfig.getText() != null && actionButton != null && actionButton.getBackground() != null) {
                actionButton.setText(Utilities.getStringFromHash(buttonConfig.getText()));
            }

            if(actionButton != null && actionButton.getBackground() != null && buttonConfig.getTextColor() != null && Utilities.isColorStringValid(buttonConfig.getTextColor())){
                actionButton.setTextColor(Color.parseColor(buttonConfig.getTextColor()));
            }

            // The button fades in over 800 ms only in multiple-selection mode; otherwise it is
            // removed from the layout.
            if(actionButton != null && actionButton.getBackground() != null && configuration.isMultipleSelection()) {
                actionButton.animate().alpha(1f).setDuration(800);
            }
            else {
                if(actionButton != null) {
                    actionButton.setVisibility(View.GONE);
                }
            }
        }
    }

}
