/*
 * Sets the imageLoader field on an OttHomeViewFragment that already exists. Each injectMembers
 * call takes a fresh value from the provider. The static injectImageLoader does only the
 * assignment, so a caller that already holds an ImageLoader can use it without a provider.
 */
package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views;

import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OttHomeViewFragment_MembersInjector implements MembersInjector<OttHomeViewFragment> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public OttHomeViewFragment_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<OttHomeViewFragment> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new OttHomeViewFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(OttHomeViewFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(OttHomeViewFragment instance, ImageLoader imageLoader) {
    // This writes the field directly, so imageLoader must stay visible to this package in
    // OttHomeViewFragment.
    instance.imageLoader = imageLoader;
  }
}
