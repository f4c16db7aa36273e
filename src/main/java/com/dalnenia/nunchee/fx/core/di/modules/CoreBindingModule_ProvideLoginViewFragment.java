/*
 * Registers LoginViewFragment for injection by placing its subcomponent factory in the
 * AndroidInjector factory map under the fragment's class key.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginViewFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideLoginViewFragment.LoginViewFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideLoginViewFragment {
  private CoreBindingModule_ProvideLoginViewFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LoginViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginViewFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface LoginViewFragmentSubcomponent
      extends AndroidInjector<LoginViewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginViewFragment> {}
  }
}
