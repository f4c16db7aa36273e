/*
 * Shows the forgot-password form, or hosts a RestorePasswordFragment instead when serialized
 * extras are given. newInstance turns the generic configuration map into a
 * ForgotPasswordConfiguration and stores the extras and intent filter on the fragment;
 * onCreateView then picks the layout by whether the extras are null. On the form path, the button
 * calls register, which checks the address with isValidEmail and wraps it in an FXResponse for
 * fogotPasswordCall. That call shows a blocking progress dialog and, when online, posts through a
 * non-token REST client. On success it shows the configured message, whose button notifies that
 * the scene closed and finishes the activity.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.ForgotPassword;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.textfield.TextInputLayout;
import com.dalnenia.nunchee.fx.core.BaseModulesConfig.FxBaseModuleConfiguration;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.UtilitiesLogin;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXImageModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeBaseFragment;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;
import com.dalnenia.nunchee.fx.core.views.NuncheeTextView;

import java.io.IOException;
import java.util.HashMap;

import retrofit2.Call;

public class ForgotPasswordFragment extends NuncheeBaseFragment {
    /**
     * Keys for the two local maps that register builds around the email field and its wrapper.
     */
    private static final String TEXTINPUT = "textInput";
    private static final String TEXTVIEW = "textView";
    private static final String TAG = "ForgotPasswordFragment";

    private String actorID;
    private String hash;

    private String serializedExtras;
    /**
     * Stays null when the JSON conversion in newInstance throws; setViews checks for null before
     * each use.
     */
    private ForgotPasswordConfiguration configuration;
    private String intentFilter;

    private AppCompatEditText email;
    private View rootView;
    private NuncheeButton button;
    private ImageView backgroundImage;
    private TextInputLayout userWrapper;
    private TextInputLayout emailWrapper;
    private NuncheeTextView title;

    public ForgotPasswordFragment() {
        // Required empty public constructor
    }


    /**
     * The configuration argument must be non-null because getBaseConfig is called on it directly.
     * The map goes to a JSON string and back into the typed class, so keys reach the typed fields
     * by property name.
     */
    public static ForgotPasswordFragment newInstance(FxBaseModuleConfiguration configuration, String actorId, String serializedExtras1, String intentFilter) {
        ForgotPasswordFragment myFragment = new ForgotPasswordFragment();

        // Converts the raw configuration map into the typed configuration
        ObjectMapper objectMapper = new ObjectMapper();

        try {

            String json = objectMapper.writeValueAsString(configuration.getBaseConfig());
            myFragment.configuration = objectMapper.readValue(json, ForgotPasswordConfiguration.class);
           } catch (IOException e) {
                e.printStackTrace();
            }

        // These values are set as plain fields instead of going through arguments.
        myFragment.actorID = actorId;
        myFragment.serializedExtras = serializedExtras1;
        myFragment.intentFilter = intentFilter;



        return myFragment;
    }

    /**
     * Refresh events from the base fragment have no effect on this screen.
     */
    @Override
    public void eventRefresh() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Non-null extras select the restore-password path. This layout holds a container that the
        // child fragment fills, and setViews is not run, so the email form fields stay unset.
        if(this.serializedExtras!=null) {
            rootView = inflater.inflate(R.layout.component_fragment_forgot_password_second, container, false);


            RestorePasswordFragment restorePasswordFragment = RestorePasswordFragment.newInstance(this.serializedExtras, configuration);
             // commit only schedules the transaction, so the RestorePasswordFragment is attached
             // after this view has been returned.
             FragmentTransaction transaction = getFragmentManager().beginTransaction();
            transaction.add(R.id.fragment_fanatiz_forgotpassword_container, restorePasswordFragment);
            transaction.commit();




        }
        else {
            rootView = inflater.inflate(R.layout.component_fragment_forgot_password, container, false);
            setViews();



        }
        // Sent on every view creation, on both branches, to any local receivers registered for
        // this action, with an empty image model as the extras value.
        Intent local = new Intent("com.dalnenia.nunchee.fx.core.TeamSelectionFinish");
        local.putExtra("extras", new FXImageModel());
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(local);



        return rootView;
    }



    /**
     * The progress dialog cannot be cancelled and is shown before the network check. For that
     * reason every branch, including each callback, must dismiss it, or the screen stays blocked.
     */
    private void fogotPasswordCall(FXResponse apiPasswordModel) {
        final ProgressDialog progress = ProgressDialog.show(this.getActivity(), "", "", true);
        progress.setIndeterminate(true);
        progress.setCancelable(false);
        progress.show();
        // A new service manager is made for each request and set up for the non-token client
        // before its user service is used.
        NetworkConnection connection = new NetworkConnection(FXCoreApplication.getInstance());
        if (connection.isNetworkOnline()) {
            FXServiceManager serviceManager = new FXServiceManager();
            serviceManager.setupNonTokenRestClient();
            // enqueue returns at once; one of the three callbacks below runs later with the
            // result.
            serviceManager.userNonTokenInstance().postPassword(apiPasswordModel).enqueue(new FXNuncheeServicesCallback<Boolean>() {
                @Override
                public void onSuccess(Call<FXResponse<Boolean>> call, FXResponse<Boolean> response) {


                    AlertDialog.Builder builder;
                    builder = new AlertDialog.Builder(getActivity());

                    // The text comes from the configured success message.
                    builder.setMessage(configuration.getSuccessMessage().getText()).setCancelable(
                            true);

                    builder.setPositiveButton(getString(R.string.dialog_error_positiveButton),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // Order matters: the scene-closed notice goes out and the
                                    // dialog closes before the hosting activity is finished.
                                    TransitionsIntents.notifySceneClosed();
                                    dialog.cancel();
                                    getActivity().finish();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    // The progress dialog is dismissed only after the result alert is on screen.
                    progress.dismiss();
                }

                @Override
                public void onError(Call<FXResponse<Boolean>> call, FXError error) {
                    Log.d(TAG, "onResponse: error");
                    TransitionsIntents.stopLoading();

                    // The user message from the error is passed through getStringFromHash before
                    // it is shown in the generic dialog.
                    Utilities.dialogGeneric(getActivity().getSupportFragmentManager(), Utilities.getStringFromHash(error.getUserMessage()));
                    progress.dismiss();
                }

                @Override
                public void onFailure(Call<FXResponse<Boolean>> call, Throwable t) {
                    // A transport failure only logs, stops loading and dismisses the progress; no
                    // dialog reaches the user.
                    Log.d(TAG, "onFailure: failure");
                    t.printStackTrace();
                    TransitionsIntents.stopLoading();
                    progress.dismiss();
                }
            });

        } else {
            Log.d(TAG, "refreshToken: asdf");
            // When offline, loading is stopped only once the user taps the dialog, while the
            // progress dialog is dismissed right away.
            Utilities.createSimpleDialog(getContext(), getResources().getString(R.string.no_internet_access), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    TransitionsIntents.stopLoading();
                }
            });
            progress.dismiss();
        }
    }

    /**
     * Runs only on the email-form path, after the form layout is inflated, because it looks up
     * that layout's view ids.
     */
    private void setViews() {


        String language = FXCoreApplication.getInstance().getLanguage();
        // A configured background color is used only when present and accepted by
        // isColorStringValid; otherwise the theme color for 20005 is used.
        if (configuration != null && configuration.getBackgroundColor() != null
                && Utilities.isColorStringValid(configuration.getBackgroundColor())) {
            rootView.setBackgroundColor(new NuncheeHexColor(configuration.getBackgroundColor()).getColorInt());
        } else {
            rootView.setBackgroundColor(NuncheeThemes.getColor(20005));
        }

        View forgotPasswordContainer = rootView.findViewById(R.id.component_forgotPassword_container);
        email = rootView.findViewById(R.id.component_forgotPassword_email);
        title = rootView.findViewById(R.id.component_forgotPassword_title);

        button = rootView.findViewById(R.id.component_forgotPassword_button);
        userWrapper = rootView.findViewById(R.id.component_forgot_regular_user_wrapper);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap validates the current text and, if it passes, starts a new request.
                register();
                //Codigo de validacion
            }
        });



        backgroundImage = rootView.findViewById(R.id.component_forgotPassword_backgroundImage);
        if (configuration != null) {
            if (configuration.getBackgroundImage() != null) {
                Utilities.loadImage(backgroundImage, configuration.getBackgroundImage(), 1);
            }
        }

        if (configuration != null) {
            // The overlay color goes on the container that holds the form, not on the root view,
            // so the background image stays behind it.
            if(configuration.isUseOverlay()){
                forgotPasswordContainer.setBackgroundResource(R.color.defaultLoginOverlay);
            }
            if (configuration.getTitle() != null) {
                // The label is chosen for the language returned by getLanguage.
                title.setText(configuration.getTitle().getText().getText(language));

            }
            // Falls back to the send string when no okButton is configured. With a null
            // configuration neither branch runs and the button keeps its layout text.
            if (configuration.getOkButton() != null) {
                button.setText(configuration.getOkButton().getText().getText(language));
            } else
                button.setText(getText(R.string.send).toString());

        }
        //First apply theme  recovery
        title.setTextColor(NuncheeThemes.getTextColorByNuncheeColor(20005));
        //then config for input email or username
        if (configuration != null) {
            // Email styling and the hint are applied only when both the email config and its
            // placeholder exist; otherwise the layout defaults stay.
            if (configuration.getEmail() != null && configuration.getEmail().getPlaceholder() != null) {
                if (configuration.getEmail().getTextColor() != null) {
                    email.setTextColor(configuration.getEmail().getTextColor().getColorInt());
                    email.setHintTextColor(configuration.getEmail().getTextColor().getColorInt());
                    email.setLinkTextColor(configuration.getEmail().getTextColor().getColorInt());
                    userWrapper.setHintTextColor(ColorStateList.valueOf(configuration.getEmail().getTextColor().getColorInt()));
                    // A single enabled state, so the hint color list has one entry for enabled
                    // fields.
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled}

                    };
                    // The default hint uses the configured color passed with 0.6f to
                    // getColorWithAlpha, which makes it fainter than the typed text.
                    int[] colors = new int[]{
                            Utilities.getColorWithAlpha(configuration.getEmail().getTextColor().getColorInt(), 0.6f),
                    };
                    userWrapper.setDefaultHintTextColor(new ColorStateList(states, colors));
                    UtilitiesLogin.setInputTextLayoutColor(userWrapper, this.email, configuration.getEmail().getTextColor().getColorInt());

                    userWrapper.setHint(Utilities.getStringFromHash(configuration.getEmail().getPlaceholder()));
                } else {
                    // With no configured text color, white is used for the text, hint and links,
                    // and 0.6f of white for the default hint.
                    email.setTextColor(Color.WHITE);
                    email.setHintTextColor(Color.WHITE);
                    email.setLinkTextColor(Color.WHITE);
                    int[][] states = new int[][]{
                            new int[]{android.R.attr.state_enabled}

                    };
                    int[] colors = new int[]{
                            Utilities.getColorWithAlpha(Color.WHITE, 0.6f),
                    };
                    userWrapper.setDefaultHintTextColor(new ColorStateList(states, colors));
                    UtilitiesLogin.setInputTextLayoutColor(userWrapper, this.email, Color.WHITE);

                    userWrapper.setHint(Utilities.getStringFromHash(configuration.getEmail().getPlaceholder()));
                }
            }

        }
    }

    /**
     * The request body carries the entered text under the key email inside the data of an
     * FXResponse. Invalid input only logs here, because isValidEmail has already put the error on
     * the field.
     */
    private void register() {
        HashMap<String, AppCompatEditText> params = new HashMap<>();
        HashMap<String, TextInputLayout> layoutParams = new HashMap<>();
        params.put(TEXTVIEW, email);
        layoutParams.put(TEXTINPUT, emailWrapper);
        boolean loginValid = this.isValidEmail();
        if (loginValid) {
            HashMap<String, String> dataToSend = new HashMap<>();
            dataToSend.put("email", email.getText().toString());
            FXResponse<HashMap<String, String>> apiPasswordModel = new FXResponse<>();
            apiPasswordModel.setData(dataToSend);
            fogotPasswordCall(apiPasswordModel);
        } else {
            Log.d(TAG, "check false");
        }
    }

    public final boolean isValidEmail() {
        if (TextUtils.isEmpty(email.getText().toString()) || !Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
            email.setError(getString(R.string.fragment_login_mail_error));
            return !TextUtils.isEmpty(email.getText().toString()) && Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches();
        } else {
            email.setError(null);
            return true;
        }
    }
}
