/*
 * Creates OkHttpWSClient objects from the app's AppConfiguration. The configuration is fetched
 * from its Provider each time get() runs, not when the factory is built. newInstance() skips the
 * provider for callers that already hold a configuration.
 */
package com.dalnenia.nunchee.fx.core.remote.websocket.client;

import com.dalnenia.nunchee.fx.core.di.AppConfiguration;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class OkHttpWSClient_Factory implements Factory<OkHttpWSClient> {
  private final Provider<AppConfiguration> appConfigurationProvider;

  public OkHttpWSClient_Factory(Provider<AppConfiguration> appConfigurationProvider) {
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public OkHttpWSClient get() {
    return new OkHttpWSClient(appConfigurationProvider.get());
  }

  public static OkHttpWSClient_Factory create(
      Provider<AppConfiguration> appConfigurationProvider) {
    return new OkHttpWSClient_Factory(appConfigurationProvider);
  }

  public static OkHttpWSClient newInstance(AppConfiguration appConfiguration) {
    return new OkHttpWSClient(appConfiguration);
  }
}
