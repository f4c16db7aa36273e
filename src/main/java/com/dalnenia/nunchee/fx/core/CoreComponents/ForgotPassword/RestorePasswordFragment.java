/*
 * Shows a screen for choosing a new password from a recovery link and sends it to the server.
 * newInstance stores the link in the arguments. onCreateView inflates the layout, styles it from
 * the configuration through setViews, and cuts the link down to its last path segment, which
 * becomes the hash. The button calls register, which checks both fields with checkUserPass and, if
 * they pass, sends the hash and new password through fogotPasswordCall. On success a dialog with
 * the configured message closes the activity; on error or failure the code stops loading and
 * dismisses the progress dialog.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;
import com.dalnenia.nunchee.fx.core.views.NuncheeEditTextView;
import com.dalnenia.nunchee.fx.core.views.NuncheeTextView;

import java.util.HashMap;

import retrofit2.Call;

public class RestorePasswordFragment extends NuncheeBaseFragment {

    /**
     * Map keys that pair a field's edit view with its TextInputLayout in the maps register passes
     * to checkUserPass.
     */
    private static final String TEXTVIEW = "textView";
    private static final String TEXTINPUT = "textInput";
    private static final String TAG = "RestorePasswordFragment";
    /**
     * Arguments key under which newInstance stores the recovery link and onCreateView reads it
     * back.
     */
    private static final String ARG_HASH = "hash";

    private NuncheeTextView title;
    private NuncheeEditTextView pass;
    private NuncheeEditTextView passConfirm;
    private NuncheeButton button;
    private ForgotPasswordConfiguration configuration;

    private TextInputLayout passWrapper;
    private TextInputLayout passConfirmWrapper;
    private View rootView;
    private View container;
    /**
     * Holds the full link until onCreateView runs, then only its last path segment; for example, a
     * path ending in /abc leaves "abc".
     */
    private String hash;

    /**
     * The hash goes both into the field and into the arguments bundle, and the bundle value is
     * what onCreateView trusts. The configuration is kept only on the instance field.
     */
    public static RestorePasswordFragment newInstance(String hash, ForgotPasswordConfiguration forgotPasswordConfiguration) {
        RestorePasswordFragment fragment = new RestorePasswordFragment();
        fragment.hash = hash;
        Bundle args = new Bundle();
        args.putString(ARG_HASH, hash);
        fragment.setArguments(args);
        fragment.configuration = forgotPasswordConfiguration;
        return fragment;
    }

    @Override
    public void eventRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.component_fragment_restore_password, container, false);

        // setViews looks up every child view from rootView, so it must run after the inflate
        // above.
        setViews();
        // The arguments bundle takes precedence over the field set in newInstance, because Android
        // restores arguments when it recreates the fragment.
        if (getArguments() != null) {
            hash = getArguments().getString(ARG_HASH);
        }
        Uri uri = Uri.parse(hash);
        hash = uri.getLastPathSegment();
        getActivity().setTheme(android.R.style.Theme_Material_Light_NoActionBar_Fullscreen);
        return rootView;
    }

    /**
     * Shows a non-cancelable indeterminate progress dialog, then either posts the request or, when
     * offline, shows a no-internet dialog. Every path dismisses the progress dialog, through the
     * final copy the callbacks capture.
     */
    private void fogotPasswordCall(FXResponse response) {
        ProgressDialog dialog;
        dialog = ProgressDialog.show(getActivity(), "", "", true);
        dialog.setIndeterminate(true);
        dialog.setCancelable(false);
        dialog.show();
        final ProgressDialog dialogFinal = dialog;

        if (new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
            FXServiceManager fxServiceManager = new FXServiceManager();
            // Builds a client with no token and takes the user service from it; the body is the
            // FXResponse that register filled with hash and newPassword.
            fxServiceManager.setupNonTokenRestClient();
            Call<FXResponse<Boolean>> forgot = fxServiceManager
                    .userNonTokenInstance()
                    .postRecoverChangePassword(response);

            Call<FXResponse<Boolean>> detailMovie = forgot;
            // enqueue runs the request asynchronously, and exactly one of the three callbacks
            // below handles the outcome on return.
            detailMovie.enqueue(new FXNuncheeServicesCallback<Boolean>() {
                @Override
                public void onSuccess(Call<FXResponse<Boolean>> call, FXResponse<Boolean> responseFX) {

                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(getActivity());
                    // The alert text comes from the configuration's success message; the positive
                    // button uses the app's shared error-dialog button label.
                    builder.setMessage(configuration.getSuccessChangeMessage().getText());
                    builder.setCancelable(true);
                    builder.setPositiveButton(
                            getString(R.string.dialog_error_positiveButton),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Pressing OK notifies that the scene closed, cancels the
                                    // alert and finishes the hosting activity.
                                    TransitionsIntents.notifySceneClosed();
                                    dialog.cancel();
                                    getActivity().finish();
                                }
                            });

                    AlertDialog alert11 = builder.create();
                    alert11.show();

                    dialogFinal.dismiss();
                }

                @Override
                public void onError(Call<FXResponse<Boolean>> call, FXError e) {

                    Log.d(TAG, "onResponse: error");
                    TransitionsIntents.stopLoading();
                    // The server's user message passes through Utilities.getStringFromHash before
                    // the generic dialog shows it.
                    Utilities.dialogGeneric(getActivity().getSupportFragmentManager(), Utilities.getStringFromHash(e.getUserMessage()));
                    dialogFinal.dismiss();
                }

                @Override
                public void onFailure(Call<FXResponse<Boolean>> call, Throwable t) {

                    Log.d(TAG, "onFailure: failure");
                    TransitionsIntents.stopLoading();
                    dialogFinal.dismiss();
                }
            });
        } else {
            Log.d(TAG, "refreshToken: asdf");
            // Offline, loading stops only when the user presses this dialog's button, while the
            // progress dialog is dismissed right away.
            Utilities.createSimpleDialog(getContext(), getResources().getString(R.string.no_internet_access), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TransitionsIntents.stopLoading();
                }
            });
            dialogFinal.dismiss();
        }
    }

    private void setViews() {
        final ImageView background = (ImageView) rootView.findViewById(R.id.component_restorePassword_backgroundImage);
        // The background loads only when both the configuration and its background image exist;
        // otherwise the layout's own background stays.
        if (configuration != null && configuration.getBackgroundImage() != null) {
            Utilities.loadImage(background, configuration.getBackgroundImage(), 1);
        }

        String language = FXCoreApplication.getInstance().getLanguage();

        container = rootView.findViewById(R.id.component_restorePassword_container);


        this.title = (NuncheeTextView) rootView.findViewById(R.id.component_restorePassword_title);
        this.pass = (NuncheeEditTextView) rootView.findViewById(R.id.component_restorePassword_password);
        this.passConfirm = (NuncheeEditTextView) rootView.findViewById(R.id.component_restorePassword_passConfirmation);
        this.button = (NuncheeButton) rootView.findViewById(R.id.component_restorePassword_button);

        // The password variation masks what is typed in both fields.
        pass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passConfirm.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        // With no configuration, all styling is skipped and the views keep their layout defaults,
        // but the click listener below is still set.
        if (configuration != null) {
            if (configuration.isUseOverlay()) {
                container.setBackgroundResource(R.color.defaultLoginOverlay);
            }

            if (configuration.getTitle() != null && configuration.getTitle().getText() != null)
                title.setText(configuration.getTitle().getText().getText(language));

            if (configuration.getPassword() != null && configuration.getPassword().getPlaceholder() != null) {
                pass.setHintText(configuration.getPassword().getPlaceholder().getText(language));
                // The hint uses the same text color as the field, passed with a 0.6 factor.
                pass.setHintTextColor(configuration.getPassword().getTextColor().getColorInt(), 0.6f);
                pass.setTextColor(configuration.getPassword().getTextColor().getColorInt());
            }

            // The confirmation field is styled from the configuration's recoverPassword entry, not
            // from a separate confirmation entry.
            if (configuration.getRecoverPassword() != null && configuration.getRecoverPassword().getPlaceholder() != null) {
                passConfirm.setHintText(configuration.getRecoverPassword().getPlaceholder().getText(language));
                passConfirm.setHintTextColor(configuration.getRecoverPassword().getTextColor().getColorInt(), 0.6f);
                passConfirm.setTextColor(configuration.getRecoverPassword().getTextColor().getColorInt());
            }

            if (configuration.getChangeButton() != null) {
                button.setText(configuration.getChangeButton().getText().getText(language));
                button.setTextColor(configuration.getChangeButton().getTextColor().getColorInt());
            }
        }

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    /**
     * Each map pairs one field with its wrapper under TEXTVIEW and TEXTINPUT, and checkUserPass
     * reads only the TEXTVIEW entry. The request body holds the hash and the first field's text,
     * wrapped as the data of an FXResponse.
     */
    private void register() {
        HashMap<String, Object> passmap = new HashMap<>();
        passmap.put(TEXTVIEW, pass);
        passmap.put(TEXTINPUT, passWrapper);

        HashMap<String, Object> passConfirmMap = new HashMap<>();
        passConfirmMap.put(TEXTVIEW, passConfirm);
        passConfirmMap.put(TEXTINPUT, passConfirmWrapper);

        if (checkUserPass(passmap, passConfirmMap)) {

            HashMap<String, Object> body = new HashMap<>();

            body.put("hash", hash);
            body.put("newPassword", pass.getTextView().getText().toString());

            FXResponse fxResponse = new FXResponse();
            fxResponse.setData(body);

            fogotPasswordCall(fxResponse);
        } else {
            Log.d(TAG, "check false");
        }
    }

    /**
     * The first map is the password and the second its confirmation. Both must be non-empty, at
     * least 4 characters and equal. Tracing it: "abcd"/"abcd" passes and clears both errors; an
     * empty password flags the password field; an empty confirmation flags the confirmation field;
     * "abc"/"abc" or "abcd"/"abce" puts the generic error on the confirmation field.
     */
    private boolean checkUserPass(HashMap<String, Object> userTOcheck, HashMap<String, Object> passToCheck) {
        final NuncheeEditTextView user = (NuncheeEditTextView) userTOcheck.get(TEXTVIEW);
        final NuncheeEditTextView pass = (NuncheeEditTextView) passToCheck.get(TEXTVIEW);

        if (!user.getTextView().getText().toString().isEmpty() && user.getTextView().getText().toString().length() >= 4 &&
                !pass.getTextView().getText().toString().isEmpty() && pass.getTextView().getText().toString().length() >= 4 &&
                user.getTextView().getText().toString().toString().equals(pass.getTextView().getText().toString().toString())) {
            // Clearing both errors on success removes messages left over from an earlier failed
            // attempt.
            user.setError(null);
            pass.setError(null);
            return true;
        } else if (user.getTextView().getText().toString().isEmpty()) {
            user.setError(getString(R.string.fragment_login_pass_empty));
            return false;
        } else if (pass.getTextView().getText().toString().isEmpty()) {
            pass.setError(getString(R.string.fragment_login_pass_empty));
            return false;
        } else {
            pass.setError(getString(R.string.snackbar_error));
            return false;
        }
    }

}
