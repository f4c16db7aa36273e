/*
 * Registers an injector for Director in the class-keyed map of AndroidInjector factories, so that
 * injecting a Director goes through the subcomponent declared below.
 */
package com.dalnenia.nunchee.fx.cinematics.di.modules;

import com.dalnenia.nunchee.fx.cinematics.Director;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

@Module(subcomponents = CinematicsBindingModule_ContributeDirector.DirectorSubcomponent.class)
public abstract class CinematicsBindingModule_ContributeDirector {
    private CinematicsBindingModule_ContributeDirector() {}

    /**
     * Binds the subcomponent's factory into that map under the Director class key, which is the
     * key a lookup by the instance's class finds.
     */
    @Binds
    @ClassKey(Director.class)
    @IntoMap
    abstract AndroidInjector.Factory<?> bindAndroidInjectorFactory(DirectorSubcomponent.Factory builder);

    @Subcomponent
    public interface DirectorSubcomponent extends AndroidInjector<Director> {
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<Director> {}
    }
}
