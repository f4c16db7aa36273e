/*
 * Supplies AssetsAPI to the dependency graph: get() takes an HttpClient from its provider and
 * passes it, with the module, to the static provideAssetsAPI, which calls the module.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.remote.api.AssetsAPI;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

  public final class APIModule_ProvideAssetsAPIFactory implements Factory<AssetsAPI> {
  private final APIModule module;

  private final Provider<HttpClient> httpClientProvider;

  public APIModule_ProvideAssetsAPIFactory(APIModule module, Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public AssetsAPI get() {
    // Nothing is cached here, so each get() looks up the HttpClient again and calls the module
    // again.
    return provideAssetsAPI(module, httpClientProvider.get());
  }

  public static APIModule_ProvideAssetsAPIFactory create(APIModule module,
      Provider<HttpClient> httpClientProvider) {
    return new APIModule_ProvideAssetsAPIFactory(module, httpClientProvider);
  }

  public static AssetsAPI provideAssetsAPI(APIModule instance, HttpClient httpClient) {
    // If the module returns null, this throws NullPointerException with the message below, so no
    // null binding is handed out.
    return Preconditions.checkNotNull(instance.provideAssetsAPI(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
