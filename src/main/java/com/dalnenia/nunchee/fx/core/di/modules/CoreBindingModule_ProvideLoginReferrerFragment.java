/*
 * Lets dagger.android inject LoginReferrerFragment by mapping its class to the factory of a
 * PerFragment-scoped subcomponent.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginReferrerFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideLoginReferrerFragment.LoginReferrerFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideLoginReferrerFragment {
  private CoreBindingModule_ProvideLoginReferrerFragment() {}

  /**
   * The map key is the fragment class, so a second entry for LoginReferrerFragment anywhere in the
   * same graph would fail Dagger's validation as a duplicate key, and removing this entry leaves
   * the fragment with no injector.
   */
  @Binds
  @IntoMap
  @ClassKey(LoginReferrerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginReferrerFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface LoginReferrerFragmentSubcomponent
      extends AndroidInjector<LoginReferrerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginReferrerFragment> {}
  }
}
