/*
 * Produces the SecurityInterceptor for the dependency graph. On each get it resolves four
 * dependencies in a fixed order: the user-data repository, the AppConfiguration, the
 * SecurityProperties and the refresh token handler. It passes them to the module's
 * provideSecurityInterceptor through the static helper. The helper turns a null result into a
 * NullPointerException, so a get that returns normally always yields a non-null interceptor.
 * SecurityInterceptor is also the type the HttpClient factory takes as one of its inputs.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.di.AppConfiguration;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.AuthorizationInterceptor;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityInterceptor;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HttpModule_ProvideSecurityInterceptorFactory
    implements Factory<SecurityInterceptor> {
  private final HttpModule module;

  /**
   * Repository of UserData handed to the interceptor; it is fetched at get time, not when the
   * factory is built.
   */
  private final Provider<FxRepository<UserData>> userDataRepositoryProvider;

  private final Provider<AppConfiguration> appConfigurationProvider;

  private final Provider<SecurityProperties> securityPropertiesProvider;

  /**
   * Handler type nested in AuthorizationInterceptor, supplied last to the module method.
   */
  private final Provider<AuthorizationInterceptor.RefreshTokenHandler>
      refreshTokenHandlerProvider;

  public HttpModule_ProvideSecurityInterceptorFactory(
      HttpModule module,
      Provider<FxRepository<UserData>> userDataRepositoryProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<SecurityProperties> securityPropertiesProvider,
      Provider<AuthorizationInterceptor.RefreshTokenHandler> refreshTokenHandlerProvider) {
    this.module = module;
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.appConfigurationProvider = appConfigurationProvider;
    this.securityPropertiesProvider = securityPropertiesProvider;
    this.refreshTokenHandlerProvider = refreshTokenHandlerProvider;
  }

  /**
   * Each call resolves all four providers again; whether results are shared across calls is
   * decided by the providers and the module, not by this class.
   */
  @Override
  public SecurityInterceptor get() {
    return provideSecurityInterceptor(
        module,
        userDataRepositoryProvider.get(),
        appConfigurationProvider.get(),
        securityPropertiesProvider.get(),
        refreshTokenHandlerProvider.get());
  }

  public static HttpModule_ProvideSecurityInterceptorFactory create(
      HttpModule module,
      Provider<FxRepository<UserData>> userDataRepositoryProvider,
      Provider<AppConfiguration> appConfigurationProvider,
      Provider<SecurityProperties> securityPropertiesProvider,
      Provider<AuthorizationInterceptor.RefreshTokenHandler> refreshTokenHandlerProvider) {
    return new HttpModule_ProvideSecurityInterceptorFactory(
        module,
        userDataRepositoryProvider,
        appConfigurationProvider,
        securityPropertiesProvider,
        refreshTokenHandlerProvider);
  }

  /**
   * Argument order mirrors the module method; all four parameter types differ, so a misordered
   * call fails to compile rather than at runtime.
   */
  public static SecurityInterceptor provideSecurityInterceptor(
      HttpModule instance,
      FxRepository<UserData> userDataRepository,
      AppConfiguration appConfiguration,
      SecurityProperties securityProperties,
      AuthorizationInterceptor.RefreshTokenHandler refreshTokenHandler) {
    return Preconditions.checkNotNull(
        instance.provideSecurityInterceptor(
            userDataRepository, appConfiguration, securityProperties, refreshTokenHandler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
