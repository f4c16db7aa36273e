/*
 * Builds ReferrerLoginModelConverter objects for Dagger from an Android Context provider. get
 * resolves the context per call, and newInstance takes one directly.
 */
package com.dalnenia.nunchee.fx.core.components.login.usecase;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReferrerLoginModelConverter_Factory implements Factory<ReferrerLoginModelConverter> {
  private final Provider<Context> contextProvider;

  public ReferrerLoginModelConverter_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ReferrerLoginModelConverter get() {
    // A new converter is built per call. Which Context it receives, and how long that context
    // lives, depends on the provider's binding.
    return new ReferrerLoginModelConverter(contextProvider.get());
  }

  public static ReferrerLoginModelConverter_Factory create(Provider<Context> contextProvider) {
    return new ReferrerLoginModelConverter_Factory(contextProvider);
  }

  /**
   * Lets a caller pass its own Context without going through a provider.
   */
  public static ReferrerLoginModelConverter newInstance(Context context) {
    return new ReferrerLoginModelConverter(context);
  }
}
