/*
 * Provides OttAPI to the dependency graph, built by the module's provideOttAPI from an HttpClient
 * supplied by the injected provider.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.remote.api.OttAPI;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

  public final class APIModule_ProvideOttAPIFactory implements Factory<OttAPI> {
  private final APIModule module;

  private final Provider<HttpClient> httpClientProvider;

  public APIModule_ProvideOttAPIFactory(APIModule module, Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public OttAPI get() {
    // This class keeps no copy of the result, so each call resolves the HttpClient and asks the
    // module again.
    return provideOttAPI(module, httpClientProvider.get());
  }

  public static APIModule_ProvideOttAPIFactory create(APIModule module,
      Provider<HttpClient> httpClientProvider) {
    return new APIModule_ProvideOttAPIFactory(module, httpClientProvider);
  }

  /**
   * Callable without a factory instance; throws NullPointerException with the message below if the
   * module returns null.
   */
  public static OttAPI provideOttAPI(APIModule instance, HttpClient httpClient) {
    return Preconditions.checkNotNull(instance.provideOttAPI(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
