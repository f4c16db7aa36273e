/*
 * Creates ForgotPasswordUseCase objects for Dagger and passes each one an AuthAPI. get asks the
 * provider for a new value on every call, while newInstance uses an AuthAPI the caller already
 * holds.
 */
package com.dalnenia.nunchee.fx.core.components.forgot.usecase;

import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ForgotPasswordUseCase_Factory implements Factory<ForgotPasswordUseCase> {
  private final Provider<AuthAPI> authAPIProvider;

  public ForgotPasswordUseCase_Factory(
      Provider<AuthAPI> authAPIProvider) {
    this.authAPIProvider = authAPIProvider;
  }

  @Override
  public ForgotPasswordUseCase get() {
    return new ForgotPasswordUseCase(authAPIProvider.get());
  }

  public static ForgotPasswordUseCase_Factory create(
      Provider<AuthAPI> authAPIProvider) {
    return new ForgotPasswordUseCase_Factory(authAPIProvider);
  }

  public static ForgotPasswordUseCase newInstance(AuthAPI authAPI) {
    return new ForgotPasswordUseCase(authAPI);
  }
}
