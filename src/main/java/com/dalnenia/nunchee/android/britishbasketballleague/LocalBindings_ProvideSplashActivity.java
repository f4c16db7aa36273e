/*
 * Dagger module that lets dagger.android inject the splash activity. It puts the activity's
 * subcomponent factory into the map of injector factories, keyed by the activity class.
 * PerActivity scope makes scoped bindings last for one injected activity.
 */
package com.dalnenia.nunchee.android.britishbasketballleague;

import com.dalnenia.nunchee.fx.core.di.scopes.PerActivity;

import dagger.Binds;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@dagger.Module(
  subcomponents = LocalBindings_ProvideSplashActivity.britishbasketballleagueSplashActivitySubcomponent.class
)
public abstract class LocalBindings_ProvideSplashActivity {
  private LocalBindings_ProvideSplashActivity() {}

  /**
   * Without this map entry, injecting the splash activity finds no factory for its class.
   */
  @Binds
  @IntoMap
  @ClassKey(britishbasketballleagueSplashActivity.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      britishbasketballleagueSplashActivitySubcomponent.Factory builder);

  @PerActivity
  @Subcomponent
  public interface britishbasketballleagueSplashActivitySubcomponent
      extends AndroidInjector<britishbasketballleagueSplashActivity> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<britishbasketballleagueSplashActivity> {}
  }
}
