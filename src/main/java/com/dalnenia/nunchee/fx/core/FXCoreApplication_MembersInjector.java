/*
 * Fills the injectable fields of an FXCoreApplication from six providers. The constructor or the
 * static create factory stores the providers. Each injectMembers call asks every provider for a
 * value and writes it into the matching field: first the android injector through the base class
 * injector, then the HTTP client, app state manager, user use case, scheduler and connectivity
 * callback, in that order. Each static inject method sets one field and can be called on its own,
 * so they write the fields directly and need them visible to this package.
 */
package com.dalnenia.nunchee.fx.core;

import com.dalnenia.nunchee.fx.core.connectivity.NuncheeConnectivityCallback;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;
import com.dalnenia.nunchee.fx.core.state.AppStateManager;
import com.dalnenia.nunchee.fx.core.usecase.user.GetUserUseCase;

import dagger.MembersInjector;
import dagger.android.DaggerApplication_MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

public final class FXCoreApplication_MembersInjector implements MembersInjector<FXCoreApplication> {
  /**
   * One provider per injected field; get() is called on each injection, so whether instances are
   * shared depends on the provider, not on this class.
   */
  private final Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider;

  private final Provider<HttpClient> httpClientProvider;

  private final Provider<AppStateManager> appStateManagerProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  private final Provider<RxScheduler> schedulerProvider;

  private final Provider<NuncheeConnectivityCallback> connectivityCallbackProvider;

  public FXCoreApplication_MembersInjector(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<RxScheduler> schedulerProvider,
      Provider<NuncheeConnectivityCallback> connectivityCallbackProvider) {
    this.androidInjectorProvider = androidInjectorProvider;
    this.httpClientProvider = httpClientProvider;
    this.appStateManagerProvider = appStateManagerProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.connectivityCallbackProvider = connectivityCallbackProvider;
  }

  public static MembersInjector<FXCoreApplication> create(
      Provider<DispatchingAndroidInjector<Object>> androidInjectorProvider,
      Provider<HttpClient> httpClientProvider,
      Provider<AppStateManager> appStateManagerProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider,
      Provider<RxScheduler> schedulerProvider,
      Provider<NuncheeConnectivityCallback> connectivityCallbackProvider) {
    return new FXCoreApplication_MembersInjector(
        androidInjectorProvider,
        httpClientProvider,
        appStateManagerProvider,
        getUserUseCaseProvider,
        schedulerProvider,
        connectivityCallbackProvider);
  }

  @Override
  public void injectMembers(FXCoreApplication instance) {
    // The android injector goes first, through the base class's injector, so the field the base
    // class declares is set before the ones of this subclass.
    DaggerApplication_MembersInjector.injectAndroidInjector(instance, androidInjectorProvider.get());
    injectHttpClient(instance, httpClientProvider.get());
    injectAppStateManager(instance, appStateManagerProvider.get());
    injectGetUserUseCase(instance, getUserUseCaseProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectConnectivityCallback(instance, connectivityCallbackProvider.get());
  }

  /**
   * A plain field write with no null check: a null argument leaves the field null.
   */
  public static void injectHttpClient(FXCoreApplication instance, HttpClient httpClient) {
    instance.httpClient = httpClient;
  }

  public static void injectAppStateManager(FXCoreApplication instance,
      AppStateManager appStateManager) {
    instance.appStateManager = appStateManager;
  }

  public static void injectGetUserUseCase(FXCoreApplication instance,
      GetUserUseCase getUserUseCase) {
    instance.getUserUseCase = getUserUseCase;
  }

  public static void injectScheduler(FXCoreApplication instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectConnectivityCallback(FXCoreApplication instance,
      NuncheeConnectivityCallback connectivityCallback) {
    instance.connectivityCallback = connectivityCallback;
  }
}
