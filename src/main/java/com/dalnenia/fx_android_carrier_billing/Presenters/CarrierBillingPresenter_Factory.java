/*
 * Builds CarrierBillingPresenter instances for dependency injection by keeping one Provider per
 * constructor argument. Each get() pulls a value from every provider and calls the constructor, so
 * no presenter is cached here. create wraps a set of providers in a factory, and newInstance
 * builds a presenter directly from plain values.
 */
package com.dalnenia.fx_android_carrier_billing.Presenters;

import android.content.Context;

import com.dalnenia.fx_android_carrier_billing.usecase.CarrierBillingLoginUseCase;
import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CarrierBillingPresenter_Factory implements Factory<CarrierBillingPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<CarrierBillingLoginUseCase> carrierBillingLoginUseCaseProvider;

  private final Provider<FxAnalytics> fxAnalyticsProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public CarrierBillingPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<CarrierBillingLoginUseCase> carrierBillingLoginUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.contextProvider = contextProvider;
    this.carrierBillingLoginUseCaseProvider = carrierBillingLoginUseCaseProvider;
    this.fxAnalyticsProvider = fxAnalyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public CarrierBillingPresenter get() {
    return new CarrierBillingPresenter(
        contextProvider.get(),
        carrierBillingLoginUseCaseProvider.get(),
        fxAnalyticsProvider.get(),
        schedulerProvider.get());
  }

  public static CarrierBillingPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<CarrierBillingLoginUseCase> carrierBillingLoginUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider,
      Provider<RxScheduler> schedulerProvider) {
    return new CarrierBillingPresenter_Factory(
        contextProvider, carrierBillingLoginUseCaseProvider, fxAnalyticsProvider, schedulerProvider);
  }

  /**
   * Skips the providers entirely, for callers that already hold the four dependencies.
   */
  public static CarrierBillingPresenter newInstance(
      Context context,
      CarrierBillingLoginUseCase carrierBillingLoginUseCase,
      FxAnalytics fxAnalytics,
      RxScheduler scheduler) {
    return new CarrierBillingPresenter(context, carrierBillingLoginUseCase, fxAnalytics, scheduler);
  }
}
