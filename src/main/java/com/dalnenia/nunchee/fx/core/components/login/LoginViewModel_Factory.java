/*
 * Builds LoginViewModel instances for Dagger injection. The factory holds one Provider per
 * constructor argument. Each get() asks every provider for a value at that moment and passes the
 * five results, in constructor order, to a new LoginViewModel, so nothing is cached here and each
 * call yields a separate view model. create wraps a set of providers in a factory, and newInstance
 * skips the providers when the caller already holds the dependencies.
 */
package com.dalnenia.nunchee.fx.core.components.login;

import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics;
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginViewModel_Factory implements Factory<LoginViewModel> {
  /**
   * Read only in get(); each provider decides whether it returns a shared instance or a new one.
   */
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider;

  private final Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider;

  private final Provider<FxAnalytics> fxAnalyticsProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public LoginViewModel_Factory(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider,
      Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginReferrerUseCaseProvider = loginReferrerUseCaseProvider;
    this.acceptPolicyUseCaseProvider = acceptPolicyUseCaseProvider;
    this.fxAnalyticsProvider = fxAnalyticsProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public LoginViewModel get() {
    // Argument order must match the LoginViewModel constructor: login use case, referrer use case,
    // policy use case, analytics, scheduler.
    return new LoginViewModel(loginUseCaseProvider.get(), loginReferrerUseCaseProvider.get(), acceptPolicyUseCaseProvider.get(), fxAnalyticsProvider.get(), schedulerProvider.get());
  }

  public static LoginViewModel_Factory create(Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider,
      Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider,
      Provider<RxScheduler> schedulerProvider) {
    return new LoginViewModel_Factory(loginUseCaseProvider, loginReferrerUseCaseProvider, acceptPolicyUseCaseProvider, fxAnalyticsProvider, schedulerProvider);
  }

  /**
   * Direct construction from ready instances, bypassing the providers.
   */
  public static LoginViewModel newInstance(LoginUseCase loginUseCase,
      LoginReferrerUseCase loginReferrerUseCase, AcceptPolicyUseCase acceptPolicyUseCase,
      FxAnalytics fxAnalytics, RxScheduler scheduler) {
    return new LoginViewModel(loginUseCase, loginReferrerUseCase, acceptPolicyUseCase, fxAnalytics, scheduler);
  }
}
