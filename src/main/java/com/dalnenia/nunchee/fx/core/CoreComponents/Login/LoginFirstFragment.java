/*
 * Builds the first login screen from a login configuration. The configuration is written to JSON
 * by newInstance and parsed back in onCreateView, and then drives which login, anonymous and
 * register buttons appear and how they look. When the Facebook provider is enabled, a Facebook
 * button is added together with a FacebookLoginHandler. The fragment forwards resume,
 * activity-result and destroy events to that handler, which reports back through the dispatcher
 * callbacks. Registration is requested through a local broadcast. Anonymous login starts from the
 * anonymous button, or by itself after the view is created when autologin is configured.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginIndications.LoginIndications;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginMethods;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginOptionsTypeConfig;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.provider.FacebookLoginHandler;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase.ProviderLoginUseCase;
import com.dalnenia.nunchee.fx.core.CoreComponents.mappers.LoginMappersKt;
import com.dalnenia.nunchee.fx.core.EventsHandler.SessionHandler;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.components.login.LoginFragment;
import com.dalnenia.nunchee.fx.core.components.login.config.PolicyDialogConfiguration;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase;
import com.dalnenia.nunchee.fx.core.datamodels.ExternalAuthProvider;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.themes.NuncheeThemes;
import com.dalnenia.nunchee.fx.core.utils.Dialogs;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.NuncheeButton;
import com.dalnenia.nunchee.fx.core.views.button.ButtonAppearance;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class LoginFirstFragment extends LoginFragment implements FacebookLoginHandler.FacebookLoginResultDispatcher {

    public static String TAG = "LoginFirstFragment";

    /**
     * Assigned only in onCreateView, and only when arguments exist. Every setup step, auto-login
     * and the subclass read it afterwards.
     */
    protected LoginIndications configuration;
    /**
     * Copied from the arguments of the same names; a missing intent filter becomes null.
     */
    private String intentFilter;
    private String serializedExtras;

    /**
     * Protected so a subclass can install its own click listener on it.
     */
    protected NuncheeButton loginAnonymousButton;
    /**
     * Public so the subclass can return the view inflated here from its own onCreateView.
     */
    public View rootView;
    private NuncheeButton registerButton;
    private NuncheeButton loginButton;

    //region Facebook
    private final static String REGISTER_WITH_FACEBOOK_KEY = "register_with_facebook_key";
    /**
     * Set when Facebook says the user must register. It survives recreation through
     * onSaveInstanceState, is passed once to the handler's onResume and is then cleared.
     */
    private boolean registerWithFacebookTransition = false;
    private LoginButton fbLoginButton;
    private FacebookLoginHandler facebookLoginHandler;
    /**
     * Posts to the main looper so the loading indicator is started on the UI thread after a delay.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Handed to the FacebookLoginHandler created in createFacebookLoginHandler.
     */
    @Inject ProviderLoginUseCase providerLoginUseCase;
    //endregion
    private AddFragment addFragment;

    /**
     * Inflates the layout and restores the Facebook register flag. It then parses the
     * configuration and builds the buttons. Without arguments the layout is returned as inflated,
     * with no listeners and no configuration.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        rootView = inflater.inflate(R.layout.component_login_fragment_first, container, false);
        Bundle b = getArguments();

        Log.d(TAG, "onCreateView");

        if (savedInstanceState != null) {
            registerWithFacebookTransition = savedInstanceState.getBoolean(REGISTER_WITH_FACEBOOK_KEY);
        }

        if (b != null) {

            Log.d(TAG, "onCreateView");
            String configurationJson = b.getString("configuration");
            // The JSON was written by Jackson in newInstance, so LoginIndications must map the
            // same way under both libraries for the fields to survive.
            configuration = new Gson().fromJson(configurationJson, LoginIndications.class);

            this.serializedExtras = b.getString("serializedExtras");
            this.intentFilter = b.getString("intentFilter", null);
            // setViews needs both rootView and configuration, which are assigned just above.
            setViews();
        }

        return rootView;
    }

    @Override
    public PolicyDialogConfiguration providePolicyDialogModel() {
        // Converts the configured policy dialog into the model the base login fragment uses.
        return LoginMappersKt.toPolicyDialogConfiguration(configuration.getPolicyDialog());
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so the views and configuration already exist when auto-login
        // starts.
        handleAutoLogin(view);
    }

    /**
     * With autologin on, the register card is hidden as INVISIBLE, so it keeps its space, and
     * anonymous login starts without any tap.
     */
    private void handleAutoLogin(View view) {
        if (configuration.isAutologin()) {
            View registerView = view.findViewById(R.id.component_register_cardView);
            registerView.setVisibility(View.INVISIBLE);
            attemptAnonymousLogin();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The flag is written before super so it is stored with the rest of the fragment state.
        outState.putBoolean(REGISTER_WITH_FACEBOOK_KEY, registerWithFacebookTransition);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void facebookLoginSucceeded() {
        SessionHandler.dispatchLoginSuccess(getActivity(),null);
    }

    @Override
    public void facebookLoginError(Throwable error) {
        // Facebook callbacks can arrive after the fragment is detached, and without an activity
        // there is nowhere to show the dialog.
        if(getActivity() == null) {
            return;
        }

        Dialogs.showErrorDialog(getActivity(),error, Utilities.NuncheeDialog.SupportedType.GENERIC);
    }

    @Override
    public void facebookNeedsRegister() {
        // The broadcast goes out first, and the flag then tells the handler on the next onResume
        // that a register transition is in progress.
        requestRegisterTransition();
        registerWithFacebookTransition = true;
    }

    @Override
    public void facebookCancel() {
        if(getActivity() == null) {
            return;
        }

        Dialogs.showMessage(getActivity(),
                getString(R.string.error_auth_provider_cancel)
        ).show();
    }

    /**
     * The loader appears only if progress lasts over 500 ms. For example, if progress ends after
     * 300 ms, the pending start is removed before it runs, so the loader never shows, though
     * stopLoading is still called.
     */
    @Override
    public void facebookProgress(boolean inProgress) {
        if(inProgress) {
            progressHandler.postDelayed(new Runnable() {
                public void run() {
                    TransitionsIntents.startLoading();
                }
            }, 500);
        } else {
            progressHandler.removeCallbacksAndMessages(null);
            TransitionsIntents.stopLoading();
        }
    }

    /**
     * Weak references keep the handler from holding the button, this fragment or the activity
     * alive. scheduler comes from the base LoginFragment.
     */
    private FacebookLoginHandler createFacebookLoginHandler(LoginButton loginButton) {
        return new FacebookLoginHandler(
                new WeakReference<>(loginButton),
                new WeakReference<>(this),
                new WeakReference<>(getActivity()),
                providerLoginUseCase,
                scheduler
        );
    }

    @Override
    public void onResume() {
        super.onResume();
        // The handler exists only if handleFacebookLogin created it. The flag is consumed once, so
        // a later resume passes false.
        if(facebookLoginHandler != null) {
            facebookLoginHandler.onResume(registerWithFacebookTransition);
            registerWithFacebookTransition = false;
        }
    }

    @Override
    public void onDestroyView() {
        // Releases the handler before the base class tears down the view.
        if(facebookLoginHandler != null) facebookLoginHandler.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int responseCode, Intent intent) {
        // Passes the result on so the Facebook SDK can complete a login started from this
        // fragment.
        if(facebookLoginHandler != null) facebookLoginHandler.onActivityResult(requestCode, responseCode, intent);
        super.onActivityResult(requestCode, responseCode, intent);
    }

    /**
     * Sets the views of the fragment
     */
    private void setViews(){

        // Looks these up unconditionally. If the configuration has no login methods, they keep
        // their layout defaults and only the anonymous listener is set.
        loginAnonymousButton = rootView.findViewById(R.id.component_login_anonymous);
        loginButton = rootView.findViewById(R.id.component_login_regular_initSesion);
        registerButton = rootView.findViewById(R.id.component_login_register);

        LoginMethods loginMethods = null;

        if(configuration.getLoginMethods() != null){
            loginMethods = configuration.getLoginMethods();
            // One corner setting is shared by all three buttons.
            boolean roundCorners = configuration.getLoginMethods().isRoundCorners();

            // The overlay colour is applied to the register card that handleAutoLogin may hide.
            if(configuration.isUseOverlay()){
                View view = rootView.findViewById(R.id.component_register_cardView);
                int color = ContextCompat.getColor(requireContext(), R.color.defaultLoginOverlay);
                view.setBackgroundColor(color);
            }

            // Runs before the regular buttons are styled; the Facebook card is inserted at index
            // 0, so it appears first in the login container.
            handleFacebookLogin(loginMethods);

            //REGULAR METHOD
            if(loginMethods.getLogin() != null){
                setupLoginMethodButton(loginButton, configuration.getLoginMethods().getLogin(), roundCorners);

                // Regular login does not log in here; it asks the host, through addFragment, to
                // show the next step.
                loginButton.setOnClickListener(view -> {
                    addFragment.addSecondFragment();
                });
            }else{
                //REMOVE LOGIN BUTTON
                loginButton.setVisibility(View.GONE);
            }

            //ANONYMOUS METHOD
            if(loginMethods.getAnonymous() != null){
                setupLoginMethodButton(loginAnonymousButton, configuration.getLoginMethods().getAnonymous(), roundCorners);

            }else{
                //REMOVE ANONYMOUS BUTTON
                loginAnonymousButton.setVisibility(View.GONE);
            }

            //REGISTER METHOD
            if(!configuration.isAllowRegister() || loginMethods.getRegister() == null){
                // Registration needs both the allow flag and a register config. Either one missing
                // hides the button.
                registerButton.setVisibility(View.GONE);
            }else{
                setupLoginMethodButton(registerButton, configuration.getLoginMethods().getRegister(), roundCorners);

                registerButton.setOnClickListener(view -> requestRegisterTransition());
            }
        }

        // Called even without login methods. Because setListeners is overridable, a subclass's
        // version runs here.
        setListeners();
    }

    /**
     * The icon is chosen by reference equality with the register config. Only the register button
     * gets ic_sign_up; for login and anonymous configs the comparison fails and the icon is null.
     */
    private void setupLoginMethodButton(NuncheeButton button, LoginOptionsTypeConfig config, boolean roundCorners) {
        ButtonAppearance appearance = new ButtonAppearance(
                roundCorners,
                config.getTextColor().getColorInt(),
                config.getColor(),
                config.isStroke(),
                (configuration.getLoginMethods().getRegister() == config) ? R.drawable.ic_sign_up : null
        );
        button.setAppearance(appearance);
        button.setText(config.getText().getText());
        button.setVisibility(View.VISIBLE);
    }

    /**
     * Requires the provider to be enabled, the SDK to be initialised, and both login and register
     * to be configured. Otherwise no button is created, the handler stays null, and the lifecycle
     * forwarding above does nothing.
     */
    private void handleFacebookLogin(LoginMethods loginMethods) {
        boolean isFacebookProviderEnabled = isFacebookAuthProviderEnabled();
        if (isFacebookProviderEnabled && FacebookSdk.isInitialized() && loginMethods.getLogin() != null && loginMethods.getRegister() != null) {
            CardView facebookCardView = new CardView(getActivity());

            fbLoginButton = new LoginButton(getActivity());
            facebookLoginHandler = createFacebookLoginHandler(fbLoginButton);

            facebookCardView.setCardElevation(0);
            facebookCardView.addView(fbLoginButton);

            LinearLayout loginContainer = rootView.findViewById(R.id.component_login_regular);
            loginContainer.addView(facebookCardView, 0);
            setupFacebookLoginButton(fbLoginButton, facebookCardView, loginMethods);
        }
    }

    /**
     * Linear scan of the configured providers. An empty list yields false.
     */
    private boolean isFacebookAuthProviderEnabled() {
        for(ExternalAuthProvider provider : configuration.getExternalAuthProviderList()){
            if(provider == ExternalAuthProvider.Facebook) {
                return true;
            }
        }
        return false;
    }

    /**
     * Styles the Facebook button and card. It is called after the card has been added to the
     * container.
     */
    private void setupFacebookLoginButton(LoginButton button, CardView cardView, LoginMethods loginMethods) {
        if(getActivity() == null) {
            return;
        }

        Resources resources = getActivity().getResources();
        int cardPadding = resources.getDimensionPixelSize(R.dimen.facebook_button_vertical_padding);

        if (loginMethods.isAllCaps()) {
            button.setAllCaps(true);
        }

        if (loginMethods.isRoundCorners()) {
            cardView.setRadius(NuncheeButton.DEFAULT_CORNER_RADIUS);
        }

        // MarginLayoutParams
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) cardView.getLayoutParams();
        // The cast works because the card was already added to a LinearLayout, whose generated
        // layout params extend MarginLayoutParams. Before that addView the params would not exist.
        params.bottomMargin = getActivity().getResources().getDimensionPixelSize(R.dimen.core_spacing_form_element);

        NuncheeThemes.applyStyle(button, "FONT_REGULAR_SEMIBOLD", "H4");
        // The left padding uses the normal spacing, top and bottom use the card padding, and the
        // right padding is kept as it was.
        button.setPadding(
                resources.getDimensionPixelSize(R.dimen.core_spacing_normal),
                cardPadding, button.getPaddingRight(),
                cardPadding
        );

        // Makes the Facebook button start its login from this fragment, so the result arrives in
        // this fragment's onActivityResult and is forwarded to the handler.
        button.setFragment(this);
    }

    private void requestRegisterTransition() {
        if(getActivity() == null) {
            return;
        }
        // Only receivers registered for this action with the local broadcast manager get the
        // request.
        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("com.dalnenia.nunchee.fx.core.FXCoreRegisterNotification"));
    }

    /**
     * Sets the click listener of the anonymous login button
     */
    public void setListeners(){
        // The no-argument overload; the referrer subclass replaces it.
        loginAnonymousButton.setOnClickListener(v -> attemptAnonymousLogin());
    }

    /**
     * Builds a login model from a default UserPassModel plus device and app data, then asks the
     * inherited loginViewModel for an anonymous login. The configuration decides whether the
     * policy dialog is shown.
     */
    private void attemptAnonymousLogin() {
        DeviceModel deviceModel = new DeviceModel(getActivity());
        UserPassModel userPassModel = new UserPassModel();
        LoginModel loginModel = new LoginModel(userPassModel, deviceModel, new AppModel(getActivity()));

        loginViewModel.login(LoginUseCase.LoginType.Anonymous, loginModel, configuration.isHasToShowPolicyDialog());
    }

    @Override
    public void eventRefresh() {

    }

    /**
     * creates a new instance with a configuration set
     * @param configuration the login configuration
     * @param actorID the actorID
     * @return a new instance with a configuration set
     */
    public static LoginFirstFragment newInstance(LoginIndications configuration, String actorID, String serializedExtras, String intentFilter) {

        // If Jackson serialization throws, the stack trace is printed and the fragment is returned
        // without arguments, so onCreateView skips all setup.
        LoginFirstFragment fragment = new LoginFirstFragment();

        try{
            ObjectMapper mapper = new ObjectMapper();
            Bundle args = new Bundle();

            // Convert object to JSON string
            String jsonConfiguration = mapper.writeValueAsString(configuration);

            args.putString("configuration", jsonConfiguration);
            args.putString("actorID", actorID);

            args.putString("serializedExtras", serializedExtras);
            args.putString("intentFilter", intentFilter);

            fragment.setArguments(args);

        }catch (Exception e){
            e.printStackTrace();
        }

        return fragment;
    }

    /**
     * Same name as the no-argument setListeners, but this overload only stores the callback used
     * by the regular login button.
     */
    public void setListeners(AddFragment clickListenerRegular) {
        this.addFragment = clickListenerRegular;
    }
}
