/*
 * Dagger factory that builds ExoPlayerPresenter through its constructor and then runs field
 * injection on the same instance. create wraps the two providers, and newInstance is the bare
 * constructor call. get asks each provider twice, once for the constructor and once for the
 * injected fields, so with an unscoped provider the fields end up holding the second instances.
 */
package com.fx.exoplayer.Presenter;

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.video.GetVideoUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExoPlayerPresenter_Factory implements Factory<ExoPlayerPresenter> {
  private final Provider<GetVideoUseCase> getVideoUseCaseProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public ExoPlayerPresenter_Factory(Provider<GetVideoUseCase> getVideoUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.getVideoUseCaseProvider = getVideoUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public ExoPlayerPresenter get() {
    ExoPlayerPresenter instance = newInstance(getVideoUseCaseProvider.get(), schedulerProvider.get());
    // Overwrites the values the constructor just set, because both presenter fields also carry
    // @Inject.
    ExoPlayerPresenter_MembersInjector.injectGetVideoUseCase(instance, getVideoUseCaseProvider.get());
    ExoPlayerPresenter_MembersInjector.injectScheduler(instance, schedulerProvider.get());
    return instance;
  }

  public static ExoPlayerPresenter_Factory create(
      Provider<GetVideoUseCase> getVideoUseCaseProvider, Provider<RxScheduler> schedulerProvider) {
    return new ExoPlayerPresenter_Factory(getVideoUseCaseProvider, schedulerProvider);
  }

  public static ExoPlayerPresenter newInstance(GetVideoUseCase getVideoUseCase,
      RxScheduler scheduler) {
    return new ExoPlayerPresenter(getVideoUseCase, scheduler);
  }
}
