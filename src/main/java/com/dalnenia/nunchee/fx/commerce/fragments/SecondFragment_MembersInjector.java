/*
 * Fills three fields of a SecondFragment from Dagger providers: a repository of FXUserOptions, an
 * RxScheduler and an ImageLoader. The constructor or create only stores the providers.
 * injectMembers later pulls one value from each provider and hands it to a static setter that
 * assigns the matching field directly, so those fields must be reachable from this package. Each
 * static setter can also be called alone to set just one field.
 */
package com.dalnenia.nunchee.fx.commerce.fragments;

import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecondFragment_MembersInjector implements MembersInjector<SecondFragment> {
  private final Provider<FxRepository<FXUserOptions>> fxUserOptionsRepositoryProvider;

  private final Provider<RxScheduler> schedulerProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public SecondFragment_MembersInjector(
      Provider<FxRepository<FXUserOptions>> fxUserOptionsRepositoryProvider,
      Provider<RxScheduler> schedulerProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.fxUserOptionsRepositoryProvider = fxUserOptionsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<SecondFragment> create(
      Provider<FxRepository<FXUserOptions>> fxUserOptionsRepositoryProvider,
      Provider<RxScheduler> schedulerProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    return new SecondFragment_MembersInjector(fxUserOptionsRepositoryProvider, schedulerProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(SecondFragment instance) {
    // Every call asks each provider for a value again, so whether fragments share an instance
    // depends on how each provider is bound.
    injectFxUserOptionsRepository(instance, fxUserOptionsRepositoryProvider.get());
    injectScheduler(instance, schedulerProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectFxUserOptionsRepository(SecondFragment instance,
      FxRepository<FXUserOptions> fxUserOptionsRepository) {
    instance.fxUserOptionsRepository = fxUserOptionsRepository;
  }

  public static void injectScheduler(SecondFragment instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }

  public static void injectImageLoader(SecondFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
