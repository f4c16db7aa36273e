/*
 * Dagger factory for CheckUserTokenValidityUseCase. get() reads the token-check and user use cases
 * from their providers at call time and builds a new use case from them, in constructor order.
 * create wraps the two providers, and newInstance builds directly from instances the caller
 * already has.
 */
package com.dalnenia.nunchee.fx.core.components.splash;

import com.dalnenia.nunchee.fx.core.usecase.auth.CheckTokenUseCase;
import com.dalnenia.nunchee.fx.core.usecase.user.GetUserUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CheckUserTokenValidityUseCase_Factory implements Factory<CheckUserTokenValidityUseCase> {
  private final Provider<CheckTokenUseCase> checkTokenUseCaseProvider;

  private final Provider<GetUserUseCase> getUserUseCaseProvider;

  public CheckUserTokenValidityUseCase_Factory(
      Provider<CheckTokenUseCase> checkTokenUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    this.checkTokenUseCaseProvider = checkTokenUseCaseProvider;
    this.getUserUseCaseProvider = getUserUseCaseProvider;
  }

  @Override
  public CheckUserTokenValidityUseCase get() {
    // A fresh use case on each call; the providers are asked again each time.
    return new CheckUserTokenValidityUseCase(checkTokenUseCaseProvider.get(), getUserUseCaseProvider.get());
  }

  public static CheckUserTokenValidityUseCase_Factory create(
      Provider<CheckTokenUseCase> checkTokenUseCaseProvider,
      Provider<GetUserUseCase> getUserUseCaseProvider) {
    return new CheckUserTokenValidityUseCase_Factory(checkTokenUseCaseProvider, getUserUseCaseProvider);
  }

  public static CheckUserTokenValidityUseCase newInstance(CheckTokenUseCase checkTokenUseCase,
      GetUserUseCase getUserUseCase) {
    return new CheckUserTokenValidityUseCase(checkTokenUseCase, getUserUseCase);
  }
}
