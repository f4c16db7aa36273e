/*
 * Makes OnboardingFragment injectable through dagger.android by mapping its class to the factory
 * of the nested subcomponent.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.components.login.onboarding.OnboardingFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideOnboardingFragment.OnboardingFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideOnboardingFragment {
  private CoreBindingModule_ProvideOnboardingFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OnboardingFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingFragmentSubcomponent.Factory builder);

  /**
   * Declares no modules, so its bindings come from the parent graph, apart from PerFragment-scoped
   * types, which live as long as this subcomponent.
   */
  @PerFragment
  @Subcomponent
  public interface OnboardingFragmentSubcomponent
      extends AndroidInjector<OnboardingFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnboardingFragment> {}
  }
}
