/*
 * Registers WhatsNewFragment for injection: the class key below maps it to the factory of a
 * PerFragment-scoped subcomponent that dagger.android uses at inject time.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.components.login.onboarding.WhatsNewFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideWhatsnewComponent.WhatsNewFragmentSubcomponent.class
)
public abstract class CoreBindingModule_ProvideWhatsnewComponent {
  private CoreBindingModule_ProvideWhatsnewComponent() {}

  /**
   * Keyed by the class of WhatsNewFragment; Dagger would reject a second module in this graph that
   * declares the same key, as a duplicate.
   */
  @Binds
  @IntoMap
  @ClassKey(WhatsNewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      WhatsNewFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface WhatsNewFragmentSubcomponent
      extends AndroidInjector<WhatsNewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<WhatsNewFragment> {}
  }
}
