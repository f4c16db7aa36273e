/*
 * Supplies the set of OkHttp interceptors by passing the AppConfiguration from its provider to the
 * module's provideInterceptors on each get. The set is returned as the module builds it, after a
 * null check.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.di.AppConfiguration;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class HttpModule_ProvideInterceptorsFactory implements Factory<Set<Interceptor>> {
  private final HttpModule module;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public HttpModule_ProvideInterceptorsFactory(
      HttpModule module, Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public Set<Interceptor> get() {
    return provideInterceptors(module, appConfigurationProvider.get());
  }

  public static HttpModule_ProvideInterceptorsFactory create(
      HttpModule module, Provider<AppConfiguration> appConfigurationProvider) {
    return new HttpModule_ProvideInterceptorsFactory(module, appConfigurationProvider);
  }

  /**
   * Only a null set is rejected, with a NullPointerException; an empty set is a valid result and
   * passes through unchanged.
   */
  public static Set<Interceptor> provideInterceptors(
      HttpModule instance, AppConfiguration appConfiguration) {
    return Preconditions.checkNotNull(
        instance.provideInterceptors(appConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
