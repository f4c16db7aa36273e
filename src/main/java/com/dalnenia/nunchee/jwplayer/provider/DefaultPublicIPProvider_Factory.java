/*
 * Supplies DefaultPublicIPProvider to Dagger. create() hands back one shared, stateless factory,
 * while get() and newInstance() build a new provider on each call, so nothing is cached here.
 */
package com.dalnenia.nunchee.jwplayer.provider;

import dagger.internal.Factory;

public final class DefaultPublicIPProvider_Factory implements Factory<DefaultPublicIPProvider> {
  private static final DefaultPublicIPProvider_Factory INSTANCE = new DefaultPublicIPProvider_Factory();

  @Override
  public DefaultPublicIPProvider get() {
    return newInstance();
  }

  public static DefaultPublicIPProvider_Factory create() {
    return INSTANCE;
  }

  public static DefaultPublicIPProvider newInstance() {
    return new DefaultPublicIPProvider();
  }
}
