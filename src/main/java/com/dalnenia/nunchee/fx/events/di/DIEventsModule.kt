/*
 * Empty Dagger module that only includes the bindings of EventsBindingModule.
 */
package com.dalnenia.nunchee.fx.events.di

import dagger.Module

@Module(includes = [EventsBindingModule::class])
class DIEventsModule
