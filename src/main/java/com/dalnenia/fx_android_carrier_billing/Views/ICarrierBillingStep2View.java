/*
 * View contract for the plan list step. CarrierBillingStep2Presenter calls hideData and
 * progressBarAction first, then setPlansDataInView and showData on success.
 */
package com.dalnenia.fx_android_carrier_billing.Views;

import com.fx.architecture.mvp.MvpView;
import com.dalnenia.nunchee.fx.core.datamodels.FXCarrierBillings.Item;

import java.util.List;

public interface ICarrierBillingStep2View extends MvpView {

    void progressBarAction(boolean status);

    void showData();

    void hideData();

    void setPlansDataInView(List<Item> planes);
}
