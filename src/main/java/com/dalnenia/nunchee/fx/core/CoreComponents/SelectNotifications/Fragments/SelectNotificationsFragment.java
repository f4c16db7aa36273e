/*
 * Shows a configurable list of notification options, lets the user pick some, and saves the choice
 * to the remote user profile. The arguments carry a generic module configuration that is converted
 * into a notification configuration. That configuration drives the title, the background, the
 * button styling and the adapter that builds the list. Pressing the action button writes the
 * adapter's selection into the profile data under the configured preference key and sends a PATCH;
 * on success the same selection is mirrored into locally stored user options, a local broadcast
 * announces completion and the host activity finishes. The configuration, actor id, extras and
 * finish trigger survive recreation through the saved-instance bundle.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Adapters.SelectNotificationAdapter;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationButtonConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.SelectNotifications.Module.SelectNotificationsBaseSettings;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.FXSportsDetail.FootballModels.TeamModel;
import com.dalnenia.nunchee.fx.core.datamodels.FavoriteTeamModel.TournamentsModel;
import com.dalnenia.nunchee.fx.core.datamodels.SectionModel;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.FXTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import retrofit2.Call;

public class SelectNotificationsFragment extends NuncheeBaseFragment {

    private static final String TAG = "NotificationsFragment";

    LinkedHashMap<String, ArrayList<SelectNotificationsBaseSettings>> optionsSelected = new LinkedHashMap<>();

    private View rootView;

    private ProgressBar progress;

    private RecyclerView recyclerView;

    /**
     * Passed to the adapter together with the configuration; otherwise it is only saved and
     * restored.
     */
    private String actorID;

    /**
     * Only carried through the arguments and the saved-instance state; nothing else here reads it.
     */
    private String serializedExtras;

    /**
     * Used as the broadcast action after a successful save; when null, a default finish action is
     * broadcast instead.
     */
    private String finishTrigger;

    /**
     * Null until onCreateView converts or restores it; setData, setViewConfiguration and the
     * button click all depend on it.
     */
    private SelectNotificationConfiguration configuration;

    /**
     * Created for each save request and dismissed by the success, error and failure callbacks.
     */
    private ProgressDialog mProgressDialog;

    private ImageView background;

    private FXTextView title;

    private NuncheeButton actionButton;

    private ArrayList<TournamentsModel> tournamentsPending = new ArrayList<>();

    private ArrayList<SectionModel> sectionModels = new ArrayList<>();

    private ArrayList<TeamModel> teams = new ArrayList<>();

    /**
     * Built in setData; it holds the user's current selection, which is read when saving and again
     * in onSuccess.
     */
    private SelectNotificationAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The views must exist before either branch runs, since both branches style the title, the
        // button and the list.
        inflateViews(inflater, container);

        if (savedInstanceState == null) {
            TransitionsIntents.startLoading();
            Bundle arguments = getArguments();
            if (arguments != null) {
                actorID = arguments.getString("actorID");
                ObjectMapper mapper = new ObjectMapper();
                FxBaseModuleConfiguration moduleConfiguration = (FxBaseModuleConfiguration) arguments
                        .getParcelable("configuration");
                try {
                    // Convert the generic base config into the notification-specific configuration
                    String valueAsString = mapper.writeValueAsString(moduleConfiguration.getBaseConfig());
                    // Jackson round-trip: the base config is written to a JSON string and read
                    // back as the specific class, so fields with matching names carry over. If
                    // either step throws, configuration stays null and neither the background nor
                    // the list is set up.
                    configuration = mapper.readValue(valueAsString, SelectNotificationConfiguration.class);
                    serializedExtras = arguments.getString("serializedExtras");
                    finishTrigger = arguments.getString("finishTrigger");
                    setBackgroundImage();
                    setData();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {
            TransitionsIntents.startLoading();
            Log.d(TAG, "instance != null");
            // Recreation reads the already converted configuration directly, so no JSON conversion
            // happens on this path.
            restoreInstance(savedInstanceState);
            setData();
            setBackgroundImage();
        }
        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the converted configuration, not the base one from the arguments, which is what
        // restoreInstance reads back.
        outState.putParcelable("configuration", configuration);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("finishTrigger", finishTrigger);
    }

    private void restoreInstance(Bundle savedInstanceState) {
        Log.d(TAG, "restoreInstance");
        configuration = savedInstanceState.getParcelable("configuration");
        actorID = savedInstanceState.getString("actorID");
        serializedExtras = savedInstanceState.getString("serializedExtras");
        finishTrigger = savedInstanceState.getString("finishTrigger");
    }


    private void setBackgroundImage() {
        if (configuration != null) {
            try {
                // Any exception in this block, such as a missing background image object when
                // useBackgroundImage is true, is swallowed and skips the remaining styling steps.
                title.setText(Utilities.getStringFromHash(configuration.getTitleText()));
                if (configuration.isUseBackgroundImage()) {
                    Utilities.loadImage(
                            getActivity(),
                            background,
                            configuration.getBackgroundImage().get_id(),
                            R.drawable.poster2x3,
                            configuration.getBackgroundImage().getType(),
                            configuration.getBackgroundImage().getMode()
                    );
                }
                // Applies the same validated-color rule as setViewConfiguration; whichever of the
                // two runs last decides the background, and each applies the configured color only
                // when it passes isColorStringValid.
                if (configuration.getBackgroundColor() != null && Utilities.isColorStringValid(configuration.getBackgroundColor())) {
                    rootView.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
                }

                NuncheeThemes.applyStyle(title, rootView, "FONT_REGULAR", "H4");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Runs even without a configuration, so the title always gets the theme text color.
        title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20004));
    }

    private void inflateViews(LayoutInflater inflater, ViewGroup container) {
        this.rootView = inflater.inflate(R.layout.fragment_select_notifications_fragment, container, false);
        this.background = (ImageView) rootView.findViewById(R.id.select_team_background);
        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.notifications_recyclerView);
        this.title = (FXTextView) rootView.findViewById(R.id.notifications_title);
        this.progress = (ProgressBar) rootView.findViewById(R.id.progress);
        // A fixed size lets the RecyclerView skip re-measuring itself when the adapter contents
        // change.
        this.recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        this.recyclerView.setLayoutManager(mLayoutManager);
        actionButton = (NuncheeButton) rootView.findViewById(R.id.card_view_action);
        actionButton.asPrimary(true);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks that arrive before the configuration exists do nothing, since the
                // preference key comes from it.
                if (configuration != null) {
                    setNewProfile();
                }
            }
        });

    }

    private void setNewProfile() {
        // Starts from the cached profile so that other keys in its data map are kept; a missing
        // profile or data map is replaced by an empty one.
        UserProfile userProfile = UserProfile.getProfile();
        if (userProfile == null || userProfile.getData() == null) {
            userProfile = new UserProfile();
            userProfile.setData(new HashMap<String, Object>());
        }
        if (userProfile.getData().containsKey(this.configuration.getPreferenceKey())) {
            userProfile.getData().remove(this.configuration.getPreferenceKey());
        }
        ObjectMapper mapper = new ObjectMapper();
        // Only the entry under the preference key changes; the whole profile is then sent through
        // the UserProfile overload of putNewProfile.
        userProfile.getData().put(this.configuration.getPreferenceKey(), adapter.getSelectedNotifications());
        putNewProfile(userProfile);
    }

    private void putNewProfile(FXUserOptions userProfile) {
        FXUserOptions.addUserOptions(userProfile);
        this.getActivity().finish();
    }

    private void putNewProfile(final UserProfile userProfile) {
        FXServiceManager client = new FXServiceManager();
        client.setupRestClient(getContext());
        // The call is built before the connectivity check but is enqueued only when online; when
        // offline the request is dropped with a log line and the screen stays open.
        Call<FXResponse<HashMap>> call = client.getUserCallsInstance().patchProfile(userProfile);
        NetworkConnection connection = new NetworkConnection(FXCoreApplication.getInstance());
        if (connection.isNetworkOnline()) {

            // This dialog cannot be cancelled, so it blocks further clicks until a callback
            // dismisses it.
            mProgressDialog = ProgressDialog.show(getContext(), "", "");
            mProgressDialog.setIndeterminate(true);
            mProgressDialog.setCancelable(false);
            mProgressDialog.show();

            call.enqueue(new FXNuncheeServicesCallback<HashMap>() {

                @Override
                public void onSuccess(Call<FXResponse<HashMap>> call, FXResponse<HashMap> response) {
                    Log.d(TAG, "success");
                    // The data returned by the server becomes the new cached profile further down
                    // in this method.
                    UserProfile userProfile = new UserProfile();
                    userProfile.setData(response.getData());
                    FXUserOptions userOptions = FXUserOptions.getUserOptions();
                    // Mirrors the selection into locally stored options: the existing hash is
                    // updated when it and the preference key are present; otherwise fresh options
                    // are created that hold only this key.
                    if (userOptions != null && userOptions.getUserOptionsHash() != null && configuration != null && configuration.getPreferenceKey() != null) {
                        userOptions.getUserOptionsHash().put(configuration.getPreferenceKey(), adapter.getSelectedNotifications());
                        FXUserOptions.addUserOptions(userOptions);
                    } else {
                        FXUserOptions fxUserOptions = new FXUserOptions();
                        HashMap optionsHash = new HashMap();
                        optionsHash.put(configuration.getPreferenceKey(), adapter.getSelectedNotifications());
                        fxUserOptions.setUserOptions(optionsHash);
                        FXUserOptions.addUserOptions(fxUserOptions);
                    }
                    ObjectMapper objectMapper = new ObjectMapper();
                    try {
                        Log.d(TAG, "TEST_SAVE" + objectMapper.writeValueAsString(response.getData()));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "onResponse: finish trigger " + finishTrigger);
                    // The profile cache is updated before any completion broadcast is sent.
                    UserProfile.setProfile(userProfile.getData());
                    if (mProgressDialog != null)
                        mProgressDialog.dismiss();
                    // With a custom trigger, its action is broadcast and the activity finishes;
                    // the default path broadcasts a fixed action and also calls notifySceneClosed.
                    if (finishTrigger != null) {
                        Intent i = new Intent(finishTrigger);
                        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(i);
                        // Guards against the fragment being detached by the time the response
                        // arrives.
                        if (getActivity() != null)
                            getActivity().finish();
                    } else {
                        Intent i = new Intent("com.dalnenia.nunchee.fx.core.PushSelectionFinish");
                        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(i);
                        TransitionsIntents.notifySceneClosed();
                        if (getActivity() != null)
                            getActivity().finish();
                    }
                }

                @Override
                public void onError(Call<FXResponse<HashMap>> call, FXError error) {
                    Log.d(TAG, "error");
                    // The server's user message is shown only when a progress dialog was opened
                    // for this request.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();
                        showSimpleDialogMessage(Utilities.getStringFromHash(error.getUserMessage()));
                    }
                }

                @Override
                public void onFailure(Call<FXResponse<HashMap>> call, Throwable t) {
                    Log.d(TAG, "failure");
                    // Transport failures only dismiss the dialog without a message, so the user
                    // stays on the screen with the button still active.
                    if (mProgressDialog != null) {
                        mProgressDialog.dismiss();

                    }
                }
            });
        } else {
            Log.d(TAG, "dont have internet connection");
        }
    }

    public void showSimpleDialogMessage(String message) {
        // Avoids building a dialog without an activity, for example when an error arrives after
        // the fragment has detached.
        if (getActivity() == null) return;
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

    /**
     * These keys must match the ones read in onCreateView and written in onSaveInstanceState.
     */
    public static SelectNotificationsFragment newInstance(FxBaseModuleConfiguration baseModuleConfiguration, String actorID, String extras, String finishTrigger) {
        SelectNotificationsFragment fragment = new SelectNotificationsFragment();
        Bundle args = new Bundle();
        args.putString("actorID", actorID);
        args.putString("serializedExtras", extras);
        args.putString("finishTrigger", finishTrigger);
        args.putParcelable("configuration", baseModuleConfiguration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void eventRefresh() {

    }


    private void setData() {
        try {
            // The adapter constructor can throw IOException; in that case the progress bar stays
            // visible and the loading state is never stopped.
            this.adapter = new SelectNotificationAdapter(getActivity(), configuration.getBaseSettings(), actorID, configuration);
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            Log.d("NotificationsFragment", "setData");
            setViewConfiguration(configuration);
            progress.setVisibility(View.GONE);
            TransitionsIntents.stopLoading();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    private void setViewConfiguration(SelectNotificationConfiguration configuration) {
        // Button styling runs only when a button configuration exists; each property is applied
        // separately when present and, for colors, when valid.
        if (configuration.getButton() != null) {
            SelectNotificationButtonConfiguration notificationButtonConfiguration = configuration.getButton();
            if (notificationButtonConfiguration.getBackgroundColor() != null && Utilities.isColorStringValid(notificationButtonConfiguration.getBackgroundColor())) {
                actionButton.setButtonColor(Color.parseColor(notificationButtonConfiguration.getBackgroundColor()));
            }

            if (notificationButtonConfiguration.getText() != null) {
                actionButton.setText(Utilities.getStringFromHash(notificationButtonConfiguration.getText()));
            }

            if (notificationButtonConfiguration.getTextColor() != null && Utilities.isColorStringValid(notificationButtonConfiguration.getTextColor())) {
                actionButton.setTextColor(Color.parseColor(notificationButtonConfiguration.getTextColor()));
            }
            // Fades the button to full opacity over 1200 ms.
            actionButton.animate().alpha(1f).setDuration(1200);
        }

        // Falls back to theme color 20001 when the configured color is missing or invalid.
        if (configuration.getBackgroundColor() != null && Utilities.isColorStringValid(configuration.getBackgroundColor())) {
            rootView.setBackgroundColor(Color.parseColor(configuration.getBackgroundColor()));
        } else {
            rootView.setBackgroundColor(Utilities.getColor(20001));
        }
    }

}
