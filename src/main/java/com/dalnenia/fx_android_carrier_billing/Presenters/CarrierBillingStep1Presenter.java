/*
 * Presenter for the step-one view that only keeps a context and creates its own empty
 * CarrierBillingInformationModel. It defines no methods, and its model is a separate instance from
 * the one CarrierBillingPresenter fills.
 */
package com.dalnenia.fx_android_carrier_billing.Presenters;

import android.content.Context;

import com.fx.architecture.mvp.BasePresenter;
import com.dalnenia.fx_android_carrier_billing.Models.CarrierBillingInformationModel;
import com.dalnenia.fx_android_carrier_billing.Views.ICarrierBillingStep1View;

public class CarrierBillingStep1Presenter extends BasePresenter<ICarrierBillingStep1View> {
    private static final String TAG = CarrierBillingStep1Presenter.class.getSimpleName();

    private Context context;
    private CarrierBillingInformationModel carrierBillingInformationModel;

    public CarrierBillingStep1Presenter(Context context) {
        this.context = context;
        // A fresh model per presenter, so nothing written here is visible to other presenters.
        this.carrierBillingInformationModel = new CarrierBillingInformationModel();
    }
}
