/*
 * Registers RegisterComponentFragment with dagger.android and gives its injector the bindings of
 * RegisterModule.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.CoreComponents.RegisterModule.View.RegisterComponentFragment;
import com.dalnenia.nunchee.fx.core.di.modules.register.RegisterModule;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideRegisterFragment.RegisterComponentFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideRegisterFragment {
  private CoreBindingModule_ProvideRegisterFragment() {}

  /**
   * Adds an entry to the AndroidInjector factory map, keyed by the class of
   * RegisterComponentFragment.
   */
  @Binds
  @IntoMap
  @ClassKey(RegisterComponentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      RegisterComponentFragmentSubcomponent.Factory builder);

  /**
   * RegisterModule is installed only in this subcomponent, so its bindings serve this fragment's
   * injection and are not visible to the parent graph.
   */
  @PerFragment
  @Subcomponent(
      modules = RegisterModule.class
  )
  public interface RegisterComponentFragmentSubcomponent
      extends AndroidInjector<RegisterComponentFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<RegisterComponentFragment> {}
  }
}
