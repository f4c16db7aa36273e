/*
 * Sets five dependency fields on an existing LoginFragment: the scheduler, the login use case, the
 * referrer use case, the policy-acceptance use case and analytics. The constructor and create only
 * store the providers. Nothing is fetched until injectMembers runs, and it calls each provider
 * once and hands the value to the matching static setter. The setters are public and static so
 * that a subclass injector, such as the one for StandardLoginFragment, can reuse them for the
 * inherited fields.
 */
package com.dalnenia.nunchee.fx.core.components.login;

import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics;
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginFragment_MembersInjector implements MembersInjector<LoginFragment> {
  private final Provider<RxScheduler> schedulerProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider;

  private final Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider;

  private final Provider<FxAnalytics> fxAnalyticsProvider;

  /**
   * Keeps providers rather than values, so each injectMembers call gets whatever the providers
   * return at that moment.
   */
  public LoginFragment_MembersInjector(Provider<RxScheduler> schedulerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider,
      Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider) {
    this.schedulerProvider = schedulerProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginReferrerUseCaseProvider = loginReferrerUseCaseProvider;
    this.acceptPolicyUseCaseProvider = acceptPolicyUseCaseProvider;
    this.fxAnalyticsProvider = fxAnalyticsProvider;
  }

  public static MembersInjector<LoginFragment> create(Provider<RxScheduler> schedulerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider,
      Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider) {
    return new LoginFragment_MembersInjector(schedulerProvider, loginUseCaseProvider,
        loginReferrerUseCaseProvider, acceptPolicyUseCaseProvider, fxAnalyticsProvider);
  }

  @Override
  public void injectMembers(LoginFragment instance) {
    // Fields are filled in a fixed order; if a provider throws partway, the fields assigned before
    // it keep their values and the later ones stay unset.
    injectScheduler(instance, schedulerProvider.get());
    injectLoginUseCase(instance, loginUseCaseProvider.get());
    injectLoginReferrerUseCase(instance, loginReferrerUseCaseProvider.get());
    injectAcceptPolicyUseCase(instance, acceptPolicyUseCaseProvider.get());
    injectFxAnalytics(instance, fxAnalyticsProvider.get());
  }

  /**
   * Each setter is a direct field write, so the target field must be reachable from this package,
   * and a null argument is stored as given.
   */
  public static void injectScheduler(LoginFragment instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectLoginUseCase(LoginFragment instance, LoginUseCase loginUseCase) {
    instance.loginUseCase = loginUseCase;
  }

  public static void injectLoginReferrerUseCase(LoginFragment instance,
      LoginReferrerUseCase loginReferrerUseCase) {
    instance.loginReferrerUseCase = loginReferrerUseCase;
  }

  public static void injectAcceptPolicyUseCase(LoginFragment instance,
      AcceptPolicyUseCase acceptPolicyUseCase) {
    instance.acceptPolicyUseCase = acceptPolicyUseCase;
  }

  public static void injectFxAnalytics(LoginFragment instance, FxAnalytics fxAnalytics) {
    instance.fxAnalytics = fxAnalytics;
  }
}
