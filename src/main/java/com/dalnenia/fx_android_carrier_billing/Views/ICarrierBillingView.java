/*
 * View contract of the carrier billing host screen. It swaps in one of three step views with the
 * shared configuration, shows progress, dialog, toast and no-connection messages, and receives the
 * result model to broadcast.
 */
package com.dalnenia.fx_android_carrier_billing.Views;

import com.fx.architecture.mvp.MvpView;
import com.dalnenia.fx_android_carrier_billing.Configurations.CarrierBillingConfiguration;
import com.dalnenia.nunchee.fx.core.datamodels.FXActivityResultModel;

public interface ICarrierBillingView extends MvpView {

    void loadCarrierBillingStep1View(CarrierBillingConfiguration configuration);

    void loadCarrierBillingStep2View(CarrierBillingConfiguration configuration);

    void loadCarrierBillingStep3View(CarrierBillingConfiguration configuration);

    void progressDialogAction(boolean action);

    void showSimpleDialogMessage(String message, int action);

    void showNoInternetConnectionMessage();

    void setViewConfiguration(CarrierBillingConfiguration configuration);

    void setBroadcastData(FXActivityResultModel fxActivityResultModel);

    void showToastMessage(String message);
}
