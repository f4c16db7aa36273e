/*
 * Registers a per-fragment Dagger subcomponent for JWPlayerComponentFragment and puts its factory
 * into the dagger.android injector-factory map, keyed by that fragment class. When the fragment is
 * injected, dagger.android looks up its class in that map and uses the factory to build a
 * subcomponent that fills the fragment's dependencies.
 */
package com.dalnenia.nunchee.jwplayer.di;

import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;
import com.dalnenia.nunchee.jwplayer.Components.JWPlayerComponentFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = JWPlayerBindingModule_ProvideJWPlayerComponentFragment.JWPlayerComponentFragmentSubcomponent.class)
public abstract class JWPlayerBindingModule_ProvideJWPlayerComponentFragment {
  private JWPlayerBindingModule_ProvideJWPlayerComponentFragment() {}

  @Binds
  @IntoMap
  @ClassKey(JWPlayerComponentFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(JWPlayerComponentFragmentSubcomponent.Factory builder);

  /**
   * PerFragment-scoped bindings inside this subcomponent exist once per injected fragment
   * instance.
   */
  @PerFragment
  @Subcomponent
  public interface JWPlayerComponentFragmentSubcomponent extends AndroidInjector<JWPlayerComponentFragment>{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<JWPlayerComponentFragment> {}
  }
}
