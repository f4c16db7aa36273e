/*
 * Declares a per-fragment Dagger subcomponent that injects ExoPlayerFragment through
 * dagger.android.
 */
package com.fx.exoplayer.di;

import com.fx.exoplayer.Fragments.ExoPlayerFragment;
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ExoplayerBindingModule {
    @PerFragment
    @ContributesAndroidInjector
    abstract public ExoPlayerFragment provideExoplayerFragment();

}
