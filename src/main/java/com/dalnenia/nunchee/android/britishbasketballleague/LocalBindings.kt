/*
 * Registers an Android injector for the splash activity, so it receives its dependencies under the
 * per-activity scope.
 */
package com.dalnenia.nunchee.android.britishbasketballleague

import com.dalnenia.nunchee.fx.core.di.scopes.PerActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class LocalBindings {

	@PerActivity
	@ContributesAndroidInjector
	abstract fun provideSplashActivity(): britishbasketballleagueSplashActivity
}
