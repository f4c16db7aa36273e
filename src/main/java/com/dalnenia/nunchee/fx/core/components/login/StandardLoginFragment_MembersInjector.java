/*
 * Injects an existing StandardLoginFragment with the five dependencies it shares with
 * LoginFragment, plus an image loader. For the shared fields, injectMembers calls the static
 * setters of LoginFragment_MembersInjector, which accept this fragment because it is assignable to
 * LoginFragment. The image loader is the only field this injector sets itself. It does not call
 * LoginFragment_MembersInjector.injectMembers, so a new dependency added to LoginFragment needs a
 * matching call here too.
 */
package com.dalnenia.nunchee.fx.core.components.login;

import com.dalnenia.nunchee.fx.core.analytics.FxAnalytics;
import com.dalnenia.nunchee.fx.core.components.login.policy.AcceptPolicyUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginReferrerUseCase;
import com.dalnenia.nunchee.fx.core.components.login.usecase.LoginUseCase;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StandardLoginFragment_MembersInjector
    implements MembersInjector<StandardLoginFragment> {
  private final Provider<RxScheduler> schedulerProvider;

  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider;

  private final Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider;

  private final Provider<FxAnalytics> fxAnalyticsProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  /**
   * Takes six providers in the same order as create and only stores them; no provider is called
   * here.
   */
  public StandardLoginFragment_MembersInjector(Provider<RxScheduler> schedulerProvider,
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider,
      Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider, Provider<ImageLoader> imageLoaderProvider) {
    this.schedulerProvider = schedulerProvider;
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.loginReferrerUseCaseProvider = loginReferrerUseCaseProvider;
    this.acceptPolicyUseCaseProvider = acceptPolicyUseCaseProvider;
    this.fxAnalyticsProvider = fxAnalyticsProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<StandardLoginFragment> create(
      Provider<RxScheduler> schedulerProvider, Provider<LoginUseCase> loginUseCaseProvider,
      Provider<LoginReferrerUseCase> loginReferrerUseCaseProvider,
      Provider<AcceptPolicyUseCase> acceptPolicyUseCaseProvider,
      Provider<FxAnalytics> fxAnalyticsProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new StandardLoginFragment_MembersInjector(schedulerProvider, loginUseCaseProvider,
        loginReferrerUseCaseProvider, acceptPolicyUseCaseProvider, fxAnalyticsProvider,
        imageLoaderProvider);
  }

  @Override
  public void injectMembers(StandardLoginFragment instance) {
    // The inherited fields are set first, in the same order that LoginFragment_MembersInjector
    // uses, and the image loader last; a provider that throws leaves every field after it unset.
    LoginFragment_MembersInjector.injectScheduler(instance, schedulerProvider.get());
    LoginFragment_MembersInjector.injectLoginUseCase(instance, loginUseCaseProvider.get());
    LoginFragment_MembersInjector.injectLoginReferrerUseCase(instance,
        loginReferrerUseCaseProvider.get());
    LoginFragment_MembersInjector.injectAcceptPolicyUseCase(instance,
        acceptPolicyUseCaseProvider.get());
    LoginFragment_MembersInjector.injectFxAnalytics(instance, fxAnalyticsProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * Writes only the subclass's own field; the inherited fields are assigned through the
   * LoginFragment setters above.
   */
  public static void injectImageLoader(StandardLoginFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
