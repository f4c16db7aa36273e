/*
 * Dagger module that gives the default SharedPreferences of whatever Context the graph provides.
 */
package com.dalnenia.nunchee.fx.core.di.modules

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

import dagger.Module
import dagger.Provides

@Module
class LocalSourceModule {

    @Provides
    fun provideSharedPreferences(context: Context): SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(context)
}
