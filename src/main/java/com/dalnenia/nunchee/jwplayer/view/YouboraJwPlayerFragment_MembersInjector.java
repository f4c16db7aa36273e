/*
 * Fills the globalViewModelFactory field of an already-created YouboraJwPlayerFragment instead of
 * constructing the fragment. create() captures a provider, and injectMembers() pulls a value from
 * it and writes it through the static helper, which can also be called directly with a ready
 * factory.
 */
package com.dalnenia.nunchee.jwplayer.view;

import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class YouboraJwPlayerFragment_MembersInjector
    implements MembersInjector<YouboraJwPlayerFragment> {
  private final Provider<GlobalViewModelFactory> globalViewModelFactoryProvider;

  public YouboraJwPlayerFragment_MembersInjector(
      Provider<GlobalViewModelFactory> globalViewModelFactoryProvider) {
    this.globalViewModelFactoryProvider = globalViewModelFactoryProvider;
  }

  public static MembersInjector<YouboraJwPlayerFragment> create(
      Provider<GlobalViewModelFactory> globalViewModelFactoryProvider) {
    return new YouboraJwPlayerFragment_MembersInjector(globalViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(YouboraJwPlayerFragment instance) {
    // Each call asks the provider again, so whether fragments share one factory depends on how
    // that provider is scoped.
    injectGlobalViewModelFactory(instance, globalViewModelFactoryProvider.get());
  }

  public static void injectGlobalViewModelFactory(YouboraJwPlayerFragment instance,
      GlobalViewModelFactory globalViewModelFactory) {
    // This writes the field directly, so globalViewModelFactory must stay non-private and visible
    // from this package for the assignment to compile.
    instance.globalViewModelFactory = globalViewModelFactory;
  }
}
