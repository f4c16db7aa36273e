/*
 * Builds RefreshTokenManager objects from an UpdateUserDataUseCase. The factory holds a Provider
 * rather than the use case itself, so the dependency is looked up only when get() runs.
 * newInstance() accepts a use case that has already been resolved.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor.security;

import com.dalnenia.nunchee.fx.core.usecase.user.UpdateUserDataUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RefreshTokenManager_Factory implements Factory<RefreshTokenManager> {
  private final Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider;

  public RefreshTokenManager_Factory(
      Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider) {
    this.updateUserDataUseCaseProvider = updateUserDataUseCaseProvider;
  }

  @Override
  public RefreshTokenManager get() {
    // The provider is asked again on each call, so whether managers share one use case depends on
    // how that provider is bound.
    return new RefreshTokenManager(updateUserDataUseCaseProvider.get());
  }

  public static RefreshTokenManager_Factory create(
      Provider<UpdateUserDataUseCase> updateUserDataUseCaseProvider) {
    return new RefreshTokenManager_Factory(updateUserDataUseCaseProvider);
  }

  public static RefreshTokenManager newInstance(
      UpdateUserDataUseCase updateUserDataUseCase) {
    return new RefreshTokenManager(updateUserDataUseCase);
  }
}
