/*
 * Dagger factory that hands presenter creation to DIExoplayerModule.providesExoplayerPresenter. It
 * holds the module instance and one provider per dependency, and each get call resolves both
 * dependencies before asking the module for a presenter. The static helpers let generated
 * components create the factory or call the module method without an instance of this class.
 */
package com.fx.exoplayer.di;

import com.fx.exoplayer.Presenter.ExoPlayerPresenter;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.video.GetVideoUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DIExoplayerModule_ProvidesExoplayerPresenterFactory implements Factory<ExoPlayerPresenter> {
  private final DIExoplayerModule module;

  private final Provider<GetVideoUseCase> getVideoUseCaseProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public DIExoplayerModule_ProvidesExoplayerPresenterFactory(DIExoplayerModule module,
      Provider<GetVideoUseCase> getVideoUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.module = module;
    this.getVideoUseCaseProvider = getVideoUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ExoPlayerPresenter get() {
    // Each call fetches one value from each provider and asks the module for a new presenter.
    return providesExoplayerPresenter(module, getVideoUseCaseProvider.get(), schedulerProvider.get());
  }

  public static DIExoplayerModule_ProvidesExoplayerPresenterFactory create(
      DIExoplayerModule module, Provider<GetVideoUseCase> getVideoUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    return new DIExoplayerModule_ProvidesExoplayerPresenterFactory(module, getVideoUseCaseProvider, schedulerProvider);
  }

  public static ExoPlayerPresenter providesExoplayerPresenter(DIExoplayerModule instance,
      GetVideoUseCase getVideoUseCase, RxScheduler scheduler) {
    // Throws a NullPointerException with this message when the module method returns null, as
    // Dagger requires of @Provides methods not marked @Nullable.
    return Preconditions.checkNotNull(instance.providesExoplayerPresenter(getVideoUseCase, scheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
