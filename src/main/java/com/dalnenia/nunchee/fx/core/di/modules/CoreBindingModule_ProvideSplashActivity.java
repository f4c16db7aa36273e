/*
 * Registers FXNuncheeSplashActivity for injection by binding its subcomponent factory into the
 * class-keyed map of AndroidInjector factories.
 */
package com.dalnenia.nunchee.fx.core.di.modules;

import com.dalnenia.nunchee.fx.core.di.scopes.PerActivity;
import com.dalnenia.nunchee.fx.core.views.FXNuncheeSplashActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = CoreBindingModule_ProvideSplashActivity.FXNuncheeSplashActivitySubcomponent.class
)
public abstract class CoreBindingModule_ProvideSplashActivity {
  /**
   * The private constructor keeps this binding-only module from being instantiated.
   */
  private CoreBindingModule_ProvideSplashActivity() {}

  @Binds
  @IntoMap
  @ClassKey(FXNuncheeSplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      FXNuncheeSplashActivitySubcomponent.Factory builder);

  /**
   * Scoped PerActivity rather than PerFragment, so PerActivity-scoped bindings resolved here are
   * shared within one injected activity's subcomponent.
   */
  @PerActivity
  @Subcomponent
  public interface FXNuncheeSplashActivitySubcomponent
      extends AndroidInjector<FXNuncheeSplashActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<FXNuncheeSplashActivity> {}
  }
}
