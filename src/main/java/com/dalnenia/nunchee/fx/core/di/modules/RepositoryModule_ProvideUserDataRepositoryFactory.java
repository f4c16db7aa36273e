/*
 * Supplies the FxRepository for UserData by calling the module's no-argument
 * provideUserDataRepository on each get and rejecting a null result.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.datamodels.UserModel.UserData;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideUserDataRepositoryFactory
    implements Factory<FxRepository<UserData>> {
  /**
   * Module instance holding the provider method; no other dependencies are needed.
   */
  private final RepositoryModule module;

  public RepositoryModule_ProvideUserDataRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FxRepository<UserData> get() {
    // Delegates to the static helper so both paths share the same null check.
    return provideUserDataRepository(module);
  }

  public static RepositoryModule_ProvideUserDataRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideUserDataRepositoryFactory(module);
  }

  /**
   * A null from the module method throws NullPointerException carrying the message below.
   */
  public static FxRepository<UserData> provideUserDataRepository(RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUserDataRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
