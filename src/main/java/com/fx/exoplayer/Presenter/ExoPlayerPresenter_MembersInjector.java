/*
 * Assigns the presenter's two @Inject fields from providers. injectMembers takes a fresh value
 * from each provider and hands it to the static helpers, which the presenter factory also calls
 * directly after construction. The helpers write package-private fields, so this class has to stay
 * in the presenter's package.
 */
package com.fx.exoplayer.Presenter;

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.video.GetVideoUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExoPlayerPresenter_MembersInjector implements MembersInjector<ExoPlayerPresenter> {
  private final Provider<GetVideoUseCase> getVideoUseCaseProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public ExoPlayerPresenter_MembersInjector(Provider<GetVideoUseCase> getVideoUseCaseProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.getVideoUseCaseProvider = getVideoUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<ExoPlayerPresenter> create(
      Provider<GetVideoUseCase> getVideoUseCaseProvider, Provider<RxScheduler> schedulerProvider) {
    return new ExoPlayerPresenter_MembersInjector(getVideoUseCaseProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(ExoPlayerPresenter instance) {
    injectGetVideoUseCase(instance, getVideoUseCaseProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectGetVideoUseCase(ExoPlayerPresenter instance,
      GetVideoUseCase getVideoUseCase) {
    // Replaces any value the constructor already set.
    instance.getVideoUseCase = getVideoUseCase;
  }

  public static void injectScheduler(ExoPlayerPresenter instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
