/*
 * Supplies FacebookGraph objects to Dagger by delegating to the RegisterModule passed in at
 * construction. Both get() and the static helper go through provideFacebookGraph, which refuses a
 * null result.
 */
package com.dalnenia.nunchee.fx.core.di.modules.register;

import com.dalnenia.nunchee.fx.core.remote.api.facebook.FacebookGraph;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RegisterModule_ProvideFacebookGraphFactory implements Factory<FacebookGraph> {
  private final RegisterModule module;

  public RegisterModule_ProvideFacebookGraphFactory(RegisterModule module) {
    this.module = module;
  }

  @Override
  public FacebookGraph get() {
    return provideFacebookGraph(module);
  }

  public static RegisterModule_ProvideFacebookGraphFactory create(RegisterModule module) {
    return new RegisterModule_ProvideFacebookGraphFactory(module);
  }

  public static FacebookGraph provideFacebookGraph(RegisterModule instance) {
    // If the module method returns null, this throws a NullPointerException carrying the message,
    // and nothing is injected.
    return Preconditions.checkNotNull(instance.provideFacebookGraph(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
