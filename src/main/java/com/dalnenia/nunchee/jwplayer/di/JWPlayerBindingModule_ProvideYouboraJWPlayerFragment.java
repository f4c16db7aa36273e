/*
 * Gives YouboraJwPlayerFragment its own PerFragment-scoped injector subcomponent. The factory is
 * registered in the dagger.android map under YouboraJwPlayerFragment.class, so injecting that
 * fragment resolves to this subcomponent.
 */
package com.dalnenia.nunchee.jwplayer.di;

import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;
import com.dalnenia.nunchee.jwplayer.view.YouboraJwPlayerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(
    subcomponents =
        JWPlayerBindingModule_ProvideYouboraJWPlayerFragment.YouboraJwPlayerFragmentSubcomponent
            .class)
public abstract class JWPlayerBindingModule_ProvideYouboraJWPlayerFragment {
  private JWPlayerBindingModule_ProvideYouboraJWPlayerFragment() {}

  /**
   * Map lookup uses the fragment's exact runtime class, so a subclass of YouboraJwPlayerFragment
   * gets no injector from this entry and needs its own key.
   */
  @Binds
  @IntoMap
  @ClassKey(YouboraJwPlayerFragment.class)
  abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(
      YouboraJwPlayerFragmentSubcomponent.Factory builder);

  @PerFragment
  @Subcomponent
  public interface YouboraJwPlayerFragmentSubcomponent
      extends AndroidInjector<YouboraJwPlayerFragment> {
    @Subcomponent.Factory
    interface Factory extends AndroidInjector.Factory<YouboraJwPlayerFragment> {}
  }
}
