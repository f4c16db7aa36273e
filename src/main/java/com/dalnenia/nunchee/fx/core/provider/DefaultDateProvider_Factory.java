/*
 * Creates DefaultDateProvider objects, which take no dependencies. create() always returns one
 * shared factory, while get() and newInstance() build a fresh provider on every call.
 */
package com.dalnenia.nunchee.fx.core.provider;

import dagger.internal.Factory;

public final class DefaultDateProvider_Factory implements Factory<DefaultDateProvider> {
  private static final DefaultDateProvider_Factory INSTANCE = new DefaultDateProvider_Factory();

  @Override
  public DefaultDateProvider get() {
    return new DefaultDateProvider();
  }

  public static DefaultDateProvider_Factory create() {
    return INSTANCE;
  }

  public static DefaultDateProvider newInstance() {
    return new DefaultDateProvider();
  }
}
