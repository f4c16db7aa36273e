/*
 * Sets the imageLoader field of a ResetPasswordConfirmationFragment that already exists, using a
 * value from a Dagger provider. injectMembers must run before any code reads imageLoader, and it
 * asks the provider again on every call.
 */
package com.dalnenia.nunchee.fx.core.components.forgot;

import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResetPasswordConfirmationFragment_MembersInjector
    implements MembersInjector<ResetPasswordConfirmationFragment> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public ResetPasswordConfirmationFragment_MembersInjector(
      Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<ResetPasswordConfirmationFragment> create(
          Provider<ImageLoader> imageLoaderProvider) {
    return new ResetPasswordConfirmationFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(ResetPasswordConfirmationFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  /**
   * A direct field write, so the field must be reachable from this package; a null argument is
   * stored as given.
   */
  public static void injectImageLoader(
      ResetPasswordConfirmationFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
