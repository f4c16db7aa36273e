/*
 * Supplies Android SharedPreferences by taking a Context from its provider on each get and passing
 * it to the module's provideSharedPreferences, rejecting a null result.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LocalSourceModule_ProvideSharedPreferencesFactory
    implements Factory<SharedPreferences> {
  private final LocalSourceModule module;

  /**
   * The Context is not read until get runs; construction only stores the provider.
   */
  private final Provider<Context> contextProvider;

  public LocalSourceModule_ProvideSharedPreferencesFactory(
      LocalSourceModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(module, contextProvider.get());
  }

  public static LocalSourceModule_ProvideSharedPreferencesFactory create(
      LocalSourceModule module, Provider<Context> contextProvider) {
    return new LocalSourceModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  /**
   * A null from the module method raises NullPointerException with the message below instead of
   * reaching callers.
   */
  public static SharedPreferences provideSharedPreferences(
      LocalSourceModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.provideSharedPreferences(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
