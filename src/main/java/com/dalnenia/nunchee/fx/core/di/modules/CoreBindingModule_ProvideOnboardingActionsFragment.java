/*
 * Hooks OnboardingActionsFragment into dagger.android: the @Binds method below puts the
 * subcomponent factory in a map keyed by the fragment class, and injection looks up that entry.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.components.login.actions.OnboardingActionsFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideOnboardingActionsFragment.OnboardingActionsFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideOnboardingActionsFragment {
  private CoreBindingModule_ProvideOnboardingActionsFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OnboardingActionsFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      OnboardingActionsFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface OnboardingActionsFragmentSubcomponent
      extends AndroidInjector<OnboardingActionsFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OnboardingActionsFragment> {}
  }
}
