/*
 * Dagger factory for ProviderRegisterUseCase, built from an AuthAPI provider and an
 * UpdateUserDataUseCase provider. get() resolves both providers and passes the results to
 * newInstance(), so instances made through the factory and instances made directly go through the
 * same constructor call. create() only wraps the two providers; nothing is resolved until get()
 * runs.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.usecase;

import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderRegisterUseCase_Factory implements Factory<ProviderRegisterUseCase> {
  private final Provider<AuthAPI> authAPIProvider;

  private final Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider;

  public ProviderRegisterUseCase_Factory(Provider<AuthAPI> authAPIProvider,
      Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider) {
    this.authAPIProvider = authAPIProvider;
    this.updateUserDataUseCaseProvider = updateUserDataUseCaseProvider;
  }

  @Override
  public ProviderRegisterUseCase get() {
    // Both dependencies are fetched again on each call, so each use case gets whatever the
    // providers return at that moment.
    return newInstance(authAPIProvider.get(), updateUserDataUseCaseProvider.get());
  }

  public static ProviderRegisterUseCase_Factory create(Provider<AuthAPI> authAPIProvider,
      Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider) {
    return new ProviderRegisterUseCase_Factory(authAPIProvider, updateUserDataUseCaseProvider);
  }

  public static ProviderRegisterUseCase newInstance(AuthAPI authAPI,
      UpdateUserDataUseCase updateUserDataUseCase) {
    return new ProviderRegisterUseCase(authAPI, updateUserDataUseCase);
  }
}
