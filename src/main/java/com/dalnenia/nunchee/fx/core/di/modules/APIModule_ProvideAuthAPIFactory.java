/*
 * Binds AuthAPI into the dependency graph by calling the module's provideAuthAPI with an
 * HttpClient taken from the injected provider.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

  public final class APIModule_ProvideAuthAPIFactory implements Factory<AuthAPI> {
  private final APIModule module;

  private final Provider<HttpClient> httpClientProvider;

  /**
   * Both arguments are stored as given; the HttpClient is not fetched until get() runs.
   */
  public APIModule_ProvideAuthAPIFactory(APIModule module, Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public AuthAPI get() {
    return provideAuthAPI(module, httpClientProvider.get());
  }

  public static APIModule_ProvideAuthAPIFactory create(APIModule module,
      Provider<HttpClient> httpClientProvider) {
    return new APIModule_ProvideAuthAPIFactory(module, httpClientProvider);
  }

  public static AuthAPI provideAuthAPI(APIModule instance, HttpClient httpClient) {
    // If the module returns null, this throws NullPointerException with the message below, so
    // consumers of AuthAPI never receive null.
    return Preconditions.checkNotNull(instance.provideAuthAPI(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
