/*
 * Base fragment that listens for local broadcasts about errors, failures, lost connections and
 * refreshes. It turns them into error screens, snackbars or a reset of the host activity's view
 * models. Receivers are kept as BroadcastModel entries in the public broadcast list. onResume
 * unregisters them and registers them again through LocalBroadcastManager, and onPause, onStop and
 * onDestroy unregister them. The class also owns an optional blocking progress dialog, sends
 * result models to the host activity as "setResultModel" broadcasts, and shows error dialogs whose
 * Rx subscriptions are held in a CompositeDisposable that onDestroyView clears.
 */
package com.dalnenia.nunchee.fx.core.views;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.core.EventsHandler.BroadcastModel;
import com.dalnenia.nunchee.fx.core.EventsHandler.EventsHandler;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.utils.Dialogs;
import com.dalnenia.nunchee.fx.core.utils.SelectedDialogAction;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.ConcurrentModificationException;

public abstract class NuncheeBaseFragment extends Fragment {

    /**
     * Receivers to register on resume. Subclasses may append their own entries, and onCreateView
     * adds the four default models once. If the list is empty, registerEvents falls back to
     * EventsHandler.
     */
    public ArrayList<BroadcastModel> broadcast = new ArrayList<>();
    public static final String ID = "id";
    public static final String ACTOR_ID = "actorID";
    public static final String CONFIGURATION = "configuration";
    public static final String FINISH_TRIGGER = "finishTrigger";
    public static final String SERIALIZED_EXTRAS = "serializedExtras";
    public static final String INTENT_FILTER = "intentFilter";
    private static final String TAG = NuncheeBaseFragment.class.getSimpleName();
    /**
     * Null until setProgressDialog runs. Every progress method checks for null, so calls made
     * before that do nothing.
     */
    private ProgressDialog progress;
    private CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Stops the default models from being added again, because onCreateView can run several times
     * for one fragment instance when its view is recreated, for example after it returns from the
     * back stack.
     */
    private boolean defaultEventsAdded = false;

    public BroadcastReceiver refresh = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "dispatchRefresh");
            eventRefresh();
        }
    };

    public BroadcastReceiver refreshTournament = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            eventRefresh();
        }
    };

    BroadcastReceiver error = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "error");
            // The error is read under the same key as the action name. If the extra is missing
            // this is null, and it is passed on unchanged.
            FXError error = intent.getParcelableExtra("EVENT_ERROR");
            eventError(error);
        }
    };
    BroadcastReceiver fail = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "fail");
            FXError error = intent.getParcelableExtra("EVENT_FAIL");
            eventFailed(error);
        }
    };
    BroadcastReceiver noInternet = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d(TAG, "noInternet");
            FXError error = intent.getParcelableExtra("EVENT_NO_INTERNET_CONNECTION");
            eventNoInternet(error);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The models are built on every call but stored only on the first, guarded by
        // defaultEventsAdded.
        BroadcastModel refreshModel = new BroadcastModel(refresh, new IntentFilter("com.dalnenia.nunchee.fx.core.FXModuleViewControlerShouldRefresh"));

        BroadcastModel errorModel = new BroadcastModel(error, new IntentFilter("EVENT_ERROR"));
        BroadcastModel failModel = new BroadcastModel(fail, new IntentFilter("EVENT_FAIL"));
        BroadcastModel noInternreModel = new BroadcastModel(noInternet, new IntentFilter("EVENT_NO_INTERNET_CONNECTION"));

        if (!defaultEventsAdded) {
            broadcast.add(errorModel);
            broadcast.add(failModel);
            broadcast.add(noInternreModel);
            broadcast.add(refreshModel);
            defaultEventsAdded = true;
        }

        // Also hands the four default receivers to EventsHandler each time the view is created,
        // separately from the broadcast list.
        EventsHandler.registerEvents(getActivity(), error, fail, noInternet, refresh);

        Log.d(TAG, "onCreateView");
        return getView();
    }


    /**
     * Must be called before showProgressDialog or the message setters. It builds an indeterminate
     * dialog with an empty title and message that the user cannot cancel.
     */
    public void setProgressDialog() {
        progress = new ProgressDialog(getActivity());
        progress.setTitle("");
        progress.setMessage("");
        progress.setIndeterminate(true);
        progress.setCancelable(false);
    }

    private void registerEvents() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        // An empty list means no models have been collected yet, so registration goes to
        // EventsHandler with the default receivers instead.
        if (broadcast.size() == 0) {
            EventsHandler.registerEvents(getActivity(), error, fail, noInternet, refresh);
        } else {
            for (BroadcastModel event : broadcast) {
                manager.registerReceiver(event.getBroadcastReceiver(), event.getIntentFilter());
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        // Unregisters every listed receiver while the fragment is paused; onResume registers them
        // again.
        for (BroadcastModel event : broadcast) {
            manager.unregisterReceiver(event.getBroadcastReceiver());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        // Clears any existing registrations first, so that registerEvents below does not register
        // a receiver a second time.
        try {
            for (BroadcastModel event : broadcast) {
                manager.unregisterReceiver(event.getBroadcastReceiver());
            }
        } catch (ConcurrentModificationException e) {
            ArrayList<BroadcastModel> eventBroadcast = (ArrayList<BroadcastModel>) broadcast.clone();
            for (BroadcastModel event : eventBroadcast) {
                manager.unregisterReceiver(event.getBroadcastReceiver());
            }
        }
        registerEvents();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        for (BroadcastModel event : broadcast) {
            manager.unregisterReceiver(event.getBroadcastReceiver());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // clear() disposes the dialog subscriptions but, unlike dispose(), keeps the container
        // usable, so dialogs shown after the view is recreated can still add to it.
        compositeDisposable.clear();
    }

    @Override
    public void onStop() {
        super.onStop();
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        for (BroadcastModel event : broadcast) {
            manager.unregisterReceiver(event.getBroadcastReceiver());
        }
        // Also calls TransitionsIntents.stopLoading, as the three error handlers do.
        TransitionsIntents.stopLoading();
    }


    /**
     * The three error handlers differ only in the code passed to setErrorFragment (0, 1 or 2) and
     * in the snackbar text. Each step has its own try block, so if the first step fails the
     * snackbar is still attempted and stopLoading always runs.
     */
    public void eventNoInternet(FXError error) {
        try {
            Utilities.setErrorFragment(getActivity().getSupportFragmentManager(), 0, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Casts the host to AppCompatActivity; a ClassCastException here is caught and printed
            // like any other failure.
            Utilities.errorSnackbar((AppCompatActivity) getActivity(), getView(), getString(R.string.snackbar_no_internet), getString(R.string.retry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TransitionsIntents.stopLoading();
    }

    public void eventError(FXError error) {
        try {
            Utilities.setErrorFragment(getActivity().getSupportFragmentManager(), 1, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utilities.errorSnackbar((AppCompatActivity) getActivity(), getView(), getString(R.string.snackbar_error), getString(R.string.retry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TransitionsIntents.stopLoading();
    }

    public void eventFailed(FXError error) {
        try {
            Utilities.setErrorFragment(getActivity().getSupportFragmentManager(), 2, error);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Utilities.errorSnackbar((AppCompatActivity) getActivity(), getView(), getString(R.string.snackbar_failure), getString(R.string.retry));
        } catch (Exception e) {
            e.printStackTrace();
        }
        TransitionsIntents.stopLoading();
    }

    /**
     * Clearing the ViewModelStore calls onCleared on each stored view model and drops them, so the
     * next lookup through a ViewModelProvider creates fresh instances. Does nothing once the
     * fragment is detached.
     */
    public void eventRefresh() {
        if (getActivity()!=null){
            getActivity().getViewModelStore().clear();
        }
    }

    /**
     * Takes literal text; the int overload below resolves a string resource first.
     */
    public void setProgressDialogMessage(String messageResource) {
        if (progress != null) {
            progress.setMessage(messageResource);
        }
    }

    public void setProgressDialogMessage(int messageResource) {
        if (progress != null) {
            progress.setMessage(getString(messageResource));
        }
    }

    public void showProgressDialog() {
        Log.e(TAG, "show");
        if (progress != null) {
            progress.show();
        }
    }

    /**
     * Checks isShowing so that dismiss is only called on a visible dialog.
     */
    public void hideProgressDialog() {
        Log.e(TAG, "hide");
        if (progress != null && progress.isShowing()) {
            progress.dismiss();
        }
    }




    /**
     * The three result methods send the same broadcast with result code 2, 1 or 0 and request code
     * 9001. The hash code of the activity's class is attached as ACTIVITY_ID, so receivers can
     * compare it with an activity type.
     */
    public void setInitialResultInActivity (){
        FXActivityResultModel fxActivityResultModel = new FXActivityResultModel();
        fxActivityResultModel.setResultCode(2);
        fxActivityResultModel.setRequestCode(9001);

        Intent broadcastIntent = new Intent("setResultModel");
        broadcastIntent.putExtra("extras", fxActivityResultModel);
        broadcastIntent.putExtra("ACTIVITY_ID", getActivity().getClass().hashCode());

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
    }

    public void setSuccessResultInActivity (){
        FXActivityResultModel fxActivityResultModel = new FXActivityResultModel();
        fxActivityResultModel.setResultCode(1);
        fxActivityResultModel.setRequestCode(9001);

        Intent broadcastIntent = new Intent("setResultModel");
        broadcastIntent.putExtra("extras", fxActivityResultModel);
        broadcastIntent.putExtra("ACTIVITY_ID", getActivity().getClass().hashCode());

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
    }

    public void setErrorResultInActivity (){
        FXActivityResultModel fxActivityResultModel = new FXActivityResultModel();
        fxActivityResultModel.setResultCode(0);
        fxActivityResultModel.setRequestCode(9001);

        Intent broadcastIntent = new Intent("setResultModel");
        broadcastIntent.putExtra("extras", fxActivityResultModel);
        broadcastIntent.putExtra("ACTIVITY_ID", getActivity().getClass().hashCode());

        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(broadcastIntent);
    }

    /**
     * Sends a full back-key press, down then up, so the activity runs the same back handling as
     * for the hardware key instead of calling finish directly.
     */
    public void finishNuncheeActivity (){
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        getActivity().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Returns early when detached, because requireActivity would throw. Whichever dialog action
     * the user picks finishes the host activity.
     */
    public void showError(FXError fxError) {
        if (getActivity() == null) return;
        finishActivityOnActionClicked(Dialogs.showErrorDialog(requireActivity(), fxError, Utilities.NuncheeDialog.SupportedType.GENERIC)
                .selectedDialogActionStream());
    }

    public void showError(Throwable error) {
        if (getActivity() == null) return;

        finishActivityOnActionClicked(Dialogs.showErrorDialog(requireActivity(), error, Utilities.NuncheeDialog.SupportedType.GENERIC)
                .selectedDialogActionStream());

    }

    /**
     * The neutral action clears the view models through eventRefresh; any other action finishes
     * the activity. Every emitted action is handled, not only the first.
     */
    public void showNoInternetConnectionErrorDialog() {
        if (getActivity() == null) return;

        Disposable dialog = Dialogs.showNoInternetDialog(requireActivity())
                .selectedDialogActionStream()
                .subscribe(new Consumer<SelectedDialogAction>() {
                    @Override
                    public void accept(SelectedDialogAction selectedDialogAction) {
                        if (selectedDialogAction == SelectedDialogAction.NEUTRAL) {
                            eventRefresh();
                        } else {
                            requireActivity().finish();
                        }
                    }
                });
        compositeDisposable.add(dialog);
    }

    /**
     * take(1) ends the subscription after the first action, so finish runs once per dialog. The
     * disposable is stored so onDestroyView can drop the subscription if the view goes away first.
     */
    private void finishActivityOnActionClicked(Observable<SelectedDialogAction> selectedActionObservable) {
        Disposable dialog = selectedActionObservable.take(1).subscribe(new Consumer<SelectedDialogAction>() {
            @Override
            public void accept(SelectedDialogAction selectedDialogAction) {
                requireActivity().finish();
            }
        });
        compositeDisposable.add(dialog);
    }

}
