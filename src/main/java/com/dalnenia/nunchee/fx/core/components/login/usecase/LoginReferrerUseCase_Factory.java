/*
 * Builds LoginReferrerUseCase objects for Dagger from an AuthAPI provider and a SecurityProperties
 * provider. get resolves both providers and calls the constructor. newInstance takes the two
 * values directly.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase;

import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;
import com.dalnenia.nunchee.fx.core.remote.client.interceptor.security.SecurityProperties;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LoginReferrerUseCase_Factory implements Factory<LoginReferrerUseCase> {
  private final Provider<AuthAPI> authAPIProvider;

  private final Provider<SecurityProperties> securityPropertiesProvider;

  public LoginReferrerUseCase_Factory(
      Provider<AuthAPI> authAPIProvider,
      Provider<SecurityProperties> securityPropertiesProvider) {
    this.authAPIProvider = authAPIProvider;
    this.securityPropertiesProvider = securityPropertiesProvider;
  }

  /**
   * A fresh use case is built per call. Whether its AuthAPI and SecurityProperties are shared with
   * other objects depends on the bindings behind the providers.
   */
  @Override
  public LoginReferrerUseCase get() {
    return new LoginReferrerUseCase(
        authAPIProvider.get(),
        securityPropertiesProvider.get());
  }

  public static LoginReferrerUseCase_Factory create(
      Provider<AuthAPI> authAPIProvider,
      Provider<SecurityProperties> securityPropertiesProvider) {
    return new LoginReferrerUseCase_Factory(authAPIProvider, securityPropertiesProvider);
  }

  /**
   * Uses the same constructor as get, with no provider lookup.
   */
  public static LoginReferrerUseCase newInstance(
      AuthAPI authAPI, SecurityProperties securityProperties) {
    return new LoginReferrerUseCase(authAPI, securityProperties);
  }
}
