/*
 * Registers an injector for SceneCompatActivity in the class-keyed map of AndroidInjector
 * factories, backed by a subcomponent in the PerActivity scope.
 */
package com.dalnenia.nunchee.fx.cinematics.di.modules;

import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity;
import com.dalnenia.nunchee.fx.core.di.scopes.PerActivity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CinematicsBindingModule_ProvideSceneCompatActivity.SceneCompatActivitySubcomponent.class)
public abstract class CinematicsBindingModule_ProvideSceneCompatActivity {
    private CinematicsBindingModule_ProvideSceneCompatActivity() {}

    /**
     * Puts the subcomponent's factory into the map under SceneCompatActivity's class key.
     */
    @Binds
    @ClassKey(SceneCompatActivity.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(SceneCompatActivitySubcomponent.Factory builder);

    /**
     * With the PerActivity scope, bindings in that scope are created once per subcomponent
     * instance, which means once for each injected activity.
     */
    @PerActivity
    @Subcomponent
    public interface SceneCompatActivitySubcomponent extends AndroidInjector<SceneCompatActivity> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<SceneCompatActivity> {}
    }
}
