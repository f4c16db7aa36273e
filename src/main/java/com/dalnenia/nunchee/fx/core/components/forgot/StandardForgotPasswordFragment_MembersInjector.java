/*
 * Injects two fields into an existing StandardForgotPasswordFragment: the global view model
 * factory and the image loader, each taken from its own Dagger provider. injectMembers is the
 * usual entry point, while the two static helpers set one field at a time without going through a
 * provider. Both are plain assignments, so injecting the same fragment twice overwrites the
 * earlier values.
 */
package com.dalnenia.nunchee.fx.core.components.forgot;

import com.dalnenia.nunchee.fx.core.viewmodel.GlobalViewModelFactory;
import com.dalnenia.nunchee.fx.core.views.image.ImageLoader;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StandardForgotPasswordFragment_MembersInjector
    implements MembersInjector<StandardForgotPasswordFragment> {
  private final Provider<GlobalViewModelFactory> globalViewModelFactoryProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  public StandardForgotPasswordFragment_MembersInjector(
      Provider<GlobalViewModelFactory> globalViewModelFactoryProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.globalViewModelFactoryProvider = globalViewModelFactoryProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  public static MembersInjector<StandardForgotPasswordFragment> create(
          Provider<GlobalViewModelFactory> globalViewModelFactoryProvider,
          Provider<ImageLoader> imageLoaderProvider) {
    return new StandardForgotPasswordFragment_MembersInjector(globalViewModelFactoryProvider, imageLoaderProvider);
  }

  @Override
  public void injectMembers(StandardForgotPasswordFragment instance) {
    // The view model factory is assigned first; if the image loader provider then throws, the
    // factory field stays set and imageLoader does not.
    injectGlobalViewModelFactory(instance, globalViewModelFactoryProvider.get());
    injectImageLoader(instance, imageLoaderProvider.get());
  }

  public static void injectGlobalViewModelFactory(StandardForgotPasswordFragment instance,
      GlobalViewModelFactory globalViewModelFactory) {
    instance.globalViewModelFactory = globalViewModelFactory;
  }

  /**
   * A direct field write like the one above, with a null argument stored as given.
   */
  public static void injectImageLoader(
      StandardForgotPasswordFragment instance, ImageLoader imageLoader) {
    instance.imageLoader = imageLoader;
  }
}
