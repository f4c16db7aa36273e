/*
 * Dagger Factory for GetUserUseCase, which reads two repositories: one for UserData and one for
 * UserProfile. get() resolves the data repository first, then the profile repository, and passes
 * them in that order to a new use case. create builds the factory from the two providers, while
 * newInstance takes repositories that have already been resolved.
 */
package com.dalnenia.nunchee.fx.core.usecase.user;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GetUserUseCase_Factory implements Factory<GetUserUseCase> {
  private final Provider<FxRepository<UserData>> userDataRepositoryProvider;

  private final Provider<FxRepository<UserProfile>> userProfileRepositoryProvider;

  public GetUserUseCase_Factory(Provider<FxRepository<UserData>> userDataRepositoryProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider) {
    this.userDataRepositoryProvider = userDataRepositoryProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
  }

  @Override
  public GetUserUseCase get() {
    // The constructor takes the data repository before the profile repository. Swapping the
    // providers would not compile, because their generic types differ.
    return new GetUserUseCase(userDataRepositoryProvider.get(), userProfileRepositoryProvider.get());
  }

  public static GetUserUseCase_Factory create(
      Provider<FxRepository<UserData>> userDataRepositoryProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider) {
    return new GetUserUseCase_Factory(userDataRepositoryProvider, userProfileRepositoryProvider);
  }

  public static GetUserUseCase newInstance(FxRepository<UserData> userDataRepository,
      FxRepository<UserProfile> userProfileRepository) {
    return new GetUserUseCase(userDataRepository, userProfileRepository);
  }
}
