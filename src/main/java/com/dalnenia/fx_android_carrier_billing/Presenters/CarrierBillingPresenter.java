/*
 * Runs the carrier-billing subscription flow for a fragment view. It reads a JSON configuration
 * from the arguments bundle, logs in with the phone number and asks the server about an active
 * plan. It then routes the user to plan selection, an SMS code request or direct success, and
 * finally confirms the PIN. Server calls go through FXServiceManager with enqueued callbacks,
 * while login is an Rx stream held in compositeDisposable and cleared on detach. Steps share three
 * pieces of state: mConfiguration, mNumberPhone and carrierBillingInformationModel. So
 * getViewConfiguration runs first, and login must store the payment profile before
 * getPaymentProfileInformation reads it.
 */
package com.dalnenia.fx_android_carrier_billing.Presenters;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fx.architecture.mvp.BasePresenter;
import com.google.gson.JsonObject;
import com.dalnenia.fx_android_carrier_billing.Configurations.CarrierBillingConfiguration;
import com.dalnenia.fx_android_carrier_billing.Fragments.CarrierBillingFragment;
import com.dalnenia.fx_android_carrier_billing.Models.CarrierBillingInformationModel;
import com.dalnenia.fx_android_carrier_billing.usecase.CarrierBillingLoginUseCase;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.LoginModel;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.PaymentProfile;
import com.dalnenia.nunchee.fx.core.CoreComponents.Login.Model.UserPassModel;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.Transitions.TransitionsIntents;
import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXCodeConfirmation.FXSMSCodeConfirmation;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXCodeConfirmation.Info;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXOrderConfirmation.FXOrderConfirmation;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.Gateway;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.Item;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.AppModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.DeviceModel;
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.NuncheeText;
import com.dalnenia.nunchee.fx.core.reactive.DisposableExtKt;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.reactive.RxSchedulerExtKt;
import com.dalnenia.nunchee.fx.core.utils.FXAnalytics;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;
import com.dalnenia.nunchee.fx.core.utils.ResponseErrorHelpers;
import com.dalnenia.nunchee.fx.core.utils.Utilities;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.io.IOException;
import java.util.HashMap;

import javax.inject.Inject;

import retrofit2.Call;

public class CarrierBillingPresenter extends BasePresenter<CarrierBillingFragment> {
    private static final String TAG = CarrierBillingPresenter.class.getSimpleName();

    private Context context;
    private DeviceModel deviceModel;
    /**
     * Collects the phone number, the payment profile returned by login and the plan item chosen in
     * setItemPlanInformation; validateCodeMessageConfirmation uses whether that item is null to
     * pick the PIN endpoint.
     */
    private CarrierBillingInformationModel carrierBillingInformationModel;
    private FXServiceManager fxServiceManager;
    /**
     * Stays null when the bundle has no "configuration" string or parsing throws; most steps read
     * their user-facing messages from it.
     */
    private CarrierBillingConfiguration mConfiguration;
    /**
     * Kept exactly as entered; the analytics code strips separators from it each time it is used.
     */
    private String mNumberPhone;
    /**
     * Each success path sets its result code to 1 before handing it to setBroadcastData.
     */
    private FXActivityResultModel fxActivityResultModel;
    private final FxAnalytics fxAnalytics;
    /**
     * Holds the login subscription so that detachView can cancel a pending login before it calls
     * back into a detached view.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final RxScheduler scheduler;

    private final CarrierBillingLoginUseCase carrierBillingLoginUseCase;

    /**
     * The injected parameters cover only the collaborators; the device model, the service manager
     * and the result model are built here from the context.
     */
    @Inject
    public CarrierBillingPresenter(Context context, CarrierBillingLoginUseCase carrierBillingLoginUseCase, FxAnalytics fxAnalytics, RxScheduler scheduler) {
        this.context = context;
        this.carrierBillingInformationModel = new CarrierBillingInformationModel();
        deviceModel = new DeviceModel(this.context);
        fxServiceManager = new FXServiceManager();
        fxActivityResultModel = new FXActivityResultModel();
        this.carrierBillingLoginUseCase = carrierBillingLoginUseCase;
        this.fxAnalytics = fxAnalytics;
        this.scheduler = scheduler;
    }

    @Override
    public void detachView() {
        super.detachView();
        // clear() disposes the current subscriptions but leaves the composite usable, so a view
        // attached later can still add new logins to it.
        compositeDisposable.clear();
    }

    /**
     * Does nothing for a null bundle. If parsing throws, the exception is only printed and the
     * view still receives mConfiguration as it stood, which is null on the first call.
     */
    public void getViewConfiguration(Bundle bundle){
        if (bundle != null ){
            String jsonConfiguration = bundle.getString("configuration");
            ObjectMapper mapper = new ObjectMapper();
            try {
                if (jsonConfiguration!=null)
                    mConfiguration = mapper.readValue(jsonConfiguration, CarrierBillingConfiguration.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
            getMvpView().setViewConfiguration(mConfiguration);
            getMvpView().loadCarrierBillingStep1View(mConfiguration);
        }
    }

    /**
     * Shows the global loading indicator, which every branch stops. Any successful response moves
     * on to getPaymentProfileInformation, whatever Boolean the server returned. Offline, the
     * indicator just stops and no message is shown.
     */
    public void getActiveSubscriptions(){
        TransitionsIntents.startLoading();
        NetworkConnection connection = new NetworkConnection(context);
        fxServiceManager.setupRestClient(context);
        if (connection.isNetworkOnline()){
            fxServiceManager
                    .getCarrierBilling()
                    .getIfUsarHasActivePlan()
                    .enqueue(new FXNuncheeServicesCallback<Boolean>() {
                        @Override
                        public void onSuccess(Call<FXResponse<Boolean>> call, FXResponse<Boolean> response) {
                            Log.e(TAG, "onSuccess");
                            TransitionsIntents.stopLoading();
                           // The success path depends on the payment profile already stored by the
                           // login in setDataForNumberPhone.
                           getPaymentProfileInformation();
                        }

                        @Override
                        public void onError(Call<FXResponse<Boolean>> call, FXError fxError) {
                            Log.e(TAG, "error: " + fxError.toString());
                            TransitionsIntents.stopLoading();
                            // Code 42217 shows the server's user message in a dialog of type 2;
                            // code 42215 reloads step 1; any other error code only stops loading.
                            if (fxError.getCode() == 42217) {
                                String errorMessage = Utilities.getStringFromHash(fxError.getUserMessage());
                                getMvpView().showSimpleDialogMessage(errorMessage, 2);
                            } else if (fxError.getCode() == 42215){
                               getMvpView().loadCarrierBillingStep1View(mConfiguration);
                            }
                        }

                        @Override
                        public void onFailure(Call<FXResponse<Boolean>> call, Throwable t) {
                            Log.e(TAG, "onFailure", t);
                            TransitionsIntents.stopLoading();
                        }
                    });
        } else {
            TransitionsIntents.stopLoading();
        }
    }

    /**
     * The phone number serves as both the username and the password of the login request. Success
     * stores the profile, then sends analytics, then calls getActiveSubscriptions; that order
     * matters because the active-plan check ends by reading the stored profile.
     */
    public void setDataForNumberPhone(String carrierBillingNumberPhone) {
        mNumberPhone = carrierBillingNumberPhone;
        carrierBillingInformationModel.setNumberPhone(carrierBillingNumberPhone);
        getMvpView().progressDialogAction(true);
        LoginModel loginModel = new LoginModel(
                new UserPassModel(carrierBillingNumberPhone, carrierBillingNumberPhone), deviceModel, new AppModel(context)
        );

        carrierBillingInformationModel.setNumberPhone(carrierBillingNumberPhone);

        // addTo registers the subscription in compositeDisposable, which is what lets detachView
        // cancel it.
        DisposableExtKt.addTo(
                RxSchedulerExtKt.applyScheduler(carrierBillingLoginUseCase.login(loginModel), scheduler)
                        .subscribe(new Consumer<PaymentProfile>() {
                            @Override
                            public void accept(PaymentProfile paymentProfile) {
                                getMvpView().progressDialogAction(false);
                                carrierBillingInformationModel.setPaymentProfile(paymentProfile);
                                sendSuccessfulLoginEvent();
                                sendSubscriptionResultEvent("SuccessfulSubscription");
                                getActiveSubscriptions();
                            }
                        }, new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) {
                                getMvpView().progressDialogAction(false);
                                sendSubscriptionResultEvent("FailedSubscription");
                                handleSubscriptionErrorMessage(throwable);

                            }
                        }),
                compositeDisposable);
    }

    private void sendSuccessfulLoginEvent() {
        fxAnalytics.trackAppEvent(
                "System",
                "Login",
                "userPass",
                null, //value
                null //bundle
        );
    }

    private void sendSubscriptionResultEvent(String carrierBillingTerraEventName) {
        // Removes "-", " " and "." only, so "555-123 4567" becomes "5551234567". Long.parseLong
        // then yields 5551234567 as the event value, and the same string goes out as "_phone". Any
        // other character, such as "+", makes parseLong throw NumberFormatException, and no
        // try/catch surrounds this call.
        String analyticsParameter = mNumberPhone.replace("-", "").replace(" ", "").replace(".", "");
        HashMap bundle = new HashMap<>();
        bundle.put("_phone", analyticsParameter);
        fxAnalytics.trackAppEvent(
                "CarrierBillingTerra",
                carrierBillingTerraEventName,
                "userNumberPhone",
                Long.parseLong(analyticsParameter), //value
                bundle //bundle
        );
    }

    /**
     * Without a configured error message, the text comes from the throwable alone. Otherwise the
     * configured message is passed along as an extra NuncheeText argument. Either way it is shown
     * in a dialog of type 0.
     */
    private void handleSubscriptionErrorMessage(Throwable throwable) {
        String errorMessage;
        if (mConfiguration.getMessageError() == null){
            errorMessage = ResponseErrorHelpers.resolveUserMessage(context, throwable);
        } else {
            errorMessage = ResponseErrorHelpers.resolveUserMessage(context, throwable, new NuncheeText(mConfiguration.getMessageError()));
        }
        getMvpView().showSimpleDialogMessage(errorMessage, 0);
    }

    public void setItemPlanInformation(Item itemPlan) {
        carrierBillingInformationModel.setItem(itemPlan);
        // Remains null when there is no configuration, the configured gateway list is empty, or no
        // gateway matches; null is still passed on to the SMS request.
        String skuToSelect = null;
        if (mConfiguration != null && mConfiguration.getGateways() != null && mConfiguration.getGateways().size() > 0) {
            // Compares each configured gateway code, ignoring case, with each of the item's
            // gateway types, and the last match overwrites earlier ones. Example: configured
            // ["a","b"] against item gateways A→s1 and B→s2 ends with sku s2.
            for (String codeGateway: mConfiguration.getGateways()) {
                for (Gateway gateway: itemPlan.getGateways()){
                    if (codeGateway.equalsIgnoreCase(gateway.getType())) {
                        skuToSelect =  gateway.getSku();
                    }
                }
            }
        }
        getCodeSMSConfirmation(skuToSelect);
    }

    /**
     * skuString may be null; getPaymentProfileInformation always passes null. Progress is shown
     * only when online and is hidden in every callback.
     */
    public void getCodeSMSConfirmation(String skuString) {
        NetworkConnection connection = new NetworkConnection(context);
        fxServiceManager.setupRestClient(context);
        if (connection.isNetworkOnline()){
            getMvpView().progressDialogAction(true);

            fxServiceManager.getCarrierBilling().getSMSCodeConfirmation(skuString).enqueue(new FXNuncheeServicesCallback<FXSMSCodeConfirmation>() {
                @Override
                public void onSuccess(Call<FXResponse<FXSMSCodeConfirmation>> call, FXResponse<FXSMSCodeConfirmation> response) {
                    Log.e(TAG,"response: " + response.toString());
                    setCodeMessageConfirmation(response.getData());
                    getMvpView().progressDialogAction(false);
                }

                @Override
                public void onError(Call<FXResponse<FXSMSCodeConfirmation>> call, FXError fxError) {
                    Log.e(TAG,"fxError: "+ fxError.toString());
                    getMvpView().progressDialogAction(false);
                    // Uses the server's message only when the map is non-empty and resolves to a
                    // non-empty string; otherwise it falls back to the configured generic error
                    // message.
                    if (fxError.getUserMessage() != null && !fxError.getUserMessage().isEmpty() && !Utilities.getStringFromHash(fxError.getUserMessage()).isEmpty()){
                        getMvpView().showSimpleDialogMessage(Utilities.getStringFromHash(fxError.getUserMessage()), 0);
                    } else {
                        getMvpView().showSimpleDialogMessage(Utilities.getStringFromHash(mConfiguration.getMessageError()), 0);
                    }
                }

                @Override
                public void onFailure(Call<FXResponse<FXSMSCodeConfirmation>> call, Throwable t) {
                    getMvpView().progressDialogAction(false);
                }
            });
        } else {
            getMvpView().progressDialogAction(false);
            getMvpView().showNoInternetConnectionMessage();
        }
    }

    private void setCodeMessageConfirmation(FXSMSCodeConfirmation fxsmsCodeConfirmation) {
        getMvpView().progressDialogAction(false);
        Info info = fxsmsCodeConfirmation.getInfo();
        String code = info.getCode();
        // The code is compared with "OK" ignoring case. Any other code only hides progress, so the
        // user stays on the current step with no message.
        if (code.toUpperCase().equalsIgnoreCase("OK")){
            getMvpView().showSimpleDialogMessage(info.getMessage().getText(), 0);
            // Shows the server's info message first and then moves to step 3.
            getMvpView().loadCarrierBillingStep3View(mConfiguration);
        } else
            getMvpView().progressDialogAction(false);
    }

    public void validateCodeMessageConfirmation(String pin) {
        NetworkConnection networkConnection = new NetworkConnection(context);
        if (networkConnection.isNetworkOnline()) {
            getMvpView().progressDialogAction(true);
            // An item exists only if setItemPlanInformation ran. Without one, only the PIN is
            // validated; with one, an order is confirmed for that plan.
            if (carrierBillingInformationModel.getItem() == null) {
                validatePinWithoutPlan(pin);
            } else {
                validatePinWithPlan(pin);
            }
        }
        else {
            getMvpView().progressDialogAction(false);
            getMvpView().showNoInternetConnectionMessage();
        }
    }

    public void validatePinWithPlan(String pin) {
        // Rebuilt here so the order carries the device id as of confirmation time.
        deviceModel = new DeviceModel(context);
        FXOrderConfirmation fxOrderConfirmation = new FXOrderConfirmation();
        FXResponse<FXOrderConfirmation> fxOrderConfirmationFXResponse = new FXResponse<>();
        Log.e(TAG, "Device: " + deviceModel);
        Item item = carrierBillingInformationModel.getItem();
        fxOrderConfirmation.setId(item.getId());
        // Fully qualified because the imported Gateway is the plan-item class from another
        // package.
        com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXOrderConfirmation.Gateway gateway = new com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXOrderConfirmation.Gateway();
        gateway.setCurrentDeviceId(deviceModel.getDeviceId());
        // The gateway type is always the literal "terra". The SKU comes from the item's first
        // gateway, not from the match chosen in setItemPlanInformation, so the item needs at least
        // one gateway.
        gateway.setType("terra");
        gateway.setPin(pin);
        gateway.setSku(item.getGateways().get(0).getSku());
        fxOrderConfirmation.setGateway(gateway);
        // The order is wrapped as the data of an FXResponse envelope, which is what
        // setOrderConfirmation accepts.
        fxOrderConfirmationFXResponse.setData(fxOrderConfirmation);
        fxServiceManager.setupRestClient(context);
        fxServiceManager.getCarrierBilling().setOrderConfirmation(fxOrderConfirmationFXResponse).enqueue(new FXNuncheeServicesCallback<Boolean>() {
            @Override
            public void onSuccess(Call<FXResponse<Boolean>> call, FXResponse<Boolean> response) {
                Log.e(TAG, "validateCodeMessageConfirmation() onSuccess");
                Log.e(TAG, "response: " + String.valueOf(response.getData()));
                getMvpView().progressDialogAction(false);
                fxActivityResultModel.setResultCode(1);
                // A successful order shows the configured success-subscription text and broadcasts
                // result code 1.
                getMvpView().showToastMessage(Utilities.getStringFromHash(mConfiguration.getMessageSuccessSubscription()));
                getMvpView().setBroadcastData(fxActivityResultModel);
            }

            @Override
            public void onError(Call<FXResponse<Boolean>> call, FXError fxError) {
                Log.e(TAG, "validateCodeMessageConfirmation() onError");
                Log.e(TAG,"fxError: "+ fxError.toString());
                getMvpView().progressDialogAction(false);
                if (fxError.getUserMessage() != null && !fxError.getUserMessage().isEmpty() && !Utilities.getStringFromHash(fxError.getUserMessage()).isEmpty()){
                    getMvpView().showSimpleDialogMessage(Utilities.getStringFromHash(fxError.getUserMessage()), 0);
                } else {
                    // Falls back to the configured subscription-error text when the server's
                    // message is missing or resolves to empty.
                    getMvpView().showSimpleDialogMessage(Utilities.getStringFromHash(mConfiguration.getMessageErrorSubscription()), 0);
                }
            }

            @Override
            public void onFailure(Call<FXResponse<Boolean>> call, Throwable t) {
                getMvpView().progressDialogAction(false);
                Log.e(TAG,"call: " + call.toString() + "t " + Log.getStackTraceString(t));
                Log.e(TAG, "validateCodeMessageConfirmation() onFailure");
                Log.d("failure", t.getMessage());
            }
        });
    }

    public void validatePinWithoutPlan(String pin) {
        FXResponse<JsonObject> fxResponse = new FXResponse<>();
        JsonObject jsonObjectData = new JsonObject();
        // The request body is just {"pin": pin}, sent directly to setPinValidation.
        jsonObjectData.addProperty("pin", pin);
        fxResponse.setData(jsonObjectData);
        fxServiceManager.setupRestClient(context);
        fxServiceManager.getCarrierBilling().setPinValidation(jsonObjectData).enqueue(new FXNuncheeServicesCallback<JsonObject>() {
            @Override
            public void onSuccess(Call<FXResponse<JsonObject>> call, FXResponse<JsonObject> response) {
                Log.e(TAG, "validateCodeMessageConfirmation() onSuccess");
                Log.e(TAG, "response: " + String.valueOf(response.getData()));
                getMvpView().progressDialogAction(false);
                fxActivityResultModel.setResultCode(1);
                getMvpView().showToastMessage(Utilities.getStringFromHash(mConfiguration.getMessageSuccessVerification()));
                getMvpView().setBroadcastData(fxActivityResultModel);
                // The try/catch keeps a phone number that fails parseLong, or an unset one, from
                // breaking the flow; the UI has already been updated at this point. This path uses
                // the static FXAnalytics with an Android Bundle rather than the injected
                // fxAnalytics.
                try {
                    String analyticsParameter = mNumberPhone.replace("-", "").replace(" ", "").replace(".", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("_phone", analyticsParameter);
                    FXAnalytics.trackAppEvent(
                            "CarrierBillingTerra",
                            "SuccessfulValidation",
                            "userNumberPhone",
                            Long.parseLong(analyticsParameter), //value
                            bundle //bundle
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Call<FXResponse<JsonObject>> call, FXError fxError) {
                getMvpView().progressDialogAction(false);
                if (fxError.getUserMessage() != null && !fxError.getUserMessage().isEmpty() && !Utilities.getStringFromHash(fxError.getUserMessage()).isEmpty()){
                    getMvpView().showSimpleDialogMessage(Utilities.getStringFromHash(fxError.getUserMessage()), 0);
                } else {
                    // Falls back to the configured verification-error text, and the failure is
                    // still reported to analytics below.
                    getMvpView().showSimpleDialogMessage(Utilities.getStringFromHash(mConfiguration.getMessageErrorVerification()), 0);
                }
                try {
                    String analyticsParameter = mNumberPhone.replace("-", "").replace(" ", "").replace(".", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("_phone", analyticsParameter);
                    FXAnalytics.trackAppEvent(
                            "CarrierBillingTerra",
                            "FailedValidation",
                            "userNumberPhone",
                            Long.parseLong(analyticsParameter), //value
                            bundle //bundle
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<FXResponse<JsonObject>> call, Throwable t) {
                getMvpView().progressDialogAction(false);
                Log.e(TAG,"call: " + call.toString() + "t " + Log.getStackTraceString(t));
                Log.e(TAG, "validateCodeMessageConfirmation() onFailure");
                Log.d("failure", t.getMessage());
            }
        });
    }

    /**
     * Requires the profile stored by the login. Not paid always loads step 2. Paid with a new user
     * or a new device requests an SMS code with no SKU. Paid with an existing user on a known
     * device finishes at once with the success message and result code 1.
     */
    public void getPaymentProfileInformation(){
        PaymentProfile paymentProfile = carrierBillingInformationModel.getPaymentProfile();
        if (paymentProfile.getNewUser()){
            if (!paymentProfile.getHasPaid()){
                getMvpView().loadCarrierBillingStep2View(mConfiguration);
            } else if(paymentProfile.getHasPaid()){
                getCodeSMSConfirmation(null);
            }
        } else {
            if (!paymentProfile.getHasPaid() && paymentProfile.getNewDevice()){
                getMvpView().loadCarrierBillingStep2View(mConfiguration);
            } else if (paymentProfile.getNewDevice()){
                getCodeSMSConfirmation(null);
            } else if (!paymentProfile.getHasPaid()){
                getMvpView().loadCarrierBillingStep2View(mConfiguration);
            }  else {
                fxActivityResultModel.setResultCode(1);
                getMvpView().showToastMessage(Utilities.getStringFromHash(mConfiguration.getMessageSuccessSubscription()));
                getMvpView().setBroadcastData(fxActivityResultModel);
            }
        }
    }
}
