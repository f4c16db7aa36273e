package com.dalnenia.nunchee.fx.core.usecase.user;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory for ObserveUserDataUseCase, which depends only on the UserData repository. get()
 * resolves the repository provider each time and builds a new use case around it. create wraps the
 * provider in a new factory, and newInstance takes a repository the caller has already obtained.
 */
public final class ObserveUserDataUseCase_Factory implements Factory<ObserveUserDataUseCase> {
  private final Provider<FxRepository<UserData>> userDataRepositoryProvider;

  public ObserveUserDataUseCase_Factory(
      Provider<FxRepository<UserData>> userDataRepositoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
  }

  @Override
  public ObserveUserDataUseCase get() {
    // Each call yields a separate use case; only the provider's scope decides whether they share
    // one repository.
    return new ObserveUserDataUseCase(userDataRepositoryProvider.get());
  }

  public static ObserveUserDataUseCase_Factory create(
      Provider<FxRepository<UserData>> userDataRepositoryProvider) {
    return new ObserveUserDataUseCase_Factory(userDataRepositoryProvider);
  }

  public static ObserveUserDataUseCase newInstance(FxRepository<UserData> userDataRepository) {
    return new ObserveUserDataUseCase(userDataRepository);
  }
}
