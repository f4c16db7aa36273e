package com.dalnenia.nunchee.fx.core.usecase.user;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory for UpdateUserDataUseCase, which uses both the UserData and the UserProfile
 * repositories. get() resolves the two providers, data first and profile second, and builds a new
 * use case from them. create returns a new factory around the two providers, and newInstance
 * builds the use case from repositories the caller already holds.
 */
public final class UpdateUserDataUseCase_Factory implements Factory<UpdateUserDataUseCase> {
  private final Provider<FxRepository<UserData>> userDataRepositoryProvider;

  private final Provider<FxRepository<UserProfile>> userProfileRepositoryProvider;

  public UpdateUserDataUseCase_Factory(Provider<FxRepository<UserData>> userDataRepositoryProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
  }

  @Override
  public UpdateUserDataUseCase get() {
    // The repositories are passed in the constructor's order, data then profile. Their differing
    // generic types keep them from being swapped by mistake.
    return new UpdateUserDataUseCase(userDataRepositoryProvider.get(), userProfileRepositoryProvider.get());
  }

  public static UpdateUserDataUseCase_Factory create(
      Provider<FxRepository<UserData>> userDataRepositoryProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider) {
    return new UpdateUserDataUseCase_Factory(userDataRepositoryProvider, userProfileRepositoryProvider);
  }

  public static UpdateUserDataUseCase newInstance(FxRepository<UserData> userDataRepository,
      FxRepository<UserProfile> userProfileRepository) {
    return new UpdateUserDataUseCase(userDataRepository, userProfileRepository);
  }
}
