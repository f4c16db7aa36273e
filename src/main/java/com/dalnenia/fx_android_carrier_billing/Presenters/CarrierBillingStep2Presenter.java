/*
 * Loads the list of available carrier billing plans and hands it to the step 2 view. getPlanList
 * hides the current data, checks connectivity and, when online, shows progress and enqueues an
 * asynchronous request through the presenter's own FXServiceManager. The callbacks arrive later
 * and turn progress off. Only a success that carries items fills and shows the list. The view must
 * be attached when getPlanList is called, because its opening steps use getMvpView() without a
 * null check.
 */
package com.dalnenia.fx_android_carrier_billing.Presenters;

import android.content.Context;
import android.util.Log;

import com.fx.architecture.mvp.BasePresenter;
import com.dalnenia.fx_android_carrier_billing.Views.ICarrierBillingStep2View;
import com.dalnenia.nunchee.fx.core.FXServiceManager;
import com.dalnenia.nunchee.fx.core.NetworkCallback.FXNuncheeServicesCallback;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.FXCarrierBillingPlans;
import com.dalnenia.nunchee.fx.core.datamodels.FXError;
import com.dalnenia.nunchee.fx.core.datamodels.FXResponse;
import com.dalnenia.nunchee.fx.core.utils.NetworkConnection;

import retrofit2.Call;

public class CarrierBillingStep2Presenter extends BasePresenter<ICarrierBillingStep2View> {
    private static final String TAG = CarrierBillingStep2Presenter.class.getSimpleName();

    private Context context;
    private FXServiceManager fxServiceManager;

    public CarrierBillingStep2Presenter(Context context) {
        this.context = context;
        fxServiceManager = new FXServiceManager();
    }

    public void getPlanList() {
        NetworkConnection connection = new NetworkConnection(context);
        // The REST client is set up again on every call, just before a client is taken from the
        // service manager.
        fxServiceManager.setupRestClient(context);
        // Data is hidden before the request, so stale plans are not shown while loading, and it
        // stays hidden on failure.
        getMvpView().hideData();
        if (connection.isNetworkOnline()) {
            getMvpView().progressBarAction(true);
            // enqueue returns at once, and the callbacks below run when the response or the
            // failure comes in.
            fxServiceManager.userNonTokenInstance().getAvaliablePlans().enqueue(new FXNuncheeServicesCallback<FXCarrierBillingPlans>() {
                @Override
                public void onSuccess(Call<FXResponse<FXCarrierBillingPlans>> call, FXResponse<FXCarrierBillingPlans> response) {
                    // The view may have been detached while the request was in flight, so each
                    // callback stops here rather than touching a missing view.
                    if (getMvpView() == null) return;
                    getMvpView().progressBarAction(false);
                    // A response with no data or no items only turns the progress off and leaves
                    // the list hidden.
                    if (response.getData() != null && response.getData().getItems() != null) {
                        getMvpView().setPlansDataInView(response.getData().getItems());
                        getMvpView().showData();
                    }
                }

                @Override
                public void onError(Call<FXResponse<FXCarrierBillingPlans>> call, FXError fxError) {
                    // The error is logged before the view check, so it is recorded even when no
                    // view remains.
                    Log.e(TAG, "error: " + fxError.toString());
                    if (getMvpView() == null) return;
                    getMvpView().progressBarAction(false);
                }

                @Override
                public void onFailure(Call<FXResponse<FXCarrierBillingPlans>> call, Throwable t) {
                    Log.e(TAG, "onFailure", t);
                    if (getMvpView() == null) return;
                    getMvpView().progressBarAction(false);
                }
            });
        } else {
            // Offline, no request is made and the list stays hidden. The view gets no message
            // beyond the progress being turned off.
            getMvpView().progressBarAction(false);
        }
    }
}
