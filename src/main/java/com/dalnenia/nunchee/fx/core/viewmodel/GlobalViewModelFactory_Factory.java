/*
 * Dagger factory that builds a GlobalViewModelFactory from a map of ViewModel classes to their
 * providers. The registry provider is stored once, and each get() resolves the map and constructs
 * a new GlobalViewModelFactory through newInstance.
 */
package com.dalnenia.nunchee.fx.core.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.internal.Factory;

import java.util.Map;

import javax.inject.Provider;

public final class GlobalViewModelFactory_Factory implements Factory<GlobalViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsRegistryProvider;

  public GlobalViewModelFactory_Factory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsRegistryProvider) {
    this.viewModelsRegistryProvider = viewModelsRegistryProvider;
  }

  @Override
  public GlobalViewModelFactory get() {
    // The registry map is fetched from its provider on every call rather than being cached here.
    return newInstance(viewModelsRegistryProvider.get());
  }

  public static GlobalViewModelFactory_Factory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModelsRegistryProvider) {
    return new GlobalViewModelFactory_Factory(viewModelsRegistryProvider);
  }

  /**
   * Direct construction path, usable when the registry map is already available without a
   * provider.
   */
  public static GlobalViewModelFactory newInstance(
      Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModelsRegistry) {
    return new GlobalViewModelFactory(viewModelsRegistry);
  }
}
