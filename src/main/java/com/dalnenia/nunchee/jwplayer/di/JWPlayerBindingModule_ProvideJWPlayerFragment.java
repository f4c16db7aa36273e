/*
 * Applies the same dagger.android wiring to JWPlayerFragment. The @Binds method exposes the
 * subcomponent's Factory as an AndroidInjector.Factory in a map keyed by JWPlayerFragment.class,
 * and each injected fragment gets its own PerFragment-scoped subcomponent from it.
 */
package com.dalnenia.nunchee.jwplayer.di;

import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;
import com.dalnenia.nunchee.jwplayer.view.JWPlayerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = JWPlayerBindingModule_ProvideJWPlayerFragment.JWPlayerFragmentSubcomponent.class)
public abstract class JWPlayerBindingModule_ProvideJWPlayerFragment {
  /**
   * The private constructor keeps this binding-only holder from being instantiated or subclassed.
   */
  private JWPlayerBindingModule_ProvideJWPlayerFragment() {}

  @Binds
  @IntoMap
  @ClassKey(JWPlayerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(JWPlayerFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface JWPlayerFragmentSubcomponent extends AndroidInjector<JWPlayerFragment>{
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<JWPlayerFragment> {}
  }
}
