/*
 * Sets the presenter field of a CarrierBillingFragment for Dagger, asking the held Provider for a
 * value on each injectMembers call.
 */
package com.dalnenia.fx_android_carrier_billing.Fragments;

import com.dalnenia.fx_android_carrier_billing.Presenters.CarrierBillingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CarrierBillingFragment_MembersInjector implements MembersInjector<CarrierBillingFragment> {
  private final Provider<CarrierBillingPresenter> mPresenterProvider;

  public CarrierBillingFragment_MembersInjector(Provider<CarrierBillingPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CarrierBillingFragment> create(Provider<CarrierBillingPresenter> mPresenterProvider) {
    return new CarrierBillingFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(CarrierBillingFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns the package-private mPresenter directly, which works only because this class shares
   * the fragment's package.
   */
  public static void injectMPresenter(CarrierBillingFragment instance, CarrierBillingPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
