/*
 * Registers StandardLoginFragment for injection by putting the nested subcomponent's factory into
 * the AndroidInjector factory map keyed by the fragment class.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.components.login.StandardLoginFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideStandardLoginFragment.StandardLoginFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideStandardLoginFragment {
  /**
   * Not instantiable; only the abstract binding matters.
   */
  private CoreBindingModule_ProvideStandardLoginFragment() {}

  @Binds
  @IntoMap
  @ClassKey(StandardLoginFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StandardLoginFragmentSubcomponent.Factory builder);

  /**
   * A new subcomponent is made for each injection, and PerFragment-scoped bindings inside it live
   * only as long as that instance.
   */
  @PerFragment
  @Subcomponent
  public interface StandardLoginFragmentSubcomponent
      extends AndroidInjector<StandardLoginFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StandardLoginFragment> {}
  }
}
