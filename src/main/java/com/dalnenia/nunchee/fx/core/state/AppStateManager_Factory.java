/*
 * Assembles AppStateManager objects from a RepositoryManager, a Logger and an
 * ObserveUserDataUseCase. Each dependency sits behind its own Provider and is resolved only inside
 * get(), which hands all three to the constructor in a fixed order. create() wraps the providers,
 * and newInstance() takes values that are already resolved.
 */
package com.dalnenia.nunchee.fx.core.state;

import com.dalnenia.nunchee.fx.core.repository.RepositoryManager;
import com.dalnenia.nunchee.fx.core.usecase.user.ObserveUserDataUseCase;
import com.dalnenia.nunchee.fx.core.utils.logger.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppStateManager_Factory implements Factory<AppStateManager> {
  private final Provider<RepositoryManager> repositoryManagerProvider;

  private final Provider<Logger> loggerProvider;

  private final Provider<ObserveUserDataUseCase> observeUserDataUseCaseProvider;

  /**
   * The providers are only stored here, and none of them is called during construction.
   */
  public AppStateManager_Factory(Provider<RepositoryManager> repositoryManagerProvider,
      Provider<Logger> loggerProvider,
      Provider<ObserveUserDataUseCase> observeUserDataUseCaseProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.loggerProvider = loggerProvider;
    this.observeUserDataUseCaseProvider = observeUserDataUseCaseProvider;
  }

  @Override
  public AppStateManager get() {
    // The argument order must match AppStateManager's constructor: repository manager, then
    // logger, then user data use case. All three providers are called, left to right, on every
    // get().
    return new AppStateManager(repositoryManagerProvider.get(), loggerProvider.get(), observeUserDataUseCaseProvider.get());
  }

  public static AppStateManager_Factory create(
      Provider<RepositoryManager> repositoryManagerProvider, Provider<Logger> loggerProvider,
      Provider<ObserveUserDataUseCase> observeUserDataUseCaseProvider) {
    return new AppStateManager_Factory(repositoryManagerProvider, loggerProvider, observeUserDataUseCaseProvider);
  }

  public static AppStateManager newInstance(RepositoryManager repositoryManager, Logger logger,
      ObserveUserDataUseCase observeUserDataUseCase) {
    return new AppStateManager(repositoryManager, logger, observeUserDataUseCase);
  }
}
