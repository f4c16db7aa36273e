/*
 * Cinematics entry module that declares no providers and only includes the binding module.
 */
package com.dalnenia.nunchee.fx.cinematics.di

import com.dalnenia.nunchee.fx.cinematics.di.modules.CinematicsBindingModule

import dagger.Module

@Module(includes = [CinematicsBindingModule::class])
class DICinematicsModule {

}
