/*
 * Lets dagger.android inject StandardForgotPasswordFragment: its PerFragment subcomponent factory
 * is bound into the AndroidInjector factory map under the fragment's class.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.components.forgot.StandardForgotPasswordFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideStandardForgotPasswordFragment.StandardForgotPasswordFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideStandardForgotPasswordFragment {
  private CoreBindingModule_ProvideStandardForgotPasswordFragment() {}

  /**
   * This binding makes the fragment class resolvable; without it, injecting this fragment finds no
   * factory and fails at runtime.
   */
  @Binds
  @IntoMap
  @ClassKey(StandardForgotPasswordFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      StandardForgotPasswordFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface StandardForgotPasswordFragmentSubcomponent
      extends AndroidInjector<StandardForgotPasswordFragment> {
    /**
     * Adds nothing beyond AndroidInjector.Factory; Dagger implements create(instance) to build one
     * subcomponent per fragment being injected.
     */
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<StandardForgotPasswordFragment> {}
  }
}
