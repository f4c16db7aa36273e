/*
 * Makes CinematicsAPI injectable: get() fetches an HttpClient from its provider, then the static
 * provideCinematicsAPI calls the module and checks the result.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.remote.api.CinematicsAPI;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

  public final class APIModule_ProvideCinematicsAPIFactory implements Factory<CinematicsAPI> {
  private final APIModule module;

  private final Provider<HttpClient> httpClientProvider;

  public APIModule_ProvideCinematicsAPIFactory(APIModule module,
      Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CinematicsAPI get() {
    return provideCinematicsAPI(module, httpClientProvider.get());
  }

  /**
   * Static creation hook that builds the factory from a module and a provider without using
   * either, so no HttpClient is created here.
   */
  public static APIModule_ProvideCinematicsAPIFactory create(APIModule module,
      Provider<HttpClient> httpClientProvider) {
    return new APIModule_ProvideCinematicsAPIFactory(module, httpClientProvider);
  }

  public static CinematicsAPI provideCinematicsAPI(APIModule instance, HttpClient httpClient) {
    // A null from the module ends in NullPointerException rather than an injected null.
    return Preconditions.checkNotNull(instance.provideCinematicsAPI(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
