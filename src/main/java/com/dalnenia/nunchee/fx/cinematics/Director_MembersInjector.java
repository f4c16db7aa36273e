/*
 * Dagger MembersInjector for Director. It holds providers for the film download use case, the Rx
 * scheduler and the cut transition handler. injectMembers takes one value from each provider and
 * writes it into the matching field of a Director. The static inject methods set a single field
 * directly, so those Director fields must be reachable from this package.
 */
package com.dalnenia.nunchee.fx.cinematics;

import com.dalnenia.nunchee.fx.cinematics.navigation.CutTransitionHandler;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.usecase.cinematics.DownloadFilmUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class Director_MembersInjector implements MembersInjector<Director> {
  private final Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider;

  private final Provider<RxScheduler> schedulerProvider;

  private final Provider<CutTransitionHandler> cutTransitionHandlerProvider;

  public Director_MembersInjector(Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider,
      Provider<RxScheduler> schedulerProvider,
      Provider<CutTransitionHandler> cutTransitionHandlerProvider) {
    this.downloadFilmUseCaseProvider = downloadFilmUseCaseProvider;
    this.schedulerProvider = schedulerProvider;
    this.cutTransitionHandlerProvider = cutTransitionHandlerProvider;
  }

  /**
   * Static factory equivalent to the constructor, taking the same three providers.
   */
  public static MembersInjector<Director> create(
      Provider<DownloadFilmUseCase> downloadFilmUseCaseProvider,
      Provider<RxScheduler> schedulerProvider,
      Provider<CutTransitionHandler> cutTransitionHandlerProvider) {
    return new Director_MembersInjector(downloadFilmUseCaseProvider, schedulerProvider, cutTransitionHandlerProvider);
  }

  @Override
  public void injectMembers(Director instance) {
    // Calls get on each provider at every injection, so the provider's scoping decides whether
    // Directors share instances. The fields are set in this order: use case, scheduler, then
    // handler.
    injectDownloadFilmUseCase(instance, downloadFilmUseCaseProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectCutTransitionHandler(instance, cutTransitionHandlerProvider.get());
  }

  public static void injectDownloadFilmUseCase(Director instance,
      DownloadFilmUseCase downloadFilmUseCase) {
    instance.downloadFilmUseCase = downloadFilmUseCase;
  }

  public static void injectScheduler(Director instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectCutTransitionHandler(Director instance,
      CutTransitionHandler cutTransitionHandler) {
    instance.cutTransitionHandler = cutTransitionHandler;
  }
}
