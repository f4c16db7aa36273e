/*
 * Builds an HttpClient for the dependency graph from three inputs: a SecurityInterceptor, a set of
 * OkHttp interceptors and the AppConfiguration. Each get call pulls fresh values from the three
 * providers in that order. It hands them, with the module, to the static provideHttpClient, which
 * delegates to the module method and rejects a null result.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.di.AppConfiguration;
import com.dalnenia.nunchee.fx.core.remote.client.HttpClient;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityInterceptor;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.Set;

import javax.inject.Provider;

import okhttp3.Interceptor;

public final class HttpModule_ProvideHttpClientFactory implements Factory<HttpClient> {
  private final HttpModule module;

  private final Provider<SecurityInterceptor> securityInterceptorProvider;

  /**
   * Extra interceptors; this class does no filtering, so an empty set is passed on as it is.
   */
  private final Provider<Set<Interceptor>> interceptorsProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  public HttpModule_ProvideHttpClientFactory(
      HttpModule module,
      Provider<SecurityInterceptor> securityInterceptorProvider,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.securityInterceptorProvider = securityInterceptorProvider;
    this.interceptorsProvider = interceptorsProvider;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public HttpClient get() {
    // The argument order here fixes the order in which the three dependencies are resolved.
    return provideHttpClient(
        module,
        securityInterceptorProvider.get(),
        interceptorsProvider.get(),
        appConfigurationProvider.get());
  }

  public static HttpModule_ProvideHttpClientFactory create(
      HttpModule module,
      Provider<SecurityInterceptor> securityInterceptorProvider,
      Provider<Set<Interceptor>> interceptorsProvider,
      Provider<AppConfiguration> appConfigurationProvider) {
    return new HttpModule_ProvideHttpClientFactory(
        module, securityInterceptorProvider, interceptorsProvider, appConfigurationProvider);
  }

  /**
   * Callers may skip the providers and pass resolved values directly; the argument order must
   * match the module method's parameters.
   */
  public static HttpClient provideHttpClient(
      HttpModule module,
      SecurityInterceptor securityInterceptor,
      Set<Interceptor> interceptors,
      AppConfiguration appConfiguration) {
    return Preconditions.checkNotNull(
        module.provideHttpClient(securityInterceptor, interceptors, appConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
