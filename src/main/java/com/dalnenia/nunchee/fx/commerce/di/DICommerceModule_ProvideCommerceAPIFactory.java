/*
 * Supplies CommerceAPI to the dependency graph by delegating to DICommerceModule. get() pulls an
 * HttpClient from its provider and hands it to the module's provider method through the static
 * helper, which rejects a null result. No instance is cached here, so every get() asks the module
 * again.
 */
package com.dalnenia.nunchee.fx.commerce.di;

import com.dalnenia.nunchee.fx.commerce.api.CommerceAPI;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DICommerceModule_ProvideCommerceAPIFactory implements Factory<CommerceAPI> {
  private final DICommerceModule module;

  private final Provider<HttpClient> httpClientProvider;

  public DICommerceModule_ProvideCommerceAPIFactory(DICommerceModule module,
      Provider<HttpClient> httpClientProvider) {
    this.module = module;
    this.httpClientProvider = httpClientProvider;
  }

  @Override
  public CommerceAPI get() {
    return provideCommerceAPI(module, httpClientProvider.get());
  }

  public static DICommerceModule_ProvideCommerceAPIFactory create(DICommerceModule module,
      Provider<HttpClient> httpClientProvider) {
    return new DICommerceModule_ProvideCommerceAPIFactory(module, httpClientProvider);
  }

  public static CommerceAPI provideCommerceAPI(DICommerceModule instance, HttpClient httpClient) {
    // If the module returns null, a NullPointerException carrying this message is thrown instead
    // of injecting null.
    return Preconditions.checkNotNull(instance.provideCommerceAPI(httpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
