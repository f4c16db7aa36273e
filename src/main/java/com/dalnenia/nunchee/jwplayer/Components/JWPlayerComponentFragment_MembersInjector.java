/*
 * Sets a JWPlayerComponentFragment's userOptionsRepository and scheduler fields from two
 * providers. create builds the injector from those providers; injectMembers asks each provider for
 * a value at the moment it is called and assigns it, repository first, and the static inject
 * methods let a caller assign either field on its own.
 */
package com.dalnenia.nunchee.jwplayer.Components;

import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JWPlayerComponentFragment_MembersInjector implements MembersInjector<JWPlayerComponentFragment> {
  private final Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider;

  private final Provider<RxScheduler> schedulerProvider;

  public JWPlayerComponentFragment_MembersInjector(
      Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider,
      Provider<RxScheduler> schedulerProvider) {
    this.userOptionsRepositoryProvider = userOptionsRepositoryProvider;
    this.schedulerProvider = schedulerProvider;
  }

  public static MembersInjector<JWPlayerComponentFragment> create(
      Provider<FxRepository<FXUserOptions>> userOptionsRepositoryProvider,
      Provider<RxScheduler> schedulerProvider) {
    return new JWPlayerComponentFragment_MembersInjector(userOptionsRepositoryProvider, schedulerProvider);
  }

  @Override
  public void injectMembers(JWPlayerComponentFragment instance) {
    // get() is called for each injection, so every fragment receives whatever instance the
    // provider's scope gives at that moment.
    injectUserOptionsRepository(instance, userOptionsRepositoryProvider.get());
    injectScheduler(instance, schedulerProvider.get());
  }

  public static void injectUserOptionsRepository(JWPlayerComponentFragment instance,
      FxRepository<FXUserOptions> userOptionsRepository) {
    instance.userOptionsRepository = userOptionsRepository;
  }

  public static void injectScheduler(JWPlayerComponentFragment instance, RxScheduler scheduler) {
    instance.scheduler = scheduler;
  }
}
