/*
 * Presenter typed on the step 3 view that only stores the context it is given. Any behaviour comes
 * from BasePresenter.
 */
package com.dalnenia.fx_android_carrier_billing.Presenters;

import android.content.Context;

import com.fx.architecture.mvp.BasePresenter;
import com.dalnenia.fx_android_carrier_billing.Views.ICarrierBillingStep3View;

public class CarrierBillingStep3Presenter extends BasePresenter<ICarrierBillingStep3View> {
    private static final String TAG = CarrierBillingStep3Presenter.class.getSimpleName();

    private Context context;

    public CarrierBillingStep3Presenter(Context context) {
        this.context = context;
    }
}
