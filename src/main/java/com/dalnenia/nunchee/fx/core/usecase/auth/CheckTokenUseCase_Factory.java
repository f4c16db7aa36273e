/*
 * Dagger Factory that builds CheckTokenUseCase from an AuthAPI. get() asks the stored provider for
 * an AuthAPI on each call and wraps it in a new use case. newInstance skips the provider and takes
 * an AuthAPI that has already been resolved.
 */
package com.dalnenia.nunchee.fx.core.usecase.auth;

import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckTokenUseCase_Factory implements Factory<CheckTokenUseCase> {
  private final Provider<AuthAPI> authAPIProvider;

  public CheckTokenUseCase_Factory(Provider<AuthAPI> authAPIProvider) {
    this.authAPIProvider = authAPIProvider;
  }

  @Override
  public CheckTokenUseCase get() {
    // A new use case is built on each call; whether the AuthAPI is shared depends on how its
    // provider is scoped.
    return new CheckTokenUseCase(authAPIProvider.get());
  }

  public static CheckTokenUseCase_Factory create(Provider<AuthAPI> authAPIProvider) {
    return new CheckTokenUseCase_Factory(authAPIProvider);
  }

  public static CheckTokenUseCase newInstance(AuthAPI authAPI) {
    return new CheckTokenUseCase(authAPI);
  }
}
