/*
 * Copies three provider values into the splash activity's @Inject fields. create builds an
 * injector from the providers. injectMembers asks each provider for a value on every call and
 * hands it to the static per-field setters, in a fixed order: token use case, download use case,
 * then scheduler. The setters write the fields directly, so those fields must stay non-private and
 * the class must stay in the activity's package.
 */
package com.dalnenia.nunchee.fx.core.views;

import com.dalnenia.nunchee.fx.core.components.splash.CheckUserTokenValidityUseCase;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FXNuncheeSplashCompatActivity_MembersInjector implements MembersInjector<FXNuncheeSplashCompatActivity> {
  private final Provider<CheckUserTokenValidityUseCase> checkUserTokenValidityUseCaseProvider;

  private final Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public FXNuncheeSplashCompatActivity_MembersInjector(
      Provider<CheckUserTokenValidityUseCase> checkUserTokenValidityUseCaseProvider,
      Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.checkUserTokenValidityUseCaseProvider = checkUserTokenValidityUseCaseProvider;
    this.downloadFilmUseCaseProvider = downloadFilmUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<FXNuncheeSplashCompatActivity> create(
      Provider<CheckUserTokenValidityUseCase> checkUserTokenValidityUseCaseProvider,
      Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    return new FXNuncheeSplashCompatActivity_MembersInjector(
        checkUserTokenValidityUseCaseProvider, downloadFilmUseCaseProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(FXNuncheeSplashCompatActivity instance) {
    // If a provider throws here, the fields injected before it stay set and the later ones stay
    // null.
    injectCheckUserTokenValidityUseCase(instance, checkUserTokenValidityUseCaseProvider.get());
    injectDownloadFilmUseCase(instance, downloadFilmUseCaseProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectCheckUserTokenValidityUseCase(
      FXNuncheeSplashCompatActivity instance,
      CheckUserTokenValidityUseCase checkUserTokenValidityUseCase) {
    // Plain field write with no null check; whatever the provider returned ends up in the
    // activity.
    instance.checkUserTokenValidityUseCase = checkUserTokenValidityUseCase;
  }

  public static void injectDownloadFilmUseCase(
      FXNuncheeSplashCompatActivity instance,
      DownloadFilmUseCase downloadFilmUseCase) {
    instance.downloadFilmUseCase = downloadFilmUseCase;
  }

  public static void injectScheduler(
      FXNuncheeSplashCompatActivity instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
