/*
 * Builds ForgotPasswordViewModel objects for Dagger from three providers: the forgot-password use
 * case, analytics and the scheduler. The factory keeps only the providers and fetches nothing
 * until get runs. Each get call asks every provider once and passes the results to the view model
 * constructor, so whether those values are shared between view models depends on how the providers
 * are scoped.
 */
package com.dalnenia.nunchee.fx.core.components.forgot;

import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics;
import com.dalnenia.nunchee.fx.core.components.forgot.usecase.ForgotPasswordUseCase;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordViewModel_Factory implements Factory<ForgotPasswordViewModel> {
  private final Provider<ForgotPasswordUseCase> forgotPasswordUseCaseProvider;

  private final Provider<FxAnalytics> fxAnalyticsProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public ForgotPasswordViewModel_Factory(
      Provider<ForgotPasswordUseCase> forgotPasswordUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.forgotPasswordUseCaseProvider = forgotPasswordUseCaseProvider;
    this.fxAnalyticsProvider = fxAnalyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ForgotPasswordViewModel get() {
    // Providers are asked in constructor-argument order, use case then analytics then scheduler;
    // if one throws, no view model is built and later providers are not called.
    return new ForgotPasswordViewModel(forgotPasswordUseCaseProvider.get(), fxAnalyticsProvider.get(),
        schedulerProvider.get());
  }

  /**
   * Static entry point with the same effect as the constructor, taking the providers in the same
   * order.
   */
  public static ForgotPasswordViewModel_Factory create(
      Provider<ForgotPasswordUseCase> forgotPasswordUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider,
      Provider<RxScheduler> schedulerProvider) {
    return
        new ForgotPasswordViewModel_Factory(
            forgotPasswordUseCaseProvider, fxAnalyticsProvider, schedulerProvider);
  }

  /**
   * Skips the providers and takes the three dependencies directly, for a caller that already holds
   * them.
   */
  public static ForgotPasswordViewModel newInstance(
        ForgotPasswordUseCase forgotPasswordUseCase, FxAnalytics fxAnalytics,
        RxScheduler scheduler) {
    return new ForgotPasswordViewModel(forgotPasswordUseCase, fxAnalytics, scheduler);
  }
}
