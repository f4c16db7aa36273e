/*
 * Dagger members injector for DynamicNuncheeSplashActivity. injectMembers takes a
 * GlobalViewModelFactory from the stored provider and assigns it to the activity's
 * globalViewModelFactory field through the static helper.
 */
package com.dalnenia.nunchee.fx.core.views;

import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DynamicNuncheeSplashActivity_MembersInjector implements MembersInjector<DynamicNuncheeSplashActivity> {
  private final Provider<GlobalViewModelFactory> globalViewModelFactoryProvider;

  public DynamicNuncheeSplashActivity_MembersInjector(
      Provider<GlobalViewModelFactory> globalViewModelFactoryProvider) {
    this.globalViewModelFactoryProvider = globalViewModelFactoryProvider;
  }

  public static MembersInjector<DynamicNuncheeSplashActivity> create(
      Provider<GlobalViewModelFactory> globalViewModelFactoryProvider) {
    return new DynamicNuncheeSplashActivity_MembersInjector(globalViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DynamicNuncheeSplashActivity instance) {
    // The provider is asked each time injection runs, so every injected activity receives whatever
    // that provider returns at that moment.
    injectGlobalViewModelFactory(instance, globalViewModelFactoryProvider.get());
  }

  public static void injectGlobalViewModelFactory(DynamicNuncheeSplashActivity instance,
      GlobalViewModelFactory globalViewModelFactory) {
    // Writes the field directly, so globalViewModelFactory must stay non-private and visible from
    // this package.
    instance.globalViewModelFactory = globalViewModelFactory;
  }
}
