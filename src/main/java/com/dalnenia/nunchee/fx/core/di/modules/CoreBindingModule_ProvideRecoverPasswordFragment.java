/*
 * Registers ResetPasswordConfirmationFragment for injection by mapping its class to a
 * PerFragment-scoped subcomponent factory that dagger.android consults.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.components.forgot.ResetPasswordConfirmationFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideRecoverPasswordFragment.ResetPasswordConfirmationFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideRecoverPasswordFragment {
  /**
   * Never instantiated; Dagger reads only the abstract binding.
   */
  private CoreBindingModule_ProvideRecoverPasswordFragment() {}

  @Binds
  @IntoMap
  @ClassKey(ResetPasswordConfirmationFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      ResetPasswordConfirmationFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface ResetPasswordConfirmationFragmentSubcomponent
      extends AndroidInjector<ResetPasswordConfirmationFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<ResetPasswordConfirmationFragment> {}
  }
}
