/*
 * Dagger members injector for LoginFirstFragment. It holds one Provider per injected field, and
 * injectMembers fills them on an existing fragment instance. The five fields the fragment inherits
 * from LoginFragment are set through LoginFragment_MembersInjector's static methods first, and
 * only then its own providerLoginUseCase field. Instances come from create, which passes the six
 * providers through unchanged.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase.ProviderLoginUseCase;
import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics;
import com.dalnenia.nunchee.fx.core.components.login.LoginFragment_MembersInjector;
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Each provider supplies one field; none is called until injectMembers runs.
 */
public final class LoginFirstFragment_MembersInjector implements MembersInjector<LoginFirstFragment> {
  private final Provider<RxScheduler> schedulerProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider;

  private final Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider;

  private final Provider<FxAnalytics> fxAnalyticsProvider;

  private final Provider<ProviderLoginUseCase> providerLoginUseCaseProvider;

  public LoginFirstFragment_MembersInjector(Provider<RxScheduler> schedulerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider,
      Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider,
      Provider<ProviderLoginUseCase> providerLoginUseCaseProvider) {
    this.schedulerProvider = schedulerProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginReferrerUseCaseProvider = loginReferrerUseCaseProvider;
    this.acceptPolicyUseCaseProvider = acceptPolicyUseCaseProvider;
    this.fxAnalyticsProvider = fxAnalyticsProvider;
    this.providerLoginUseCaseProvider = providerLoginUseCaseProvider;
  }

  public static MembersInjector<LoginFirstFragment> create(
      Provider<RxScheduler> schedulerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider,
      Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider,
      Provider<ProviderLoginUseCase> providerLoginUseCaseProvider) {
    return new LoginFirstFragment_MembersInjector(
        schedulerProvider,
        loginUseCaseProvider,
        loginReferrerUseCaseProvider,
        acceptPolicyUseCaseProvider,
        fxAnalyticsProvider,
        providerLoginUseCaseProvider);
  }

  /**
   * Every call asks each provider for a value, so injecting the same fragment twice may set new
   * instances depending on how each binding is scoped.
   */
  @Override
  public void injectMembers(LoginFirstFragment instance) {
    // The inherited fields are set by the parent class's injector, so LoginFirstFragment needs no
    // copy of that code.
    LoginFragment_MembersInjector.injectScheduler(instance, schedulerProvider.get());
    LoginFragment_MembersInjector.injectLoginUseCase(instance, loginUseCaseProvider.get());
    LoginFragment_MembersInjector.injectLoginReferrerUseCase(
        instance, loginReferrerUseCaseProvider.get());
    LoginFragment_MembersInjector.injectAcceptPolicyUseCase(
        instance, acceptPolicyUseCaseProvider.get());
    LoginFragment_MembersInjector.injectFxAnalytics(instance, fxAnalyticsProvider.get());
    // The fragment's own field is set last, after all inherited ones.
    injectProviderLoginUseCase(instance, providerLoginUseCaseProvider.get());
  }

  /**
   * Assigns the field directly, so providerLoginUseCase must stay visible to this package and not
   * be private.
   */
  public static void injectProviderLoginUseCase(
      LoginFirstFragment instance, ProviderLoginUseCase providerLoginUseCase) {
    instance.providerLoginUseCase = providerLoginUseCase;
  }
}
