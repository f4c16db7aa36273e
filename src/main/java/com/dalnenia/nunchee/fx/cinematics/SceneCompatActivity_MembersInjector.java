/*
 * Dagger MembersInjector for SceneCompatActivity. It takes one ImageLoader from its provider on
 * each injectMembers call and assigns it to the activity's imageLoader field. create is equivalent
 * to the constructor, and injectImageLoader sets the field directly without a provider.
 */
package com.dalnenia.nunchee.fx.cinematics;

import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SceneCompatActivity_MembersInjector implements MembersInjector<SceneCompatActivity> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public SceneCompatActivity_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<SceneCompatActivity> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new SceneCompatActivity_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(SceneCompatActivity instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(SceneCompatActivity instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
