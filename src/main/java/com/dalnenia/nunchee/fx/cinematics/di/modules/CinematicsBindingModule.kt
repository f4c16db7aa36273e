/*
 * Generates Android injectors for the cinematics Director and the scene activity.
 */
package com.dalnenia.nunchee.fx.cinematics.di.modules

import com.dalnenia.nunchee.fx.cinematics.Director
import com.dalnenia.nunchee.fx.cinematics.SceneCompatActivity
import com.dalnenia.nunchee.fx.core.di.scopes.PerActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class CinematicsBindingModule{

	/**
	 * Has no scope annotation, so unlike the scene activity below, the Director's injector is not
	 * per-activity scoped.
	 */
	@ContributesAndroidInjector
	abstract fun contributeDirector(): Director

	@PerActivity
	@ContributesAndroidInjector
	abstract fun provideSceneCompatActivity(): SceneCompatActivity
}
