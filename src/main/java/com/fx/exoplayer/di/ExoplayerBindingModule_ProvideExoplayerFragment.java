package com.fx.exoplayer.di;

import com.fx.exoplayer.Fragments.ExoPlayerFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import dagger.multibindings.ClassKey;
import dagger.multibindings.IntoMap;

/**
 * Module providing the Injector for the
 * com.fx.exoplayer.di.ExoplayerBindingModule.provideExoplayerFragment method.
 */
@Module(subcomponents = ExoplayerBindingModule_ProvideExoplayerFragment.ExoPlayerFragmentSubcomponent.class)
public abstract class ExoplayerBindingModule_ProvideExoplayerFragment {

    /**
     * The private constructor keeps this class from being instantiated. Only its abstract bindings
     * are ever used.
     */
    private ExoplayerBindingModule_ProvideExoplayerFragment() {
    }

    /**
     * Subcomponent that implements AndroidInjector for {@link ExoPlayerFragment}.
     */

    @Subcomponent
    @PerFragment
    public interface ExoPlayerFragmentSubcomponent extends AndroidInjector<ExoPlayerFragment> {

        /**
         * Builds one subcomponent for each fragment instance that gets injected.
         */
        @Subcomponent.Factory
        interface Factory extends AndroidInjector.Factory<ExoPlayerFragment> {}
    }

    /**
     * The binding that Dagger will use when anything requests an
     * {@link AndroidInjector.Factory} keyed with
     * {@link ClassKey} of {@link ExoPlayerFragment}.
     */
    @Binds
    @IntoMap
    @ClassKey(ExoPlayerFragment.class)
    abstract AndroidInjector.Factory<?>
    bindAndroidInjectorFactory(ExoPlayerFragmentSubcomponent.Factory factory);
}
