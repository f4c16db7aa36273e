/*
 * Registers injection for LoginFirstFragment: the nested subcomponent's factory goes into the map
 * of AndroidInjector factories keyed by that class, where dagger.android looks it up when the
 * fragment is injected.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginFirstFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideLoginFirstFragment.LoginFirstFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideLoginFirstFragment {
  /**
   * The private constructor means the module is never instantiated; only its abstract bindings are
   * used.
   */
  private CoreBindingModule_ProvideLoginFirstFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LoginFirstFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginFirstFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface LoginFirstFragmentSubcomponent
      extends AndroidInjector<LoginFirstFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginFirstFragment> {}
  }
}
