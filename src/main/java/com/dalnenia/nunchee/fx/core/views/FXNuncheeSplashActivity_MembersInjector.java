/*
 * Dagger members injector for FXNuncheeSplashActivity. It holds one provider for the download use
 * case and one for the scheduler. injectMembers gets a value from each provider and assigns it
 * directly to the activity's @Inject fields. Those fields must not be private, since they are set
 * from this same package.
 */
package com.dalnenia.nunchee.fx.core.views;

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FXNuncheeSplashActivity_MembersInjector implements MembersInjector<FXNuncheeSplashActivity> {
  private final Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public FXNuncheeSplashActivity_MembersInjector(
      Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.downloadFilmUseCaseProvider = downloadFilmUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<FXNuncheeSplashActivity> create(
      Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    return new FXNuncheeSplashActivity_MembersInjector(
        downloadFilmUseCaseProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(FXNuncheeSplashActivity instance) {
    // This must run before downloadFilm is called, because downloadFilm uses both fields.
    injectDownloadFilmUseCase(instance, downloadFilmUseCaseProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  /**
   * The static setters let each field be injected on its own, without a provider.
   */
  public static void injectDownloadFilmUseCase(
      FXNuncheeSplashActivity instance, DownloadFilmUseCase downloadFilmUseCase) {
    instance.downloadFilmUseCase = downloadFilmUseCase;
  }

  public static void injectScheduler(
      FXNuncheeSplashActivity instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
