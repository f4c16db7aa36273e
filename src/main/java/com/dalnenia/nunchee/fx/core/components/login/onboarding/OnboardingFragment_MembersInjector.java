/*
 * Sets the imageLoader member of an OnboardingFragment. injectMembers takes a value from the
 * stored provider, and injectImageLoader assigns a value the caller supplies.
 */
package com.dalnenia.nunchee.fx.core.components.login.onboarding;

import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnboardingFragment_MembersInjector implements MembersInjector<OnboardingFragment> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public OnboardingFragment_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<OnboardingFragment> create(
      Provider<ImageLoader> imageLoaderProvider) {
    return new OnboardingFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(OnboardingFragment instance) {
    // Asks the provider on every call, so re-injecting the same fragment may replace its loader.
    instance.imageLoader = imageLoaderProvider.get();
  }

  /**
   * Skips the provider entirely, which lets a caller set a specific ImageLoader.
   */
  public static void injectImageLoader(OnboardingFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
