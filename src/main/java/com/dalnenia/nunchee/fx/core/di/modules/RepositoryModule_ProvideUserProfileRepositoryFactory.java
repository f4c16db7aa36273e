/*
 * Supplies the FxRepository for UserProfile through the module's provideUserProfileRepository,
 * which takes no arguments; each get call invokes it once and checks the result for null.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserProfile;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserProfileRepositoryFactory
    implements Factory<FxRepository<UserProfile>> {
  private final RepositoryModule module;

  public RepositoryModule_ProvideUserProfileRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FxRepository<UserProfile> get() {
    // Routes through the static helper so the factory and direct callers get the same null check.
    return provideUserProfileRepository(module);
  }

  public static RepositoryModule_ProvideUserProfileRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideUserProfileRepositoryFactory(module);
  }

  /**
   * Throws NullPointerException with the message below when the module returns null.
   */
  public static FxRepository<UserProfile> provideUserProfileRepository(
      RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserProfileRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
