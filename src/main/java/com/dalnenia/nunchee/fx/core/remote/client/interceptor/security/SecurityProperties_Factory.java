/*
 * Builds SecurityProperties objects, which take no dependencies. create() returns one shared
 * factory instance, and get() and newInstance() each produce a new SecurityProperties.
 */
package com.dalnenia.nunchee.fx.core.remote.client.interceptor.security;

import dagger.internal.Factory;

public final class SecurityProperties_Factory implements Factory<SecurityProperties> {
  private static final SecurityProperties_Factory INSTANCE = new SecurityProperties_Factory();

  @Override
  public SecurityProperties get() {
    return new SecurityProperties();
  }

  public static SecurityProperties_Factory create() {
    return INSTANCE;
  }

  public static SecurityProperties newInstance() {
    return new SecurityProperties();
  }
}
