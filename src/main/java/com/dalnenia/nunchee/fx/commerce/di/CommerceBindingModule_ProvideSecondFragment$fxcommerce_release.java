/*
 * Wires SecondFragment into dagger.android injection the same way: a @PerFragment subcomponent is
 * declared here, and its factory is added to the injector map keyed by SecondFragment.class. A
 * later inject call for a SecondFragment looks up this factory by class and uses the resulting
 * subcomponent to fill the fragment.
 */
package com.dalnenia.nunchee.fx.commerce.di;

import com.dalnenia.nunchee.fx.commerce.fragments.SecondFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
  subcomponents = CommerceBindingModule_ProvideSecondFragment$fxcommerce_release.SecondFragmentSubcomponent.class
)
public abstract class CommerceBindingModule_ProvideSecondFragment$fxcommerce_release {
  private CommerceBindingModule_ProvideSecondFragment$fxcommerce_release() {}

  @Binds
  @IntoMap
  @ClassKey(SecondFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SecondFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface SecondFragmentSubcomponent extends AndroidInjector<SecondFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<SecondFragment> {}
  }
}
