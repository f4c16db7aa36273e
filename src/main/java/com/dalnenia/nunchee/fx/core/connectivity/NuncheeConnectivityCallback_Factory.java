/*
 * Dagger factory for NuncheeConnectivityCallback, which has no dependencies: create returns one
 * shared factory, while get and newInstance each build a new callback.
 */
package com.dalnenia.nunchee.fx.core.connectivity;

import dagger.internal.Factory;

public final class NuncheeConnectivityCallback_Factory implements Factory<NuncheeConnectivityCallback> {
  private static final NuncheeConnectivityCallback_Factory INSTANCE = new NuncheeConnectivityCallback_Factory();

  @Override
  public NuncheeConnectivityCallback get() {
    return new NuncheeConnectivityCallback();
  }

  public static NuncheeConnectivityCallback_Factory create() {
    return INSTANCE;
  }

  public static NuncheeConnectivityCallback newInstance() {
    return new NuncheeConnectivityCallback();
  }
}
