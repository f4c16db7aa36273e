/*
 * Extends the first login screen with install-referrer login. The anonymous button's listener
 * reads the install referrer stored in the application. It keeps only the parameters whose names
 * the configuration lists, and logs in through referrerLogin with them. Otherwise it falls back to
 * an anonymous login and tracks an event when the referrer carried only unlisted parameters. The
 * InstallReferrerClient connection is opened after the base views exist; a successful setup
 * reinstalls the listener.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginIndications.LoginIndications;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;

import java.util.HashMap;

public class LoginReferrerFragment extends LoginFirstFragment implements InstallReferrerStateListener {

    public static String TAG = "LoginReferrerFragment";

    /**
     * Connected in onCreateView. Only its setup result is used; the referrer string itself comes
     * from the application.
     */
    private InstallReferrerClient mReferrerClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The base setViews calls setListeners(), which dispatches to the override below, so the
        // referrer listener is already installed when this returns, provided arguments exist.
        super.onCreateView(inflater, container, savedInstanceState);

        mReferrerClient = InstallReferrerClient.newBuilder(getContext()).build();
        // The outcome arrives later in onInstallReferrerSetupFinished.
        mReferrerClient.startConnection(this);

        return rootView;
    }

    /**
     * Replaces the anonymous listener. Each tap rebuilds the login model and reads the referrer at
     * click time.
     */
    @Override
    public void setListeners(){

        loginAnonymousButton.setOnClickListener(v -> {

            DeviceModel deviceModel = new DeviceModel(getActivity());
            UserPassModel userPassModel = new UserPassModel();

            LoginModel loginModel = new LoginModel(userPassModel, deviceModel, new AppModel(getActivity()));

            String referrer = FXCoreApplication.getInstance().getInstallReferrer();

            if (referrer != null && !referrer.isEmpty()) {
                HashMap<String, String> params = new HashMap<>();

                // Collect the referrer parameters listed in the configuration and
                // count the ones that are not listed there.
                int noMatchParams = 0;
                // Splits on '&', ',' or '?'. For example, "utm_source=a&code=42" with login
                // referrer ["code"] gives params {code=42} and noMatchParams 1, so referrerLogin
                // is used. A leading "?" yields an empty first part, which counts as unmatched.
                for (int i = 0; i < referrer.split("[&,?]").length; i++) {
                    String extraParam = referrer.split("[&,?]")[i];
                    boolean matchParam = false;
                    for (int e = 0; e < configuration.getLoginReferrer().length; e++) {
                        String referrerParam = configuration.getLoginReferrer()[e];
                        // Compares only the name before the first '='. A part without '=' is
                        // compared whole.
                        if (referrerParam.contentEquals(extraParam.split("=")[0])) {
                            // A limit of 2 keeps any further '=' inside the value. A bare name
                            // gets an empty value, and a repeated name keeps its last value.
                            String[] keyValue = extraParam.split("=", 2);
                            params.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
                            matchParam = true;
                        }
                    }
                    // Each part counts at most once, however many configured names it misses.
                    if (!matchParam)
                        noMatchParams++;
                }

                // Log in with the matching parameters; if none matched, send a tracking event
                // when the referrer had unknown parameters and log in anonymously.
                if (!params.isEmpty()) {
                    loginViewModel.referrerLogin(params, loginModel, referrer, configuration.isHasToShowPolicyDialog());
                } else {
                    // The event fires only when some part was unlisted. Login still proceeds
                    // anonymously either way.
                    if (noMatchParams != 0)
                        FXAnalytics.trackAppEvent("System", "FailedReferrer", deviceModel.getDeviceId() + "__" + referrer);
                    loginViewModel.login(LoginUseCase.LoginType.Anonymous, loginModel, configuration.isHasToShowPolicyDialog());
                }
            } else {
                loginViewModel.login(LoginUseCase.LoginType.Anonymous, loginModel, configuration.isHasToShowPolicyDialog());
            }
        });
    }

    @Override
    public void onInstallReferrerSetupFinished(int responseCode) {
        switch (responseCode) {
            // On success the listener is installed again. Other codes leave the one set during
            // onCreateView in place.
            case InstallReferrerClient.InstallReferrerResponse.OK:
                // Connection established
                setListeners();
                break;
            case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                break;
            case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                break;
        }
    }

    @Override
    public void onInstallReferrerServiceDisconnected() {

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
    public static LoginReferrerFragment newInstance(LoginIndications configuration, String actorID, String serializedExtras, String intentFilter) {
        // Builds the same arguments as the base newInstance. On a serialization failure it returns
        // a fragment without arguments.
        LoginReferrerFragment fragment = new LoginReferrerFragment();

        try {
            ObjectMapper mapper = new ObjectMapper();
            Bundle args = new Bundle();

            // Convert object to JSON string
            String jsonConfiguration = mapper.writeValueAsString(configuration);

            args.putString("configuration", jsonConfiguration);
            args.putString("actorID", actorID);

            args.putString("serializedExtras", serializedExtras);
            args.putString("intentFilter", intentFilter);

            fragment.setArguments(args);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return fragment;
    }
}
