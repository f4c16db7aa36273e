/*
 * Sets the imageLoader member of a WhatsNewFragment. injectMembers pulls a value from the stored
 * provider, and injectImageLoader assigns one passed in directly.
 */
package com.dalnenia.nunchee.fx.core.components.login.onboarding;

import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WhatsNewFragment_MembersInjector implements MembersInjector<WhatsNewFragment> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public WhatsNewFragment_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<WhatsNewFragment> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new WhatsNewFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(WhatsNewFragment instance) {
    // The provider is queried on each call, so repeated injection may swap the loader instance.
    instance.imageLoader = imageLoaderProvider.get();
  }

  /**
   * Assigns the given loader without touching the provider, for callers that already hold one.
   */
  public static void injectImageLoader(WhatsNewFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
