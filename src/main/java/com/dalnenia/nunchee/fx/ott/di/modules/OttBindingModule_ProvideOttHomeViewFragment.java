/*
 * Registers a per-fragment subcomponent for OttHomeViewFragment. It places that subcomponent's
 * factory into a map keyed by the fragment class, so dagger.android can find the right injector
 * when that fragment asks to be injected.
 */
package com.dalnenia.nunchee.fx.ott.di.modules;

import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents = OttBindingModule_ProvideOttHomeViewFragment.OttHomeViewFragmentSubcomponent.class
)
public abstract class OttBindingModule_ProvideOttHomeViewFragment {
  /**
   * The private constructor blocks any subclass or instance; only the annotated members are used.
   */
  private OttBindingModule_ProvideOttHomeViewFragment() {}

  @Binds
  @IntoMap
  @ClassKey(OttHomeViewFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(OttHomeViewFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface OttHomeViewFragmentSubcomponent extends AndroidInjector<OttHomeViewFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<OttHomeViewFragment> {}
  }
}
