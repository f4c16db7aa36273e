/*
 * Dagger Factory that builds GlideImageLoader instances. get() asks both providers for a value on
 * every call and passes them to the GlideImageLoader constructor. create wraps a given pair of
 * providers, and newInstance builds a loader directly from a Context and a Logger without
 * providers.
 */
package com.dalnenia.nunchee.fx.core.views.image;

import android.content.Context;

import com.dalnenia.nunchee.fx.core.utils.logger.Logger;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GlideImageLoader_Factory implements Factory<GlideImageLoader> {
  private final Provider<Context> contextProvider;
  
  private final Provider<Logger> loggerProvider;
  
  public GlideImageLoader_Factory(Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    this.contextProvider = contextProvider;
    this.loggerProvider = loggerProvider;
  }
  
  @Override
  public GlideImageLoader get() {
    return new GlideImageLoader(this.contextProvider.get(), this.loggerProvider.get());
  }
  
  public static GlideImageLoader_Factory create(Provider<Context> contextProvider, Provider<Logger> loggerProvider) {
    return new GlideImageLoader_Factory(contextProvider, loggerProvider);
  }
  
  public static GlideImageLoader newInstance(Context context, Logger logger) {
    return new GlideImageLoader(context, logger);
  }
}
