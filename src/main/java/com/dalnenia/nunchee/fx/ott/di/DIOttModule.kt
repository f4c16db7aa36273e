/*
 * Dagger module that only pulls in the bindings declared in OttBindingModule.
 */
package com.dalnenia.nunchee.fx.ott.di

import com.dalnenia.nunchee.fx.ott.di.modules.OttBindingModule
import dagger.Module

@Module(includes = [OttBindingModule::class])
class DIOttModule {
}
