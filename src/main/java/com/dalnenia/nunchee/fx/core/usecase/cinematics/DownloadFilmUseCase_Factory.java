/*
 * Dagger Factory for DownloadFilmUseCase, which needs a CinematicsAPI and SecurityProperties.
 * get() resolves both providers each time it is called and passes them, in that order, to a new
 * use case. create wraps the providers in a factory, while newInstance takes already-resolved
 * values.
 */
package com.dalnenia.nunchee.fx.core.usecase.cinematics;

import com.dalnenia.nunchee.fx.core.remote.api.CinematicsAPI;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DownloadFilmUseCase_Factory implements Factory<DownloadFilmUseCase> {
  private final Provider<CinematicsAPI> cinematicsAPIProvider;

  private final Provider<SecurityProperties> securityPropertiesProvider;

  public DownloadFilmUseCase_Factory(Provider<CinematicsAPI> cinematicsAPIProvider,
      Provider<SecurityProperties> securityPropertiesProvider) {
    this.cinematicsAPIProvider = cinematicsAPIProvider;
    this.securityPropertiesProvider = securityPropertiesProvider;
  }

  @Override
  public DownloadFilmUseCase get() {
    // The argument order must match the constructor: the API first, the security properties
    // second. The providers are queried in that same order.
    return new DownloadFilmUseCase(cinematicsAPIProvider.get(), securityPropertiesProvider.get());
  }

  public static DownloadFilmUseCase_Factory create(
      Provider<CinematicsAPI> cinematicsAPIProvider,
      Provider<SecurityProperties> securityPropertiesProvider) {
    return new DownloadFilmUseCase_Factory(cinematicsAPIProvider, securityPropertiesProvider);
  }

  public static DownloadFilmUseCase newInstance(CinematicsAPI cinematicsAPI,
      SecurityProperties securityProperties) {
    return new DownloadFilmUseCase(cinematicsAPI, securityProperties);
  }
}
