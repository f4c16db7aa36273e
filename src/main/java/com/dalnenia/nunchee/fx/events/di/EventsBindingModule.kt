/*
 * Dagger module whose abstract method makes dagger-android generate a subcomponent that injects
 * EventsFragment.
 */
package com.dalnenia.nunchee.fx.events.di

import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment
import com.dalnenia.nunchee.fx.events.Fragments.EventsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class EventsBindingModule {
    /**
     * Gives the generated subcomponent the PerFragment scope.
     */
    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideEventsFragment(): EventsFragment
}
