/*
 * Supplies the FxRepository for FXUserOptions by calling the module's
 * provideFxUserOptionsRepository, which takes no arguments, on each get.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.database.Models.FXUserOptions;
import com.dalnenia.nunchee.fx.core.repository.FxRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RepositoryModule_ProvideFxUserOptionsRepositoryFactory
    implements Factory<FxRepository<FXUserOptions>> {
  /**
   * Sole state: the module instance whose method builds the repository.
   */
  private final RepositoryModule module;

  public RepositoryModule_ProvideFxUserOptionsRepositoryFactory(RepositoryModule module) {
    this.module = module;
  }

  @Override
  public FxRepository<FXUserOptions> get() {
    return provideFxUserOptionsRepository(module);
  }

  public static RepositoryModule_ProvideFxUserOptionsRepositoryFactory create(
      RepositoryModule module) {
    return new RepositoryModule_ProvideFxUserOptionsRepositoryFactory(module);
  }

  /**
   * Wraps the module call in a null check, so a null repository fails here with
   * NullPointerException rather than later at its first use.
   */
  public static FxRepository<FXUserOptions> provideFxUserOptionsRepository(
      RepositoryModule instance) {
    return Preconditions.checkNotNull(
        instance.provideFxUserOptionsRepository(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
