/*
 * Supplies a Logger to the dependency graph by reading an AppConfiguration from its provider on
 * each get call and passing it to the module's provideLogger, which must not return null.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.di.AppConfiguration;
import com.dalnenia.nunchee.fx.core.utils.logger.Logger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoreUtilsModule_ProvideLoggerFactory implements Factory<Logger> {
  private final CoreUtilsModule module;

  /**
   * The configuration is fetched only when get runs; construction just stores the provider.
   */
  private final Provider<AppConfiguration> appConfigurationProvider;

  public CoreUtilsModule_ProvideLoggerFactory(
      CoreUtilsModule module, Provider<AppConfiguration> appConfigurationProvider) {
    this.module = module;
    this.appConfigurationProvider = appConfigurationProvider;
  }

  @Override
  public Logger get() {
    return provideLogger(module, appConfigurationProvider.get());
  }

  public static CoreUtilsModule_ProvideLoggerFactory create(
      CoreUtilsModule module, Provider<AppConfiguration> appConfigurationProvider) {
    return new CoreUtilsModule_ProvideLoggerFactory(module, appConfigurationProvider);
  }

  /**
   * Static entry point usable without a factory instance; a null from the module method becomes a
   * NullPointerException carrying the message below.
   */
  public static Logger provideLogger(
      CoreUtilsModule instance, AppConfiguration appConfiguration) {
    return Preconditions.checkNotNull(
        instance.provideLogger(appConfiguration),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
