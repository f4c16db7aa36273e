/*
 * Builds YouboraJWPlayerViewModel for Dagger from providers of its two dependencies, a
 * PublicIPProvider and an RxScheduler. create() wraps those providers once, and each get() asks
 * both for instances and passes them to newInstance(), which calls the constructor. Every call
 * therefore yields a new view model.
 */
package com.dalnenia.nunchee.jwplayer.view;

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.jwplayer.provider.PublicIPProvider;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class YouboraJWPlayerViewModel_Factory implements Factory<YouboraJWPlayerViewModel> {
  private final Provider<PublicIPProvider> publicIPProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public YouboraJWPlayerViewModel_Factory(Provider<PublicIPProvider> publicIPProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.publicIPProvider = publicIPProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public YouboraJWPlayerViewModel get() {
    // Arguments follow constructor order: the IP provider first, then the scheduler. Swapping them
    // would not compile because their types differ.
    return newInstance(publicIPProvider.get(), schedulerProvider.get());
  }

  public static YouboraJWPlayerViewModel_Factory create(
      Provider<PublicIPProvider> publicIPProvider, Provider<RxScheduler> schedulerProvider) {
    return new YouboraJWPlayerViewModel_Factory(publicIPProvider, schedulerProvider);
  }

  public static YouboraJWPlayerViewModel newInstance(PublicIPProvider publicIPProvider,
      RxScheduler schedulerProvider) {
    return new YouboraJWPlayerViewModel(publicIPProvider, schedulerProvider);
  }
}
