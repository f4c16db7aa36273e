/*
 * Dagger members injector that assigns the ImageLoader into LoginViewFragment: create wraps a
 * provider, and each injectMembers call takes one instance from it and writes it into the
 * package-visible imageLoader field through injectImageLoader. It must run before onCreateView,
 * which uses that field.
 */
package com.dalnenia.nunchee.fx.core.CoreComponents.Login;

import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoginViewFragment_MembersInjector implements MembersInjector<LoginViewFragment> {
  private final Provider<ImageLoader> imageLoaderProvider;

  public LoginViewFragment_MembersInjector(Provider<ImageLoader> imageLoaderProvider) {
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<LoginViewFragment> create(Provider<ImageLoader> imageLoaderProvider) {
    return new LoginViewFragment_MembersInjector(imageLoaderProvider);
  }

  @Override
  public void injectMembers(LoginViewFragment instance) {
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectImageLoader(LoginViewFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
