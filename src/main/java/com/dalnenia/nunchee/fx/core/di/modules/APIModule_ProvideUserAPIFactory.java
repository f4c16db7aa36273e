/*
 * Feeds UserAPI into the dependency graph: the module's provideUserAPI builds it from an
 * HttpClient that get() pulls from the injected provider.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.remote.api.UserAPI;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

  public final class APIModule_ProvideUserAPIFactory implements Factory<UserAPI> {
  private final APIModule module;

  private final Provider<HttpClient> httpClientProvider;

  public APIModule_ProvideUserAPIFactory(APIModule module, Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public UserAPI get() {
    // The HttpClient is resolved here on demand, not at construction, so building the factory
    // never triggers creation of a client.
    return provideUserAPI(module, httpClientProvider.get());
  }

  public static APIModule_ProvideUserAPIFactory create(APIModule module,
      Provider<HttpClient> httpClientProvider) {
    return new APIModule_ProvideUserAPIFactory(module, httpClientProvider);
  }

  public static UserAPI provideUserAPI(APIModule instance, HttpClient httpClient) {
    // Throws NullPointerException with this message when the module returns a null UserAPI.
    return Preconditions.checkNotNull(instance.provideUserAPI(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
