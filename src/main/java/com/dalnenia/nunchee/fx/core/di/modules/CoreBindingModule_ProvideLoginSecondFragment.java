/*
 * Wires LoginSecondFragment into dagger.android: its subcomponent factory is bound into the
 * class-keyed map of AndroidInjector factories used to inject fragments.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.CoreComponents.Login.LoginSecondFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideLoginSecondFragment.LoginSecondFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideLoginSecondFragment {
  private CoreBindingModule_ProvideLoginSecondFragment() {}

  @Binds
  @IntoMap
  @ClassKey(LoginSecondFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      LoginSecondFragmentSubcomponent.Factory builder);

  /**
   * PerFragment-scoped bindings resolved inside this subcomponent are shared for one injected
   * fragment; each injection creates a new subcomponent through Factory.
   */
  @PerFragment
  @Subcomponent
  public interface LoginSecondFragmentSubcomponent
      extends AndroidInjector<LoginSecondFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<LoginSecondFragment> {}
  }
}
