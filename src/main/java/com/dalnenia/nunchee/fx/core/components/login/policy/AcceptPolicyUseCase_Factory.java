/*
 * Builds AcceptPolicyUseCase objects for Dagger from a UserAPI provider and a user-profile
 * repository provider. get resolves both providers and calls the constructor. newInstance does the
 * same with values the caller has already resolved.
 */
package com.dalnenia.nunchee.fx.core.components.login.policy;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.remote.api.UserAPI;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AcceptPolicyUseCase_Factory implements Factory<AcceptPolicyUseCase> {
  private final Provider<UserAPI> userAPIProvider;

  private final Provider<FxRepository<UserProfile>> userProfileRepositoryProvider;

  public AcceptPolicyUseCase_Factory(
      Provider<UserAPI> userAPIProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider) {
    this.userAPIProvider = userAPIProvider;
    this.userProfileRepositoryProvider = userProfileRepositoryProvider;
  }

  /**
   * Each call constructs a new use case. Its dependencies are resolved in constructor order: the
   * API first, then the repository.
   */
  @Override
  public AcceptPolicyUseCase get() {
    return new AcceptPolicyUseCase(
        userAPIProvider.get(),
        userProfileRepositoryProvider.get());
  }

  public static AcceptPolicyUseCase_Factory create(
      Provider<UserAPI> userAPIProvider,
      Provider<FxRepository<UserProfile>> userProfileRepositoryProvider) {
    return new AcceptPolicyUseCase_Factory(userAPIProvider, userProfileRepositoryProvider);
  }

  /**
   * Bypasses the providers, so the caller owns where both arguments come from.
   */
  public static AcceptPolicyUseCase newInstance(
      UserAPI userAPI, FxRepository<UserProfile> userProfileRepository) {
    return new AcceptPolicyUseCase(userAPI, userProfileRepository);
  }
}
