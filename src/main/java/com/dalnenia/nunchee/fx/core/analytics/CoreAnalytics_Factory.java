/*
 * Supplies CoreAnalytics objects to Dagger; the factory holds no state, so one shared instance
 * serves all callers, while each get or newInstance call builds a new CoreAnalytics.
 */
package com.dalnenia.nunchee.fx.core.analytics;

import dagger.internal.Factory;

public final class CoreAnalytics_Factory implements Factory<CoreAnalytics> {
  private static final CoreAnalytics_Factory INSTANCE = new CoreAnalytics_Factory();

  @Override
  public CoreAnalytics get() {
    return new CoreAnalytics();
  }

  public static CoreAnalytics_Factory create() {
    return INSTANCE;
  }

  public static CoreAnalytics newInstance() {
    return new CoreAnalytics();
  }
}
