/*
 * Signs the user in against the backend through Retrofit calls whose FXNuncheeServicesCallback
 * splits each result into onSuccess (good response), onError (server error) and onFailure
 * (transport failure). Password and anonymous login each show a blocking progress dialog, check
 * connectivity, enqueue the request, then hand the returned tokens and user id to UserData.addUser
 * and the profile to UserProfile.setProfile. A policy dialog may then run, and its acceptance
 * patches the profile before login success is dispatched. Referrer login trades a referrer body
 * for a phone number and feeds it into postLogin, falling back to anonymous login on a server
 * error. checkToken and refreshToken revalidate a stored session without any UI context, and
 * either broadcast a login-success intent or end the loading state.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.Calls;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.ReferrerResponse;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.mappers.LoginMappersKt;
import com.dalnenia.nunchee.fx.core.EventsHandler.SessionHandler;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.R;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.PolicyDialogModel;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.Utilities;
import com.dalnenia.nunchee.fx.core.views.PolicyDialog;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;

/**
 * Static-only holder with no shared fields: each call builds its own ObjectMapper, progress dialog
 * and FXServiceManager, so calls do not interfere through state kept here.
 */
@Deprecated
public class LoginCalls {
    private static final String TAG = "LoginCalls";

    /**
     * Must be called where a dialog can be shown on the activity, since it opens one right away.
     * body.getUser() must be non-null because it is dereferenced at once, while onSuccess may be
     * null. The outcome is only reported asynchronously, through dialogs, SessionHandler and
     * analytics.
     */
    public static void postLogin( final AppCompatActivity appCompatActivity, LoginModel body,  PolicyDialogModel config, boolean hasToShowPolicyDialog, final Runnable onSuccess) {

        ObjectMapper om = new ObjectMapper();

        // Indeterminate with empty title and message, and not cancelable, so the user cannot
        // dismiss it while the request is pending. Every branch below dismisses it: success,
        // server error, transport failure and offline.
        final ProgressDialog progress = ProgressDialog.show(appCompatActivity, "", "", true);
        progress.setIndeterminate(true);
        progress.setCancelable(false);


        progress.show();
        // Makes sure the profile sent to the server has a "language" entry. An existing value is
        // kept, a missing key gets the app's current language, and a null profile is replaced by a
        // new map holding only that key. For example, {"name":"x"} becomes
        // {"name":"x","language":<app language>}.
        if (body.getUser().getProfile() != null && !body.getUser().getProfile().containsKey("language")) {
            body.getUser().getProfile().put("language", FXCoreApplication.getInstance().getLanguage());
        } else if (body.getUser().getProfile() == null) {
            HashMap profile = new HashMap<>();
            profile.put("language", FXCoreApplication.getInstance().getLanguage());
            body.getUser().setProfile(profile);
        }
        // The non-token client is used because no access token exists until this login returns.
        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupNonTokenRestClient();


        Log.d(TAG, "postLogin");
        // The call object is built before the connectivity check, but it is only enqueued when the
        // device is online. Otherwise the else branch shows a no-internet dialog and the call is
        // never sent.
        Call<FXResponse<LoginResponse>> AnonymousLoginCall
                = serviceManager.userNonTokenInstance().postLogin(body);
        final ProgressDialog finalProgress = progress;
        if(new NetworkConnection(appCompatActivity).isNetworkOnline()) {
            AnonymousLoginCall.enqueue(new FXNuncheeServicesCallback<LoginResponse>() {
                @Override
                public void onSuccess(Call<FXResponse<LoginResponse>> call, FXResponse<LoginResponse> response) {
                    Log.d(TAG, "Login onSuccess");

                    // A fresh UserData is built from the response tokens and user id. The role is
                    // copied only when the rbac map has a "role" key, and the cast assumes that
                    // value is a String; the rbac map itself must be non-null.
                    UserData newUser = new UserData();

                    newUser.setAccessToken(response.getData().getAccessToken());
                    newUser.setExpiresIn(response.getData().getExpiresIn());
                    newUser.setRefreshToken(response.getData().getRefreshToken());
                    newUser.setTokenType(response.getData().getTokenType());
                    newUser.setUserId(response.getData().getUser().get_id());

                    if (response.getData().getUser().getRbac().containsKey("role"))
                        newUser.setUserRole((String) response.getData().getUser().getRbac().get("role"));

                    UserData.addUser(appCompatActivity, newUser);
                    // The profile has to be set before the policy check below, which reads it back
                    // through UserProfile.getProfile().
                    UserProfile.setProfile(response.getData().getUser().getProfile());

                    // Dismissed before any policy dialog appears, so the progress dialog does not
                    // stay stacked above it.
                    finalProgress.dismiss();
                    // Boolean.TRUE.equals counts a missing key, null, false or a non-Boolean value
                    // such as the string "true" as not accepted. In all of those cases the dialog
                    // is shown whenever the caller asked for it.
                    if (hasToShowPolicyDialog && !Boolean.TRUE.equals(UserProfile.getProfile().getData().get("isPolicyAccepted"))) {
                        PolicyDialog dialog = new PolicyDialog(appCompatActivity, new PolicyDialog.PolicyAcceptance() {
                            @Override
                            public void onUserAccept() {
                                // Loading is started here and stopped in requestLoginTransition,
                                // which every path out of this listener reaches.
                                TransitionsIntents.startLoading();
                                if(new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
                                    // Uses the token-based client, unlike the non-token one used
                                    // for the login request itself.
                                    FXServiceManager serviceManager = new FXServiceManager();
                                    serviceManager.setupRestClient(FXCoreApplication.getInstance());
                                    UserProfile userProfile = UserProfile.getProfile();
                                    // The accepted flag is set in the local profile before the
                                    // patch is sent, so locally the policy reads as accepted
                                    // whatever the patch outcome.
                                    userProfile.getData().put("isPolicyAccepted", true);
                                    UserProfile.setProfile(userProfile.getData());
                                    Call<FXResponse<HashMap>> acceptPolicyCall
                                            = serviceManager.getUserCallsInstance().patchProfile(userProfile);

                                    // Success, server error and transport failure all continue to
                                    // the login transition. A failed attempt to record acceptance
                                    // never blocks the login.
                                    acceptPolicyCall.enqueue(new FXNuncheeServicesCallback<HashMap>() {
                                        @Override
                                        public void onSuccess(Call<FXResponse<HashMap>> call, FXResponse<HashMap> patchResponse) {
                                            requestLoginTransition(appCompatActivity, response, onSuccess);
                                        }

                                        @Override
                                        public void onError(Call<FXResponse<HashMap>> call, FXError error) {
                                            requestLoginTransition(appCompatActivity, response, onSuccess);
                                        }

                                        @Override
                                        public void onFailure(Call<FXResponse<HashMap>> call, Throwable t) {
                                            requestLoginTransition(appCompatActivity, response, onSuccess);
                                        }
                                    });
                                } else {
                                    // When offline, login still completes and acceptance is
                                    // recorded only in the local profile.
                                    requestLoginTransition(appCompatActivity, response, onSuccess);
                                }
                            }
                        }, LoginMappersKt.toPolicyDialogConfiguration(config));
                        dialog.showDialog();
                    } else {
                        requestLoginTransition(appCompatActivity, response, onSuccess);
                    }
                }

                @Override
                public void onError(Call<FXResponse<LoginResponse>> call, FXError error) {
                    // A server error shows an ALERT-type dialog, logs the error code as a long
                    // analytics value and ends the flow. No user is stored and onSuccess is not
                    // run.
                    Utilities.showErrorDialog(appCompatActivity.getSupportFragmentManager(), error, Utilities.NuncheeDialog.SupportedType.ALERT);

                    FXAnalytics.trackAppEvent("System", "LoginError", "userPass", Long.valueOf(error.getCode()));

                    finalProgress.dismiss();

                }

                @Override
                public void onFailure(Call<FXResponse<LoginResponse>> call, Throwable t) {

                    // The failure message is serialized as a JSON string just for logging. If that
                    // throws, a fallback log line is written instead, and either way a generic
                    // error notification with a null message follows.
                    try {
                        t.printStackTrace();
                        Log.d(TAG, "fail " + om.writeValueAsString(t.getMessage()));
                    } catch (JsonProcessingException e) {
                        Log.d(TAG, "fail catch");
                        e.printStackTrace();
                    }
                    FXError error = new FXError();
                    finalProgress.dismiss();
                    Utilities.dialogErrorNotification(appCompatActivity.getSupportFragmentManager(), null);
                }
            });
        } else {
            FXError error = new FXError();
            finalProgress.dismiss();
            Utilities.dialogNoInternet(appCompatActivity.getSupportFragmentManager());
        }
    }

    /**
     * Takes any Context. The order is the caller's onSuccess first (skipped when null), then the
     * login-success dispatch carrying the LoginResponse, then the end of the loading state, then
     * analytics tagged "userPass".
     */
    private static void requestLoginTransition(Context appCompatActivity, FXResponse<LoginResponse> response, Runnable onSuccess) {
        if (onSuccess != null) {
            onSuccess.run();
        }
        SessionHandler.dispatchLoginSuccess(appCompatActivity, response.getData());
        TransitionsIntents.stopLoading();
        FXAnalytics.trackAppEvent("System","Login", "userPass");
    }

    /**
     * deviceModel and installReferrer are only used on the server-error path; the success path
     * builds a new DeviceModel from the activity. config, hasToShowPolicyDialog and onSuccess are
     * passed on to postLogin, but the anonymous fallback takes no onSuccess, so the callback is
     * dropped there.
     */
    public static void postReferrerLogin(final AppCompatActivity appCompatActivity, Map<String, String> body, final DeviceModel deviceModel, final String installReferrer,
                                         final PolicyDialogModel config, final boolean hasToShowPolicyDialog, final Runnable onSuccess) {
        ObjectMapper om = new ObjectMapper();

        final ProgressDialog progress = ProgressDialog.show(appCompatActivity, "", "", true);
        progress.setIndeterminate(true);
        progress.setCancelable(false);


        progress.show();

        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupNonTokenRestClient();

        // Logging only: a serialization failure prints a stack trace and the request still goes
        // ahead.
        try {
            Log.d(TAG, "postReferrerLogin: " + om.writeValueAsString(body));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        Call<FXResponse<ReferrerResponse>> call = serviceManager.userNonTokenInstance().postReferrerLogin(body);
        final ProgressDialog finalProgress = progress;
        if(new NetworkConnection(appCompatActivity).isNetworkOnline()) {
            call.enqueue(new FXNuncheeServicesCallback<ReferrerResponse>() {
                @Override
                public void onSuccess(Call<FXResponse<ReferrerResponse>> call, FXResponse<ReferrerResponse> response) {
                    // Dismissed before chaining, because postLogin opens its own progress dialog.
                    finalProgress.dismiss();

                    DeviceModel newDeviceModel = new DeviceModel((appCompatActivity));
                    // The returned phone number is passed as both UserPassModel constructor
                    // arguments.
                    LoginModel body = new LoginModel(new UserPassModel(
                            response.getData().getPhoneNumber(),
                            response.getData().getPhoneNumber()), newDeviceModel, new AppModel(FXCoreApplication.getAppContext()));
                    // The analytics label joins the device id and phone number with "__". For
                    // example, device "d1" and phone "p" give "d1__p".
                    FXAnalytics.trackAppEvent("System", "InstallReferrer", newDeviceModel.getDeviceId() + "__" + response.getData().getPhoneNumber());

                    LoginCalls.postLogin(appCompatActivity, body, config, hasToShowPolicyDialog, onSuccess);
                }

                @Override
                public void onError(Call<FXResponse<ReferrerResponse>> call, FXError error) {
                    // On a server error the flow falls back to anonymous login with the original
                    // device model. The null user is fine because postAnonymousLogin replaces it.
                    finalProgress.dismiss();
                    FXAnalytics.trackAppEvent("System", "FailedReferrer", deviceModel.getDeviceId() + "__" + installReferrer);
                    LoginModel body = new LoginModel(null, deviceModel, new AppModel((appCompatActivity)));
                    LoginCalls.postAnonymousLogin(appCompatActivity, body, config, hasToShowPolicyDialog);
                }

                @Override
                public void onFailure(Call<FXResponse<ReferrerResponse>> call, Throwable t) {

                    // A transport failure has no fallback: it only logs and shows a generic error
                    // notification.
                    try {
                        t.printStackTrace();
                        Log.d(TAG, "fail " + om.writeValueAsString(t.getMessage()));
                    } catch (JsonProcessingException e) {
                        Log.d(TAG, "fail catch");
                        e.printStackTrace();
                    }
                    finalProgress.dismiss();
                    Utilities.dialogErrorNotification(appCompatActivity.getSupportFragmentManager(), null);
                }
            });
        } else {
            finalProgress.dismiss();
            Utilities.dialogNoInternet(appCompatActivity.getSupportFragmentManager());
        }
    }


    /**
     * Overwrites any user already on body with an empty UserPassModel whose profile holds only the
     * app language. body must be non-null. There is no completion callback, so callers learn the
     * outcome only through SessionHandler dispatches and dialogs.
     */
    public static void postAnonymousLogin( final AppCompatActivity appCompatActivity,  LoginModel body,  PolicyDialogModel config, boolean hasToShowPolicyDialog) {


        UserPassModel userPassBody = new UserPassModel();
        final HashMap profile = new HashMap<>();
        profile.put("language", FXCoreApplication.getInstance().getLanguage());
        userPassBody.setProfile(profile);
        body.setUser(userPassBody);
        ObjectMapper om = new ObjectMapper();

        try {
            Log.d(TAG, "postAnonymousLoogin: "+om.writeValueAsString(body));
        } catch (JsonProcessingException e) {
            e.printStackTrace();
        }

        // The progress dialog is opened only after the request body has been assembled and logged.
        final ProgressDialog progress = ProgressDialog.show(appCompatActivity, "", "", true);
        progress.setIndeterminate(true);
        progress.setCancelable(false);

        progress.show();

        FXServiceManager serviceManager = new FXServiceManager();
        serviceManager.setupNonTokenRestClient();
        Call<FXResponse<LoginResponse>> AnonymousLoginCall
                = serviceManager.userNonTokenInstance().postAnonymousLogin(body);
        final ProgressDialog finalProgress = progress;
        if(new NetworkConnection(appCompatActivity).isNetworkOnline()) {
            AnonymousLoginCall.enqueue(new FXNuncheeServicesCallback<LoginResponse>() {
                @Override
                public void onSuccess(Call<FXResponse<LoginResponse>> call, FXResponse<LoginResponse> response) {
                    Log.d(TAG, "onResponse: success");
                    // Token extraction mirrors postLogin, with the same rbac precondition and
                    // String cast for the role.
                    UserData newUser = new UserData();

                    newUser.setAccessToken(response.getData().getAccessToken());
                    newUser.setExpiresIn(response.getData().getExpiresIn());
                    newUser.setRefreshToken(response.getData().getRefreshToken());
                    newUser.setTokenType(response.getData().getTokenType());
                    newUser.setUserId(response.getData().getUser().get_id());

                    if(response.getData().getUser().getRbac().containsKey("role"))
                        newUser.setUserRole((String) response.getData().getUser().getRbac().get("role"));

                    UserData.addUser(appCompatActivity,newUser);
                    UserProfile.setProfile(response.getData().getUser().getProfile());

                    ObjectMapper om = new ObjectMapper();
                    // Only this anonymous path also stores the profile as FXUserOptions.
                    FXUserOptions options = new FXUserOptions();
                    options.setUserOptions(response.getData().getUser().getProfile());
                    FXUserOptions.addUserOptions(options);
                    try {
                        Log.d(TAG, om.writeValueAsString(UserProfile.getProfile()));
                    } catch (JsonProcessingException e) {
                        e.printStackTrace();
                    }
                    // Guarded so that an exception thrown by dismiss, for example once the
                    // activity's window is gone, is printed instead of aborting the rest of the
                    // callback.
                    if (finalProgress != null) {
                        try {
                            finalProgress.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Same acceptance test as in postLogin: anything other than Boolean.TRUE under
                    // "isPolicyAccepted" shows the dialog when the caller asked for it.
                    if (hasToShowPolicyDialog && !Boolean.TRUE.equals(UserProfile.getProfile().getData().get("isPolicyAccepted"))) {
                        PolicyDialog dialog = new PolicyDialog(appCompatActivity, new PolicyDialog.PolicyAcceptance() {
                            @Override
                            public void onUserAccept() {
                                TransitionsIntents.startLoading();
                                if(new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
                                    FXServiceManager serviceManager = new FXServiceManager();
                                    serviceManager.setupRestClient(FXCoreApplication.getInstance());
                                    UserProfile userProfile = UserProfile.getProfile();
                                    userProfile.getData().put("isPolicyAccepted", true);
                                    UserProfile.setProfile(userProfile.getData());
                                    Call<FXResponse<HashMap>> acceptPolicyCall
                                            = serviceManager.getUserCallsInstance().patchProfile(userProfile);

                                    // All three outcomes dispatch login success, stop loading and
                                    // log analytics tagged "anonymous", so the patch result never
                                    // changes the login result.
                                    acceptPolicyCall.enqueue(new FXNuncheeServicesCallback<HashMap>() {
                                        @Override
                                        public void onSuccess(Call<FXResponse<HashMap>> call, FXResponse<HashMap> patchResponse) {
                                            SessionHandler.dispatchLoginSuccess(appCompatActivity, response.getData());
                                            TransitionsIntents.stopLoading();
                                            FXAnalytics.trackAppEvent("System","Login", "anonymous");
                                        }

                                        @Override
                                        public void onError(Call<FXResponse<HashMap>> call, FXError error) {
                                            SessionHandler.dispatchLoginSuccess(appCompatActivity, response.getData());
                                            TransitionsIntents.stopLoading();
                                            FXAnalytics.trackAppEvent("System","Login", "anonymous");
                                        }

                                        @Override
                                        public void onFailure(Call<FXResponse<HashMap>> call, Throwable t) {
                                            SessionHandler.dispatchLoginSuccess(appCompatActivity, response.getData());
                                            TransitionsIntents.stopLoading();
                                            FXAnalytics.trackAppEvent("System","Login", "anonymous");
                                        }
                                    });
                                } else {
                                    // In the offline branch loading is stopped before the
                                    // dispatch, the reverse of the order used in the patch
                                    // callbacks.
                                    TransitionsIntents.stopLoading();
                                    SessionHandler.dispatchLoginSuccess(appCompatActivity, response.getData());
                                    FXAnalytics.trackAppEvent("System","Login", "anonymous");
                                }
                            }
                        }, LoginMappersKt.toPolicyDialogConfiguration(config));
                        dialog.showDialog();
                    } else {
                        // Without a policy dialog, login success is dispatched right away with the
                        // anonymous analytics tag.
                        SessionHandler.dispatchLoginSuccess(appCompatActivity, response.getData());
                        FXAnalytics.trackAppEvent("System","Login", "anonymous");
                    }
                }

                @Override
                public void onError(Call<FXResponse<LoginResponse>> call, FXError error) {
                    // A server error uses the GENERIC dialog type, while postLogin uses ALERT. The
                    // code is logged but not sent to analytics.
                    Utilities.showErrorDialog(appCompatActivity.getSupportFragmentManager(), error, Utilities.NuncheeDialog.SupportedType.GENERIC);

                    Log.d(TAG, "onResponse: "+"code :"+error.getCode());
                    finalProgress.dismiss();

                }

                @Override
                public void onFailure(Call<FXResponse<LoginResponse>> call, Throwable t) {
                    // A transport failure shows the snackbar_error string resource as the
                    // notification text.
                    t.printStackTrace();
                    Log.d(TAG, "onFailure: failure");
                    FXError error = new FXError();
                    Utilities.dialogErrorNotification(appCompatActivity.getSupportFragmentManager(),appCompatActivity.getString(R.string.snackbar_error));
                    finalProgress.dismiss();
                }
            });
        } else {
            finalProgress.dismiss();
            Utilities.dialogNoInternet(appCompatActivity.getSupportFragmentManager());
        }
    }

    /**
     * this isnt a UI call, so no callbacks here, contexts or etcs
     */
    public static void checkToken(){
        // Reads the stored user through the application instance. With no user, access token or
        // token type there is nothing to check, so loading is stopped and the method returns.
        android.content.Context appContext = FXCoreApplication.getInstance();
        UserData currentUser = UserData.getUser(appContext);
        if(currentUser==null || currentUser.getAccessToken()==null || currentUser.getTokenType()==null){
            TransitionsIntents.stopLoading();
            return;
        }
        // The token-based client carries the stored session to the check endpoint.
        if(new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
            FXServiceManager serviceManager = new FXServiceManager();
            serviceManager.setupRestClient(FXCoreApplication.getInstance());

            Call<FXResponse<Boolean>> checkTokenCall
                    = serviceManager.getUserCallsInstance().checkToken();
            checkTokenCall.enqueue(new FXNuncheeServicesCallback<Boolean>() {
                @Override
                public void onSuccess(Call<FXResponse<Boolean>> call, FXResponse<Boolean> response) {
                    Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXCoreLoginSuccessNotification");
                    LocalBroadcastManager.getInstance(FXCoreApplication.getAppContext()).sendBroadcast(intent);
                }

                // A server error and a transport failure both fall through to refreshToken, which
                // does its own precondition and connectivity checks.
                @Override
                public void onError(Call<FXResponse<Boolean>> call, FXError error) {
                    refreshToken();
                }

                @Override
                public void onFailure(Call<FXResponse<Boolean>> call, Throwable t) {
                    refreshToken();
                }
            });
        } else {
            // Offline: loading ends with no retry and no broadcast.
            TransitionsIntents.stopLoading();
        }
    }

    /**
     * Needs a stored refresh token and token type; without them loading ends and nothing is sent.
     */
    public static void refreshToken(){
        android.content.Context appContext = FXCoreApplication.getInstance();
        UserData currentUser = UserData.getUser(appContext);
        if(currentUser==null || currentUser.getRefreshToken()==null || currentUser.getTokenType()==null){
            TransitionsIntents.stopLoading();
            return;
        }
        if(new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline()) {
            FXServiceManager serviceManager = new FXServiceManager();
            serviceManager.setupRestClient(FXCoreApplication.getInstance(), true);

            Call<FXResponse<LoginResponse>> refreshTokenCall
                    = serviceManager.getUserCallsInstance().refreshToken();
            refreshTokenCall.enqueue(new FXNuncheeServicesCallback<LoginResponse>() {
                @Override
                public void onSuccess(Call<FXResponse<LoginResponse>> call, FXResponse<LoginResponse> response) {
                    // Updates the same UserData read at entry and re-adds it. Only the four token
                    // fields change, so the user id and role from the earlier login are kept. It
                    // then sends the same broadcast as a successful checkToken.
                    currentUser.setAccessToken(response.getData().getAccessToken());
                    currentUser.setExpiresIn(response.getData().getExpiresIn());
                    currentUser.setRefreshToken(response.getData().getRefreshToken());
                    currentUser.setTokenType(response.getData().getTokenType());
                    UserData.addUser(appContext, currentUser);
                    Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXCoreLoginSuccessNotification");
                    LocalBroadcastManager.getInstance(FXCoreApplication.getInstance()).sendBroadcast(intent);
                }

                @Override
                public void onError(Call<FXResponse<LoginResponse>> call, FXError error) {
                    // Only a server error dispatches the check-token failure. A transport failure
                    // just ends loading and leaves the stored session as it is.
                    TransitionsIntents.stopLoading();
                    SessionHandler.dispatchCheckTokenFailed(FXCoreApplication.getInstance());
                }

                @Override
                public void onFailure(Call<FXResponse<LoginResponse>> call, Throwable t) {
                    TransitionsIntents.stopLoading();
                }
            });
        } else {
            // The dialog is created with the application context, and its button ends loading. If
            // creating it throws, the exception is printed and stopLoading is not reached from
            // here.
            try {
                Utilities.createSimpleDialog(FXCoreApplication.getInstance(),  FXCoreApplication.getInstance().getString(R.string.no_internet_access), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        TransitionsIntents.stopLoading();
                    }
                });
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

}
