/*
 * Shows the outcome of a plan purchase as a non-cancellable alert whose only button closes it.
 * newInstance stores the type, finish trigger, extras and configuration in the arguments Bundle,
 * and onCreateDialog reads them back before building the title, message and button texts. For
 * TYPE_SUCCESS the button first runs closeScene, which broadcasts the result, sends the finish
 * trigger, notifies the scene close and finishes the activity. For any other type it only
 * dismisses.
 */
package com.dalnenia.nunchee.fx.commerce.views;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.dalnenia.nunchee.fx.commerce.R;
import com.dalnenia.nunchee.fx.commerce.configuration.SecondFXCommerceConfiguration;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import java.util.HashMap;

/**
 * Result of a plan purchase: type 0 = success, 1 = error.
 * Success reports the result (9001 / 1) to the opener, sends the finish trigger and closes the scene;
 * an error only closes the dialog so another plan can be tried.
 */
public class PlanResultDialog extends DialogFragment {

    public static final int TYPE_SUCCESS = 0;
    public static final int TYPE_ERROR = 1;

    private int type;
    private String finishTrigger;
    private String serializedExtras;
    private SecondFXCommerceConfiguration configuration;

    /**
     * The values go into the arguments Bundle rather than fields so the framework can hand them
     * back when it recreates the fragment.
     */
    public static PlanResultDialog newInstance(int type, String finishTrigger, String serializedExtras,
                                               SecondFXCommerceConfiguration configuration) {
        PlanResultDialog dialog = new PlanResultDialog();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("finishTrigger", finishTrigger);
        args.putString("serializedExtras", serializedExtras);
        args.putParcelable("configuration", configuration);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            // A Bundle missing "type" yields TYPE_ERROR. If there are no arguments at all, the
            // field keeps its default 0, which equals TYPE_SUCCESS.
            type = args.getInt("type", TYPE_ERROR);
            finishTrigger = args.getString("finishTrigger");
            serializedExtras = args.getString("serializedExtras");
            configuration = args.getParcelable("configuration");
        }
        String title;
        String message;
        if (type == TYPE_SUCCESS) {
            // With no configuration, or no text configured, each text falls back to the string
            // resource given to textOr.
            title = textOr(configuration != null ? configuration.getPlanSuccessTitleText() : null, R.string.plan_success_title);
            message = textOr(configuration != null ? configuration.getPlanSuccessDescriptionText() : null, R.string.plan_success_description);
        } else {
            title = textOr(configuration != null ? configuration.getPlanErrorTitleText() : null, R.string.plan_error_title);
            message = textOr(configuration != null ? configuration.getPlanErrorDescriptionText() : null, R.string.plan_error_description);
        }
        // The configured button label is used only when present and not empty; otherwise the
        // platform's "OK" string is used.
        String okText = configuration != null && configuration.getOkButtonText() != null
                && configuration.getOkButtonText().isNotNullOrEmpty()
                ? configuration.getOkButtonText().getText() : getString(android.R.string.ok);
        // Back and outside taps can't close the dialog, so the positive button is the only way
        // out.
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // closeScene runs before dismiss because it needs getActivity() to send
                        // the broadcasts and finish the activity.
                        if (type == TYPE_SUCCESS) {
                            closeScene();
                        }
                        dismiss();
                    }
                })
                .create();
    }

    /**
     * Returns the text from the map, or the fallback resource when the map is null or yields null
     * or an empty string; e.g. an empty value gives getString(R.string.plan_error_title) for an
     * error title.
     */
    private String textOr(HashMap<String, String> text, int fallback) {
        String value = text != null ? Utilities.getStringFromHash(text) : null;
        return value == null || value.isEmpty() ? getString(fallback) : value;
    }

    /**
     * Does nothing once the fragment is detached. Otherwise it reports request 9001 with result 1
     * on the local ON_ACTIVITY_RESULT broadcast, then sends the finish trigger, then notifies and
     * finishes.
     */
    private void closeScene() {
        if (getActivity() == null) return;
        FXActivityResultModel fxActivityResultModel = new FXActivityResultModel();
        fxActivityResultModel.setRequestCode(9001);
        fxActivityResultModel.setResultCode(1);
        Intent onActivityResultIntent = new Intent("ON_ACTIVITY_RESULT");
        onActivityResultIntent.putExtra("ON_ACTIVITY_RESULT_EXTRAS", fxActivityResultModel);
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(onActivityResultIntent);

        // The finish broadcast is sent only when a trigger action was passed; its extras carry the
        // serialized string unchanged.
        if (finishTrigger != null) {
            Intent finishTypeNotification = new Intent(finishTrigger);
            finishTypeNotification.putExtra("extras", serializedExtras);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(finishTypeNotification);
        }
        TransitionsIntents.notifySceneClosed();
        getActivity().finish();
    }
}
