/*
 * Supplies an RxScheduler by calling the module's provideScheduler on every get, with no other
 * inputs, and checks the result for null before returning it.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.reactive.RxScheduler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DICoreModule_ProvideSchedulerFactory implements Factory<RxScheduler> {
  private final DICoreModule module;

  public DICoreModule_ProvideSchedulerFactory(DICoreModule module) {
    this.module = module;
  }

  @Override
  public RxScheduler get() {
    return provideScheduler(module);
  }

  public static DICoreModule_ProvideSchedulerFactory create(DICoreModule module) {
    return new DICoreModule_ProvideSchedulerFactory(module);
  }

  /**
   * Throws NullPointerException with the given message if the module method yields null.
   */
  public static RxScheduler provideScheduler(DICoreModule instance) {
    return Preconditions.checkNotNull(
        instance.provideScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
