/*
 * Dagger factory for DynamicNuncheeSplashViewModel. It holds one provider per constructor
 * dependency: the download-film, film-version, token-validity and save-film use cases, plus the
 * RxScheduler. On each get() it resolves all five and passes them to newInstance, which calls the
 * view model constructor. create builds the factory from providers, and newInstance builds a view
 * model from already-resolved instances.
 */
package com.dalnenia.nunchee.fx.core.views;

import com.dalnenia.nunchee.fx.core.components.splash.CheckUserTokenValidityUseCase;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.GetCinematicsFilmVersionUseCase;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.SaveCinematicsFilmUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DynamicNuncheeSplashViewModel_Factory implements Factory<DynamicNuncheeSplashViewModel> {
  /**
   * Each provider field maps to one view model constructor parameter. All five are final and
   * assigned once by the constructor.
   */
  private final Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider;

  private final Provider<GetCinematicsFilmVersionUseCase> getCinematicsFilmVersionUseCaseProvider;

  private final Provider<CheckUserTokenValidityUseCase> checkUserTokenValidityUseCaseProvider;

  private final Provider<SaveCinematicsFilmUseCase> saveCinematicsFilmUseCaseProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public DynamicNuncheeSplashViewModel_Factory(
      Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider,
      Provider<GetCinematicsFilmVersionUseCase> getCinematicsFilmVersionUseCaseProvider,
      Provider<CheckUserTokenValidityUseCase> checkUserTokenValidityUseCaseProvider,
      Provider<SaveCinematicsFilmUseCase> saveCinematicsFilmUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.downloadFilmUseCaseProvider = downloadFilmUseCaseProvider;
    this.getCinematicsFilmVersionUseCaseProvider = getCinematicsFilmVersionUseCaseProvider;
    this.checkUserTokenValidityUseCaseProvider = checkUserTokenValidityUseCaseProvider;
    this.saveCinematicsFilmUseCaseProvider = saveCinematicsFilmUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public DynamicNuncheeSplashViewModel get() {
    // Every provider is resolved on each call, so each call builds a new view model with freshly
    // obtained dependencies.
    return newInstance(downloadFilmUseCaseProvider.get(), getCinematicsFilmVersionUseCaseProvider.get(), checkUserTokenValidityUseCaseProvider.get(), saveCinematicsFilmUseCaseProvider.get(), schedulerProvider.get());
  }

  public static DynamicNuncheeSplashViewModel_Factory create(
      Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider,
      Provider<GetCinematicsFilmVersionUseCase> getCinematicsFilmVersionUseCaseProvider,
      Provider<CheckUserTokenValidityUseCase> checkUserTokenValidityUseCaseProvider,
      Provider<SaveCinematicsFilmUseCase> saveCinematicsFilmUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    // Static entry point used when wiring the graph. The provider order must match the constructor
    // parameter order.
    return new DynamicNuncheeSplashViewModel_Factory(downloadFilmUseCaseProvider, getCinematicsFilmVersionUseCaseProvider, checkUserTokenValidityUseCaseProvider, saveCinematicsFilmUseCaseProvider, schedulerProvider);
  }

  public static DynamicNuncheeSplashViewModel newInstance(
      DownloadFilmUseCase downloadFilmUseCase,
      GetCinematicsFilmVersionUseCase getCinematicsFilmVersionUseCase,
      CheckUserTokenValidityUseCase checkUserTokenValidityUseCase,
      SaveCinematicsFilmUseCase saveCinematicsFilmUseCase, RxScheduler scheduler) {
    // The argument order must follow the DynamicNuncheeSplashViewModel constructor exactly,
    // because adjacent parameters differ only by type.
    return new DynamicNuncheeSplashViewModel(downloadFilmUseCase, getCinematicsFilmVersionUseCase, checkUserTokenValidityUseCase, saveCinematicsFilmUseCase, scheduler);
  }
}
