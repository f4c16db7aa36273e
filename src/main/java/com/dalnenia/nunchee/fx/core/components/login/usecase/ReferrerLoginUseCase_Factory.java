/*
 * Builds ReferrerLoginUseCase objects for Dagger from three providers: a LoginUseCase, an AuthAPI,
 * and an implementation of the nested LoginModelConverter interface. get resolves all three in
 * order and calls the constructor. newInstance accepts the resolved values.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase;

import com.dalnenia.nunchee.fx.core.remote.api.AuthAPI;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferrerLoginUseCase_Factory implements Factory<ReferrerLoginUseCase> {
  private final Provider<LoginUseCase> loginUseCaseProvider;

  private final Provider<AuthAPI> authAPIProvider;

  /**
   * Declared against the interface type ReferrerLoginUseCase.LoginModelConverter, so the
   * implementation used is whatever the graph binds to it.
   */
  private final Provider<ReferrerLoginUseCase.LoginModelConverter>
      loginModelConverterProvider;

  public ReferrerLoginUseCase_Factory(
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AuthAPI> authAPIProvider,
      Provider<ReferrerLoginUseCase.LoginModelConverter> loginModelConverterProvider) {
    this.loginUseCaseProvider = loginUseCaseProvider;
    this.authAPIProvider = authAPIProvider;
    this.loginModelConverterProvider = loginModelConverterProvider;
  }

  /**
   * Each call builds a new use case and resolves the LoginUseCase provider. Whether that yields a
   * shared LoginUseCase or a fresh one depends on its binding.
   */
  @Override
  public ReferrerLoginUseCase get() {
    return new ReferrerLoginUseCase(
        loginUseCaseProvider.get(),
        authAPIProvider.get(),
        loginModelConverterProvider.get());
  }

  public static ReferrerLoginUseCase_Factory create(
      Provider<LoginUseCase> loginUseCaseProvider,
      Provider<AuthAPI> authAPIProvider,
      Provider<ReferrerLoginUseCase.LoginModelConverter>
          loginModelConverterProvider) {
    return new ReferrerLoginUseCase_Factory(
        loginUseCaseProvider, authAPIProvider, loginModelConverterProvider);
  }

  /**
   * Same construction as get, without providers, with the arguments in the same order.
   */
  public static ReferrerLoginUseCase newInstance(
      LoginUseCase loginUseCase,
      AuthAPI authAPI,
      ReferrerLoginUseCase.LoginModelConverter loginModelConverter) {
    return new ReferrerLoginUseCase(loginUseCase, authAPI, loginModelConverter);
  }
}
