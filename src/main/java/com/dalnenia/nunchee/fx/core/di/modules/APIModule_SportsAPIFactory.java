/*
 * Provides SportsAPI to the dependency graph by passing an HttpClient from the injected provider
 * to the module's sportsAPI method.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.remote.api.SportsAPI;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

  public final class APIModule_SportsAPIFactory implements Factory<SportsAPI> {
  private final APIModule module;

  private final Provider<HttpClient> httpClientProvider;

  public APIModule_SportsAPIFactory(APIModule module, Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public SportsAPI get() {
    // Goes through the static sportsAPI so that the null check below applies to every lookup.
    return sportsAPI(module, httpClientProvider.get());
  }

  public static APIModule_SportsAPIFactory create(APIModule module,
      Provider<HttpClient> httpClientProvider) {
    return new APIModule_SportsAPIFactory(module, httpClientProvider);
  }

  public static SportsAPI sportsAPI(APIModule instance, HttpClient httpClient) {
    // If the module's sportsAPI returns null, this throws NullPointerException with the message
    // below instead of passing null to callers.
    return Preconditions.checkNotNull(instance.sportsAPI(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
