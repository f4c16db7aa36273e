/*
 * Hosts one actor of a Scene in a full-screen dialog. The scene, extras, intent filter and finish
 * trigger come from the arguments on first creation or from the saved bundle after recreation.
 * onCreateView then inflates the layout, and init picks an actor and places the fragment that
 * FXBaseCompatModule builds for it into R.id.container. While the dialog is registered, local
 * broadcasts show or hide the progress view or dismiss the dialog; the static dismissAllDialogs
 * sends the dismiss broadcast from anywhere. Closing by back press or by the exit button runs
 * manageClose, which reports the closed scene and broadcasts a result model. The exit button also
 * broadcasts the finish trigger and finishes the host activity.
 */
package com.dalnenia.nunchee.fx.cinematics;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.cinematics.Model.Actor;
import com.dalnenia.nunchee.fx.cinematics.Model.Scene;
import com.dalnenia.nunchee.fx.cinematics.Model.ScriptLine;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FXBaseCompatModule;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;

import java.util.ArrayList;

public class BaseDialogFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    View mainProgressView;

    private FxBaseModuleConfiguration configuration;
    private String actorID, serializedExtras;
    private String finishTrigger;
    private Scene scene;
    private String intentFilter;

    public BaseDialogFragment() {
        super();
    }


    /**
     * Builds a separate fragment and leaves the receiver unchanged. The keys must match those read
     * in onCreateView. scene must be non-null, because its finish trigger is copied into the
     * arguments here.
     */
    public BaseDialogFragment newInstance(Scene scene, String serializedExtras, String intentFilter) {
        BaseDialogFragment fragment = new BaseDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable("scene", scene);
        arguments.putString("serializedExtras", serializedExtras);
        arguments.putString("intentFilter", intentFilter);
        arguments.putString("finishTrigger", scene.getFinishTrigger());
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Saves every field under the same keys that restoreInstance reads, so a recreated dialog
     * rebuilds the same scene without going back to the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("configuration", configuration);
        outState.putString("actorID", actorID);
        outState.putString("serializedExtras", serializedExtras);
        outState.putString("finishTrigger", finishTrigger);
        outState.putString("intentFilter", intentFilter);
        outState.putParcelable("scene", scene);


    }

    private void restoreInstance(Bundle savedInstanceState) {
        configuration = savedInstanceState.getParcelable("configuration");
        actorID = savedInstanceState.getString("actorID");
        serializedExtras = savedInstanceState.getString("serializedExtras");
        finishTrigger = savedInstanceState.getString("finishTrigger");
        intentFilter = savedInstanceState.getString("intentFilter");
        scene = savedInstanceState.getParcelable("scene");

    }

    /**
     * Both paths start the loading transition before init runs, and init needs scene to be set by
     * one of them. The arguments are used only when there is no saved state; after recreation the
     * saved bundle takes precedence.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            // Make it loading the first time.
            TransitionsIntents.startLoading();
            Bundle args = getArguments();
            if (args != null) {
                actorID = args.getString("actorID");
                serializedExtras = args.getString("serializedExtras");
                finishTrigger = args.getString("finishTrigger");
                intentFilter = args.getString("intentFilter");
                configuration = args.getParcelable("configuration");
                scene = args.getParcelable("scene");
            }
        } else {
            TransitionsIntents.startLoading();
            this.restoreInstance(savedInstanceState);
        }

        View v = inflater.inflate(R.layout.fragment_base_dialog, container, false);

        init(v);

        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Full-screen theme with no action bar. A back press runs manageClose before the default
        // handling dismisses the dialog, so the close is reported on that path too.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Material_Light_NoActionBar_Fullscreen) {
            @Override
            public void onBackPressed() {
                manageClose();
                super.onBackPressed();
            }


        };
        return dialog;
    }


    // =============================================================================================
    // MARK: - LIFE CYCLE
    // =============================================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listens for the loader start and stop actions and for DISMISS_ALL_DIALOGS. onPause
        // removes these receivers and onResume adds them again.
        super.onCreate(savedInstanceState);
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.registerReceiver(startFullScreenLoader, new IntentFilter("FULLSCREEN_LOADER_START"));
        manager.registerReceiver(stopFullScreenLoader, new IntentFilter("FULLSCREEN_LOADER_STOP"));
        manager.registerReceiver(dismissAllDialogs, new IntentFilter("DISMISS_ALL_DIALOGS"));
    }

    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.unregisterReceiver(startFullScreenLoader);
        manager.unregisterReceiver(stopFullScreenLoader);
        manager.unregisterReceiver(dismissAllDialogs);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.unregisterReceiver(startFullScreenLoader);
        manager.unregisterReceiver(stopFullScreenLoader);
        manager.unregisterReceiver(dismissAllDialogs);
    }

    @Override
    public void onResume() {
        // Re-registers the receivers that onPause removed.
        super.onResume();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getContext());
        manager.registerReceiver(startFullScreenLoader, new IntentFilter("FULLSCREEN_LOADER_START"));
        manager.registerReceiver(stopFullScreenLoader, new IntentFilter("FULLSCREEN_LOADER_STOP"));
        manager.registerReceiver(dismissAllDialogs, new IntentFilter("DISMISS_ALL_DIALOGS"));
    }


    /**
     * Picks the actor at place 0, or else the first actor in the scene's map order; with no actors
     * at all it places nothing. The actor's cue-less script line supplies the indications for the
     * configuration, and null is passed when there is no such line. The child fragment is
     * committed only while the dialog is attached to an activity.
     */
    public void init(View view) {
        mainProgressView = view.findViewById(R.id.view_progress);

        ImageButton exitButton = view.findViewById(R.id.btn_exit);
        exitButton.setOnClickListener(this);
        Actor myActor = null;
        // Example: for actors at places 2 and 0 the loop stops at the place-0 actor; for places 1
        // and 3 nothing matches, and the first value in iteration order is used.
        ArrayList<Actor> actorsList = new ArrayList<>(scene.getActors().values());
        for (Actor currentActor : actorsList) {
            Log.d(TAG, "setSingleSpaceScenery for " + currentActor.getPlace());
            if (currentActor.getPlace() == 0) {
                myActor = currentActor;
                Log.d(TAG, "setSingleSpaceScenery if");
                break;
            }
        }

        if (myActor == null && !actorsList.isEmpty()) {
            myActor = actorsList.get(0);
        }
        if (myActor == null) {
            Log.d(TAG, "no actor at place zero");
            return;
        }

        // Returns null when no entry line exists for the actor, which routes to the else branch
        // with null indications.
        ScriptLine scriptToCompile = getInitialScriptForActor(scene.getScript(), myActor);
        Fragment fragment = null;
        if (scriptToCompile != null && scriptToCompile.getIndications() != null) {

            FxBaseModuleConfiguration sceneConfiguration = new FxBaseModuleConfiguration(myActor.getViewId(), scriptToCompile.getIndications());
            fragment = FXBaseCompatModule.getSceneFragment(myActor.getViewId(), sceneConfiguration, myActor.getId(), serializedExtras, intentFilter, finishTrigger);

        } else {
            FxBaseModuleConfiguration sceneConfiguration = new FxBaseModuleConfiguration(myActor.getViewId(), null);
            fragment = FXBaseCompatModule.getSceneFragment(myActor.getViewId(), sceneConfiguration, myActor.getId(), serializedExtras, intentFilter, finishTrigger);
        }


        if (fragment != null) {
            Log.d(TAG, "placeActorInSet begin transaction");
            if (getActivity() != null) {
                getChildFragmentManager().beginTransaction().replace(R.id.container,
                        fragment).commit();
            }
        } else {

            Log.d(TAG, "null fragment");
        }


    }

    /**
     * Returns the first script line whose actor id matches the actor's id ignoring case and whose
     * cue is null. Lines with a cue are skipped, and a null script or no match gives null. Each
     * line's actor id must be non-null for equalsIgnoreCase to be called on it.
     */
    private ScriptLine getInitialScriptForActor(ScriptLine[] scriptObject, Actor activeActor) {

        ScriptLine scriptLine = null;
        ObjectMapper objectMapper = new ObjectMapper();
        if (scriptObject != null) {
            for (ScriptLine currentScriptLine : scriptObject) {
                if (currentScriptLine.getActorId().equalsIgnoreCase(activeActor.getId())) {
                    if (currentScriptLine.getCue() == null) {
                        scriptLine = currentScriptLine;
                        break;
                    }
                }
            }
        }
        return scriptLine;
    }


    @Override
    public void onClick(View v) {

        // The order matters: the close is reported first, then the dialog is dismissed, then the
        // finish trigger is broadcast as an action carrying the serialized extras, and last the
        // host activity finishes. getActivity must still be non-null at this point.
        if (v.getId() == R.id.btn_exit) {
            manageClose();
            dismiss();
            Intent finishTypeNotification = new Intent(finishTrigger);
            finishTypeNotification.putExtra("extras", serializedExtras);
            LocalBroadcastManager.getInstance((getActivity())).sendBroadcast(finishTypeNotification);
            getActivity().finish();
        }
    }

    public void manageClose() {
        Log.d(TAG, "onActivityResult: manageCLose:");

        Log.d(TAG, "notifySceneClosed");
        TransitionsIntents.notifySceneClosed();

        // Broadcasts an ON_ACTIVITY_RESULT intent carrying a model with fixed request and result
        // codes, after notifying that the scene closed. This runs on both the back-press path and
        // the exit-button path.
        Intent onActivityResultIntent = new Intent("ON_ACTIVITY_RESULT");
        FXActivityResultModel fxActivityResultModel = new FXActivityResultModel();
        fxActivityResultModel.setRequestCode(9001);
        fxActivityResultModel.setResultCode(2);
        onActivityResultIntent.putExtra("ON_ACTIVITY_RESULT_EXTRAS", fxActivityResultModel);

        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(onActivityResultIntent);

    }


    /**
     * Shows the progress view that init looked up.
     */
    BroadcastReceiver startFullScreenLoader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainProgressView.setVisibility(View.VISIBLE);
        }
    };

    /**
     * Hides the progress view with GONE, so it takes no layout space.
     */
    BroadcastReceiver stopFullScreenLoader = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mainProgressView.setVisibility(View.GONE);
        }
    };

    /**
     * Closes this dialog whenever any sender broadcasts DISMISS_ALL_DIALOGS.
     */
    BroadcastReceiver dismissAllDialogs = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            dismiss();
        }
    };


    /**
     * Sends through the application instance, so it can be called without a fragment or activity.
     * Every BaseDialogFragment whose receiver is registered at that moment dismisses itself.
     */
    public static void dismissAllDialogs() {
        Intent dimissDialogsIntent = new Intent("DISMISS_ALL_DIALOGS");
        LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(dimissDialogsIntent);
    }

}
