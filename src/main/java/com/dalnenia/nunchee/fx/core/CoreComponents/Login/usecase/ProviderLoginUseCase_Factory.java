/*
 * Builds ProviderLoginUseCase instances from an AuthAPI and an UpdateUserDataUseCase. The factory
 * keeps the two providers, and get() asks each of them for a value on every call, so each call
 * constructs a new use case. create wraps the providers, while newInstance takes ready-made
 * dependencies and skips the providers entirely.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login.usecase;

import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;
import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ProviderLoginUseCase_Factory implements Factory<ProviderLoginUseCase> {
  private final Provider<AuthAPI> authAPIProvider;

  private final Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider;

  public ProviderLoginUseCase_Factory(
      Provider<AuthAPI> authAPIProvider,
      Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider) {
    this.authAPIProvider = authAPIProvider;
    this.updateUserDataUseCaseProvider = updateUserDataUseCaseProvider;
  }

  @Override
  public ProviderLoginUseCase get() {
    // The arguments are passed in the constructor's order, first the auth API and then the
    // user-data use case.
    return new ProviderLoginUseCase(authAPIProvider.get(), updateUserDataUseCaseProvider.get());
  }

  public static ProviderLoginUseCase_Factory create(
      Provider<AuthAPI> authAPIProvider,
      Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider) {
    return new ProviderLoginUseCase_Factory(authAPIProvider, updateUserDataUseCaseProvider);
  }

  public static ProviderLoginUseCase newInstance(
      AuthAPI authAPI,
      UpdateUserDataUseCase updateUserDataUseCase) {
    return new ProviderLoginUseCase(authAPI, updateUserDataUseCase);
  }
}
