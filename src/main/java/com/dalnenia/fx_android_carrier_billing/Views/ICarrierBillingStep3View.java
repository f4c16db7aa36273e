/*
 * Empty view contract that CarrierBillingStep3Presenter is typed on.
 */
package com.dalnenia.fx_android_carrier_billing.Views;

import com.fx.architecture.mvp.MvpView;

public interface ICarrierBillingStep3View extends MvpView {
}
