package com.dalnenia.nunchee.fx.core.NetworkCallback;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginResponse;
import com.dalnenia.nunchee.fx.core.FXCoreApplication;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Default callback for all Nunchee Service calls.
 * This class receives all default responses and handles basic exceptions.
 * This abstract class contains a list of default codes that can are used by the service calls
 */

public abstract class FXNuncheeServicesCallback<T> implements Callback<FXResponse<T>>
{
    /**
     * Tag for log output from this callback.
     */
    private static final String TAG = "NuncheeCallback";

    /**
     * App Version needs to be sent as parameter on every service call
     */
    public static int NoAppVersionErrorCode = 40110;
    /**
     * Current App Version is deprecated. Update App.
     */
    public static int AppDeprecatedErrorCode = 40111;
    /**
     * Current App Version is deprecated. Update App.
     */
    public static int UpdateRequiredErrorCode = 40112;
    /**
     * Product Already exists;
     */
    public static int ProductAlreadyPurchased = 42217;

    /**
     * This is the error code that is recieved from all service calls when the user's token has expired. A new token must be requested.
     */
    public static int ExpiredTokenErrorCode = 4018;
    /**
     * This is the error code we get from the gateway when a token is refreshed but then deleted by another login
     */
    public static int DeleteTokenErrorCode = 401;
    /**
     * This is the error code we get a service that checks the token against the last generated token
     */
    public static int TokenDoesntExistsErrorCode = 4017;
    static final int ERROR_AVAILABLE_FILTERED_BY_SIM = 4042;
    /**
     * Return if product needs to be purchased.
     */
    public static int PaymentRequired = 4043;
    /**
     * Return if product needs to be purchased.
     */
    public static int CarrierBillingRequired = 42215;
    /**
     * A call counts as a success only when the HTTP status is 2xx and the body carries no error
     * block. Every other case goes through the error path below.
     */
    @Override
    public void onResponse(Call<FXResponse<T>> call, Response<FXResponse<T>> response)
    {
        //Check if the response is successful and without error message
        if (response.isSuccessful() && response.body().getError() == null)
        {
            //Run onSuccess and parse result
            onSuccess(call, response.body());
        }
        else
        {
            //We will be sending the error block to the onError method
            //Check if error response also contains the error parameter

            boolean sendErrorBlock = true;

            // Starts as an empty FXError so that onError still gets an object when both parse
            // attempts below fail.
            FXError error = new FXError();
            ObjectMapper mapper = new ObjectMapper();
            // Holds the raw error text so the fallback parse can reread it. An OkHttp error body
            // can be read only once.
            String errorBody = "";

            try
            {
                if (response.isSuccessful())
                    error = response.body().getError();
                else
                {
                    errorBody = response.errorBody().string();
                    // Error bodies are read first as the FXResponse envelope. The error comes from
                    // its error field.
                    error = mapper.readValue(errorBody, FXResponse.class).getError();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                try
                {
                    // Fallback for error bodies that are a bare FXError with no envelope.
                    error = mapper.readValue(errorBody, FXError.class);
                }
                catch (Exception e1)
                {
                    e1.printStackTrace();
                }
            }

            // Fills in every nullable part so onError implementations can read the message, info
            // and description without null checks.
            if(error == null)
                error = new FXError();

            if(error.getUserMessage() == null)
                error.setUserMessage(new NuncheeText(""));

            if(error.getInfo() == null)
                error.setInfo(new NuncheeText(""));

            if(error.getErrorDescription() == null)
                error.setErrorDescription("");


            // A token refresh is started for the expired-token code. It is also started for a
            // plain gateway 401 whose body gave no code, which stays 0.
            if (error.getCode() == ExpiredTokenErrorCode || (response.code() == DeleteTokenErrorCode && error.getCode() == 0))
            {
                //User response is not updated. Refresh the token
                sendErrorBlock = !new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline();
                refreshToken(call, this);
            }
            else if(error.getCode() == TokenDoesntExistsErrorCode)
            {
                // Broadcasts a logout. The error is still passed to onError.
                logout();
            }
            else if(error.getCode() == NoAppVersionErrorCode || error.getCode() == AppDeprecatedErrorCode || error.getCode() == UpdateRequiredErrorCode || error.getCode() == ProductAlreadyPurchased)
            {
                //No extra handling; the error is only reported through onError
            }else if(error.getCode() == PaymentRequired)
            {
                //The product has to be purchased
                TransitionsIntents.sendProductRequiredTransition();
            }else if(error.getCode() == CarrierBillingRequired)
            {
                //No extra handling; the error is only reported through onError
            }
            // Only the refresh branch ever clears this flag.
            if (sendErrorBlock)
            {
                //User response is updated. Return the error
                onError(call, error);
            }
        }
    }

    /**
     * Perform a call to refresh the token and loopback to the original call.
     * If there is an error refreshing token, this method will report an error.
     *
     * @param oldCall the original call
     * @param callback the original callback
     */
    private void refreshToken(final Call<FXResponse<T>> oldCall, final FXNuncheeServicesCallback callback)
    {
        // If there is no stored user, refresh token or token type, no refresh is possible. The
        // caller held back its error, so the original callback then gets only the logout broadcast
        // and no onError.
        UserData storedUser = UserData.getUser(FXCoreApplication.getInstance());
        //If there's no active user. Return an error indicating that a new login is needed
        if(storedUser == null || storedUser.getRefreshToken() == null || storedUser.getTokenType() == null)
        {
            logout();
            return;
        }

        if(new NetworkConnection(FXCoreApplication.getInstance()).isNetworkOnline())
        {
            FXServiceManager manager = new FXServiceManager();
            manager.setupRestClient(FXCoreApplication.getInstance(), true);

            manager.getUserCallsInstance().refreshToken().enqueue(new FXNuncheeServicesCallback<LoginResponse>()
            {
                @Override
                public void onSuccess(Call<FXResponse<LoginResponse>> call, FXResponse<LoginResponse> response)
                {
                    // A new UserData is built, so only the fields set below come from this
                    // response.
                    UserData userData = new UserData();
                    userData.setAccessToken(response.getData().getAccessToken());
                    userData.setExpiresIn(response.getData().getExpiresIn());
                    userData.setRefreshToken(response.getData().getRefreshToken());
                    userData.setTokenType(response.getData().getTokenType());
                    userData.setUserId(response.getData().getUser().get_id());
                    // The role is set only when the rbac map has a role key.
                    if(response.getData().getUser().getRbac().containsKey("role"))
                    {
                        userData.setUserRole( response.getData().getUser().getRbac().get("role"));
                    }

                    UserData.addUser(FXCoreApplication.getAppContext(), userData);
                    UserProfile.setProfile(response.getData().getUser().getProfile());

                    // A Retrofit Call can be executed only once, so a clone is retried. Its result
                    // goes to the original callback's onSuccess or onError.
                    oldCall.clone().enqueue(callback);
                }

                @Override
                public void onError(Call<FXResponse<LoginResponse>> call, FXError error)
                {
                    // If the refresh fails, the user is logged out. The original callback then
                    // gets neither onSuccess nor onError.
                    logout();
                }

                @Override
                public void onFailure(Call<FXResponse<LoginResponse>> call, Throwable error)
                {
                    logout();
                }
            });
        }
    }

    /**
     * Trigger the logout notification
     */
    private void logout()
    {
        // Listeners must register for this exact action. LocalBroadcastManager delivers it only
        // inside this app's process.
        Intent intent = new Intent("com.dalnenia.nunchee.fx.core.FXCoreLogoutNotification");
        LocalBroadcastManager.getInstance(FXCoreApplication.getAppContext()).sendBroadcast(intent);
    }

    /**
     * onSuccess method to be overridden. This will receive the successful response body
     * @param call
     * @param response
     */
    public abstract void onSuccess(Call<FXResponse<T>> call, FXResponse<T> response);
    /**
     * onError method to be overridden. This will receive the unsuccessful response
     * @param call
     * @param error
     */
    public abstract void onError(Call<FXResponse<T>> call, FXError error);
}
