/*
 * Shows the username and password form for the second login step and links it to the Google
 * Credentials API. onCreateView reads the JSON configuration that newInstance wrote, styles the
 * form or hides parts of it, and builds a GoogleApiClient. That client's onConnected callback asks
 * for a stored credential. A credential returned directly only fills the fields, while one the
 * user picks in the chooser also starts login. Login checks the fields and passes a LoginModel to
 * the inherited loginViewModel. onSuccessfulLogin then tries to save the typed credential, and
 * mIsResolving allows only one resolution screen at a time until onActivityResult clears it.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.IntentSender;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatEditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.gms.auth.api.credentials.CredentialRequest;
import com.google.android.gms.auth.api.credentials.CredentialRequestResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.Gson;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginIndications.LoginIndications;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginMethods;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginOptionsTypeConfig;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.mappers.LoginMappersKt;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.components.login.LoginFragment;
import com.dalnenia.nunchee.fx.core.components.login.config.PolicyDialogConfiguration;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeHexColor;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;
import com.dalnenia.nunchee.fx.core.views.button.ButtonAppearance;

import java.lang.reflect.Constructor;

/**
 * Implements both client callback interfaces so the client built in loadmoduleCredentials reports
 * connection events to this fragment.
 */
public class LoginSecondFragment extends LoginFragment
       implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public static String TAG = "LoginSecondFragment";
    public static final int DELAY_MILLIS = 3000;
    /**
     * Request codes that tell onActivityResult whether a result came from the save prompt
     * (RC_SAVE) or the credential chooser (RC_READ).
     */
    private static final int RC_SAVE = 1;
    private static final int RC_READ = 3;
    private static final String SIGN_IN_TAG = "sign_in_fragment";
    private static final String IS_RESOLVING = "is_resolving";
    private static final String IS_REQUESTING = "is_requesting";
    private static final String SPLASH_TAG = "splash_fragment";
    private static final String USER_PASSWORD = "login";
    private GoogleApiClient mGoogleApiClient;
    /**
     * Set once a resolution screen has been launched and cleared in onActivityResult; while set,
     * resolveResult and resolveResultRetrieve return without launching another.
     */
    private boolean mIsResolving;
    /**
     * True from the moment requestCredentials sends its request until the callback runs.
     */
    private boolean mIsRequesting;
    private Handler mHandler;
    private String intentFilter;
    private String serializedExtras;

    /**
     * Parsed from the "configuration" argument in onCreateView; stays null when the fragment has
     * no arguments.
     */
    private LoginIndications configuration;

    private View rootView;
    private TextInputLayout userWrapper;
    private TextInputLayout passWrapper;
    private AppCompatEditText user;
    private AppCompatEditText pass;
    private NuncheeButton loginButton;
    private NuncheeButton forgotPass;
    private View container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                       Bundle savedInstanceState) {
        // The base class result is discarded; this fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate( R.layout.component_login_fragment_second, container, false);

        Bundle args = getArguments();
        Log.d(TAG, "onCreateView");

        // Without arguments, setViews and therefore setListeners never run, so the form keeps its
        // layout defaults and has no click handlers; the credential client is still built below.
        if(args!=null){
            String configurationString = args.getString("configuration");
            // Gson reads back JSON that newInstance produced with Jackson, so the LoginIndications
            // field names must match under both libraries.
            configuration = new Gson().fromJson(configurationString,LoginIndications.class);

            serializedExtras = args.getString("serializedExtras");
            intentFilter = args.getString("intentFilter",null);
            setViews();
        }

        // Builds the credential client on every view creation; onConnected later starts the
        // credential request.
        loadmoduleCredentials();
        return rootView;
    }

    @Override
    public PolicyDialogConfiguration providePolicyDialogModel() {
        // Maps the configuration's policy dialog settings through LoginMappersKt; configuration
        // must already be set by onCreateView.
        return LoginMappersKt.toPolicyDialogConfiguration(this.configuration.getPolicyDialog());
    }

    private void setViews() {
        container = rootView.findViewById(R.id.component_login_form_container);
        loginButton = rootView.findViewById(R.id.component_login_regular_loginButton);
        user =  rootView.findViewById(R.id.component_login_regular_user_input);
        pass =  rootView.findViewById(R.id.component_login_regular_pass_input);



        userWrapper =

                rootView.findViewById(R.id.component_login_regular_user_wrapper);
        passWrapper =  rootView.findViewById(R.id.component_login_regular_pass_wrapper);

        forgotPass = rootView.findViewById(R.id.component_login_regular_forgotPass);
        // The default background is transparent; it becomes the overlay color only when login
        // methods exist and the overlay flag is set.
        int colorBackground = getResources().getColor(R.color.colorTransparent);

        LoginMethods loginMethods = configuration.getLoginMethods();

        // Read once here so the click listener below can capture it; null when there are no login
        // methods or no forgot-password option.
        LoginOptionsTypeConfig forgotPassConfig = loginMethods != null ? loginMethods.getForgotPassword() : null;
        if(loginMethods!=null){
            if(configuration.isUseOverlay()){
                colorBackground = getResources().getColor(R.color.defaultLoginOverlay) ;
            }


            if(loginMethods.getSignIn()!=null){
                user.setVisibility(View.VISIBLE);
                pass.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.VISIBLE);

                setButtonAppearance(loginButton,loginMethods.getSignIn());

                forgotPass.setVisibility(View.VISIBLE);

                forgotPass.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(forgotPassConfig!=null && forgotPassConfig.getUrl() !=null){
                            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(forgotPassConfig.getUrl()));
                            // resolveActivity returns null when no installed app can open the URL;
                            // in that case an error dialog is shown.
                            if (browserIntent.resolveActivity(getActivity().getPackageManager()) != null) {
                                startActivity(browserIntent);
                            } else if (getActivity() != null) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_DayNight_Dialog_Alert);
                                builder.setTitle(getResources().getString(R.string.dialog_error_title));
                                builder.setMessage(R.string.error_empty_state)
                                        .setCancelable(true);
                                builder.create().show();
                            }
                        }else{
                            // With no URL configured, password recovery goes through the app's own
                            // transition instead of a browser.
                            TransitionsIntents.sendPasswordRecoveryTransition();
                        }

                    }
                });
                // The forgot-password button is styled only when it has its own config; otherwise
                // it keeps its layout look until the block below hides it.
                if(forgotPassConfig!=null){
                    setButtonAppearance(forgotPass,forgotPassConfig);
                }

            }else{
                // With no sign-in option, the whole form, wrappers included, is removed from the
                // layout.
                userWrapper.setVisibility(View.GONE);
                passWrapper.setVisibility(View.GONE);
                loginButton.setVisibility(View.GONE);
                forgotPass.setVisibility(View.GONE);
            }
        }
        // The text color starts as a color chosen to contrast with the background. A valid
        // configured hex text color overrides it, and a parse failure keeps the default.
        int color = NuncheeThemes.getTextColorByColor(colorBackground);
        if(configuration.getLoginElements()!=null && configuration.getLoginElements().getTextColor()!=null){
            try {
                NuncheeHexColor textColor = new NuncheeHexColor(configuration.getLoginElements().getTextColor());
                color = textColor.getColorInt();
            }catch(Exception e){
                e.printStackTrace();
            }
        }

        user.setTextColor(color);

        pass.setTextColor(color);
        user.setHintTextColor(color);
        pass.setHintTextColor(color);

        // The input layout tint uses the configured input color if present and falls back to the
        // text color worked out above.
        if(configuration.getLoginElements()!=null && configuration.getLoginElements().getInputColors()!=null){
            UtilitiesLogin.setInputTextLayoutColor(userWrapper,user, Color.parseColor(configuration.getLoginElements().getInputColors()));
            UtilitiesLogin.setInputTextLayoutColor(passWrapper,pass,Color.parseColor(configuration.getLoginElements().getInputColors()));
        }else{
            UtilitiesLogin.setInputTextLayoutColor(userWrapper,user,color);
            UtilitiesLogin.setInputTextLayoutColor(passWrapper,pass,color);
        }

        if(configuration!=null){
            if(configuration.getLoginElements()!=null){
                // The button label is the sign-in option's text, applied only when a button text
                // is configured and a sign-in option exists.
                if(configuration.getLoginElements().getButtonText()!=null && loginMethods!=null && loginMethods.getSignIn()!=null){

                    loginButton.setText(loginMethods.getSignIn().getText().getText());
                }

                if(configuration.getLoginElements().getPasswordPlaceholder()!=null){
                    passWrapper.setHint(Utilities.getStringFromHash(configuration.getLoginElements().getPasswordPlaceholder()));
                }

                if(configuration.getLoginElements().getUserPlaceholder()!=null){
                    userWrapper.setHint(Utilities.getStringFromHash(configuration.getLoginElements().getUserPlaceholder()));
                }

                // This block decides the final visibility of the forgot-password button: shown
                // only with its own config, hidden otherwise, even if the sign-in branch made it
                // visible.
                if(loginMethods!=null&& forgotPassConfig!=null){
                    forgotPass.setVisibility(View.VISIBLE);
                    forgotPass.setVisibility(View.VISIBLE);
                    forgotPass.setText(forgotPassConfig.getText().getText());
                    forgotPass.setButtonColor(forgotPassConfig.getColor());
                    forgotPass.setTextColor(forgotPassConfig.getTextColor().getColorInt());
                }else{
                    forgotPass.setVisibility(View.GONE);
                }
            }

            // The background, transparent or overlay, is applied only here.
            container.setBackgroundColor(colorBackground);
        }

        // Listeners are attached before the autologin check, so the hidden button still triggers
        // login if clicked in code.
        setListeners();
        // In autologin mode every input is hidden, and login is expected to come from a retrieved
        // credential instead of typing.
        if (configuration.isAutologin()){
            user.setVisibility(View.INVISIBLE);
            pass.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.INVISIBLE);

            userWrapper.setVisibility(View.INVISIBLE);
            passWrapper.setVisibility(View.INVISIBLE);
            loginButton.setVisibility(View.GONE);
            forgotPass.setVisibility(View.GONE);

        }
    }

    private void setButtonAppearance(NuncheeButton button , LoginOptionsTypeConfig configButton){
        // Builds the button look from the option's round-corner flag, text color, fill color and
        // stroke flag.
        button.setAppearance(new ButtonAppearance(configButton.isRoundCorners(),configButton.getTextColor().getColorInt(),configButton.getColor(),configButton.isStroke()));
    }

    public void setListeners(){

        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        // Pressing Done on the password keyboard clicks the login button, so both paths run the
        // same checks in login().
        pass.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    loginButton.performClick();
                    return true;
                }else{
                    return false;
                }
            }
        });

    }

    private void login (){
        // The && short-circuits, so the password is checked only after the username passes and at
        // most one field shows an error at a time.
        if(checkUserName(user, userWrapper)&&checkUserPass(pass,passWrapper)){
            DeviceModel currentDevice = new DeviceModel(getActivity());
            LoginModel loginModel = new LoginModel(new UserPassModel(user.getText().toString(),pass.getText().toString()),currentDevice,new AppModel(getActivity()));
            // Sends a Standard login; the configuration decides whether the policy dialog must be
            // shown.
            loginViewModel.login(LoginUseCase.LoginType.Standard, loginModel, configuration.isHasToShowPolicyDialog());
        }else{
            Log.d(TAG, "check false");
        }
    }

    private boolean checkUserName(EditText editText , TextInputLayout textInputLayout){
        // The username must be at least 5 characters: "" gets the empty error, "abc" gets the
        // length error, and "alice" passes.
        if(editText.getText().toString().isEmpty() || editText.getText().toString().length()<5){
            if(editText.getText().toString().isEmpty()){
                textInputLayout.setError(getString(R.string.fragment_login_user_empty));
            }else{
                textInputLayout.setError(getString(R.string.fragment_login_user_error));
            }
            return false;
        }else{
            // Turning error display off clears any message left from an earlier failed attempt.
            textInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    private boolean checkUserPass(EditText editText , TextInputLayout textInputLayout){
        // The password needs at least 4 characters, so "abc" fails with the length error and
        // "abcd" passes.
        if(editText.getText().toString().isEmpty() || editText.getText().toString().length()<4){
            if(editText.getText().toString().isEmpty()){
                textInputLayout.setError(getString(R.string.fragment_login_pass_empty));
            }else{
                textInputLayout.setError(getString(R.string.fragment_login_pass_error));
            }
            return false;
        }else{
            textInputLayout.setErrorEnabled(false);
            return true;
        }
    }

    /**
     * The configuration is written with Jackson and the channel is stored under "actorID". If
     * serialization throws, no arguments are set at all, and onCreateView then skips view setup.
     */
    public static LoginSecondFragment newInstance(LoginIndications loginIndications, String channel, String serializedExtras, String intentFilter) {
        LoginSecondFragment loginFragment = new LoginSecondFragment();
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            Bundle args = new Bundle();
            args.putString("configuration", objectMapper.writeValueAsString(loginIndications));
            args.putString("actorID", channel);
            args.putString("serializedExtras", serializedExtras);
            args.putString("intentFilter", intentFilter);
            loginFragment.setArguments(args);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return loginFragment;
    }

    @Override
    public void eventRefresh() {

    }


    @Override
    public void onStop() {
        super.onStop();
        // Removes this fragment from the app's fragment stack. It also detaches the auto-managed
        // client from the activity and disconnects it, so a later onCreateView builds a fresh
        // client.
        FXCoreApplication.getInstance().removeFragmentToStack();
        mGoogleApiClient.stopAutoManage(getActivity());
        mGoogleApiClient.disconnect();
    }

    void loadmoduleCredentials()
    {
        Auth.AuthCredentialsOptions authCredentialsOptions = null;
        try{
            // Uses reflection to build AuthCredentialsOptions through its non-public constructor
            // from a builder with forceEnableSaveDialog set. If any step throws, the options stay
            // null and the plain API is added below.
            Constructor<Auth.AuthCredentialsOptions> constructor= Auth.AuthCredentialsOptions.class.getDeclaredConstructor(new Class[] { Auth.AuthCredentialsOptions.Builder.class} );
            constructor.setAccessible(true);
            Auth.AuthCredentialsOptions.Builder authCredentialsOptions1 = new Auth.AuthCredentialsOptions.Builder().forceEnableSaveDialog();
            authCredentialsOptions = constructor.newInstance(authCredentialsOptions1);

        }catch(Exception e){
            e.printStackTrace();
        }

        // enableAutoManage with client id 0 ties connect and disconnect to the activity lifecycle
        // and sends connection failures to onConnectionFailed.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .enableAutoManage(this.getActivity(), 0, this);
        if(authCredentialsOptions!=null){
            builder = builder.addApi(Auth.CREDENTIALS_API, authCredentialsOptions );
        }else{
            builder = builder.addApi(Auth.CREDENTIALS_API);
        }


        mGoogleApiClient = builder.build();

    }




    @Override
    public void onSuccessfulLogin(){
        // Hook from the base class after a successful login; it offers to store exactly what the
        // user typed.
        saveCredential(user.getText().toString(), pass.getText().toString());
    }

    private void saveCredential(String accountId, String accountPassword) {
        // If the client is not connected, the save is skipped with no retry and no message.
        if (!mGoogleApiClient.isConnected()) {
            return;
        }

        Credential credential = new Credential.Builder(accountId)
                .setPassword(accountPassword).build();
        Auth.CredentialsApi.save(mGoogleApiClient, credential).setResultCallback(
                new ResultCallback<Status>() {
                    @Override
                    public void onResult(@NonNull Status status) {
                        // A failed save goes to resolveResult with RC_SAVE, which opens the save
                        // prompt if the status carries a resolution.
                        if (status.isSuccess()) {
                            Log.d(TAG, "Credential saved");
                        } else {
                            Log.d(TAG, "Attempt to save credential failed " +
                                    status.getStatusMessage() + " " +
                                    status.getStatusCode());

                            // Launch resolution for add credentials in Android Credential Manager
                            resolveResult(status, RC_SAVE);
                        }
                    }
                });
    }

    @Override
       public void onConnected(Bundle bundle) {
        Log.d(TAG, "onConnected");
        // Every connection, including reconnects, starts a new credential request.
        requestCredentials();
    }

    @Override
    public void onConnectionSuspended(int i) {
        Log.d(TAG, "onConnectionSuspended: " + i);
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d(TAG, "onConnectionFailed: " + connectionResult);
    }

    private void resolveResult(Status status, int requestCode) {
        // Prevents a second resolution screen while one is already open, for example a save prompt
        // on top of the chooser.
        if (mIsResolving) {
            Log.w(TAG, "resolveResult: already resolving.");
            return;
        }

        Log.d(TAG, "Resolving: " + status);
        if (status.hasResolution()) {
            Log.d(TAG, "STATUS: RESOLVING");
            try {
                // The resolution starts from the activity, so its result goes to the activity's
                // onActivityResult with RC_SAVE.
                status.startResolutionForResult(getActivity(), requestCode);
                mIsResolving = true;
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "STATUS: Failed to send resolution.", e);
            }
        } else {
            Log.e(TAG, "STATUS: FAIL");
            // Only a failed save with no resolution moves on to content; a read failure with no
            // resolution just stops here.
            if (requestCode == RC_SAVE) {
                goToContent();
            }
        }
    }
    void goToContent(){

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles results from both resolution screens. RC_SAVE only logs the outcome and moves
        // on, while an accepted RC_READ fills the fields and logs in.
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG, "onActivityResult:" + requestCode + ":" + resultCode + ":" + data);

        if (requestCode == RC_SAVE) {
            Log.d(TAG, "Result code: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "Credential Save: OK");
            } else {
                Log.e(TAG, "Credential Save Failed");
            }
            goToContent();
        }

        if (requestCode == RC_READ) {
            if (resultCode == Activity.RESULT_OK) {
                // The chosen credential comes back in the intent extra under Credential.EXTRA_KEY.
                Credential credential = data.getParcelableExtra(Credential.EXTRA_KEY);
                processRetrievedCredential(credential,true);
            } else {
                Log.e(TAG, "Credential Read: NOT OK");
            }
        }else  if (requestCode == RC_SAVE) {
            Log.d(TAG, "Result code: " + resultCode);
            if (resultCode == Activity.RESULT_OK) {
                Log.d(TAG, "Credential Save: OK");
            } else {
                Log.e(TAG, "Credential Save Failed");
            }
            goToContent();
        }

        // Cleared for every request code so a later resolution can launch.
        mIsResolving = false;
    }



    private void requestCredentials() {
        if (!mGoogleApiClient.isConnected()) {
            return;
        }

        mIsRequesting = true;

        // Asks only for credentials that have a password.
        CredentialRequest request = new CredentialRequest.Builder()
                .setSupportsPasswordLogin(true)
                .build();
        Auth.CredentialsApi.request(mGoogleApiClient, request).setResultCallback(
                new ResultCallback<CredentialRequestResult>() {
                    @Override
                    public void onResult(@NonNull CredentialRequestResult credentialRequestResult) {
                        mIsRequesting = false;
                        Status status = credentialRequestResult.getStatus();
                        // On success a single credential came back without user interaction; it
                        // fills the fields but does not log in.
                        if (credentialRequestResult.getStatus().isSuccess()) {
                            Credential results = credentialRequestResult.getCredential();
                            processRetrievedCredential(results,false);
                        } else {
                            // RESOLUTION_REQUIRED means the user must choose; SIGN_IN_REQUIRED and
                            // other codes are only logged, and the form waits for manual input.
                            if (status.getStatusCode() == CommonStatusCodes.RESOLUTION_REQUIRED) {
                                resolveResultRetrieve(status, RC_READ);

                            } else if (status.getStatusCode() == CommonStatusCodes.SIGN_IN_REQUIRED) {
                                Log.d(TAG, "Sign in required");
                            } else {
                                Log.w(TAG, "Unrecognized status code: " + status.getStatusCode());
                            }
                        }
                    }
                });
    }

    private void resolveResultRetrieve(Status status, int requestCode) {
        if (mIsResolving) {
            Log.w(TAG, "resolveResult: already resolving.");
            return;
        }

        Log.d(TAG, "Resolving: " + status);
        if (status.hasResolution()) {
            Log.d(TAG, "STATUS: RESOLVING");
            try {
                PendingIntent pi = status.getResolution();

                // Launches from the fragment, so the chooser's result comes to this fragment's
                // onActivityResult as RC_READ.
                startIntentSenderForResult(pi.getIntentSender(),requestCode,null,0,0,0,null);
                mIsResolving = true;
            } catch (IntentSender.SendIntentException e) {
                Log.e(TAG, "STATUS: Failed to send resolution.", e);
            }
        } else {
            // A read status with no resolution skips the chooser and goes straight to content.
            goToContent();
        }
    }


    private void processRetrievedCredential(Credential credential, Boolean autoLogin) {
        // The fields are filled before login runs, so a stored credential still has to pass
        // checkUserName and checkUserPass; a 3-character stored password shows the length error
        // instead of logging in.
        user.setText(credential.getId());
        pass.setText(credential.getPassword());
        if(autoLogin)
            login();

    }


}
