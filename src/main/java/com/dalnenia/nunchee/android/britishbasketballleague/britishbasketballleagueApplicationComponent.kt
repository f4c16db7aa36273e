/*
 * Root singleton Dagger component that injects the application object. It combines the core,
 * commerce, player, carrier billing, cinematics, OTT and events modules with the local splash
 * bindings. The ContributesAndroidInjector methods in those modules depend on
 * AndroidSupportInjectionModule being listed here.
 */
package com.dalnenia.nunchee.android.britishbasketballleague

import android.content.Context

import com.dalnenia.fx_android_carrier_billing.di.DICarrierBillingModule
import com.dalnenia.nunchee.fx.cinematics.di.DICinematicsModule
import com.dalnenia.nunchee.fx.commerce.di.DICommerceModule
import com.dalnenia.nunchee.fx.core.di.AppConfiguration
import com.dalnenia.nunchee.fx.core.di.modules.DICoreModule
import com.dalnenia.nunchee.fx.events.di.DIEventsModule
import com.dalnenia.nunchee.fx.ott.di.DIOttModule
import com.dalnenia.nunchee.jwplayer.di.DIJWPlayerModule
import com.fx.exoplayer.di.DIExoplayerModule

import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule

import javax.inject.Singleton

@Component(modules =[
	AndroidSupportInjectionModule::class,
	DICoreModule::class,
	DICommerceModule::class,
	DIJWPlayerModule::class,
	DIExoplayerModule::class,
	DICarrierBillingModule::class,
	DICinematicsModule::class,
	DIOttModule::class,
	DIEventsModule::class,
	LocalBindings::class
])
@Singleton
interface britishbasketballleagueApplicationComponent : AndroidInjector<britishbasketballleagueApplication> {

	@Component.Factory
	interface Factory {

		/**
		 * Both arguments are bound as instances, so any class in the graph can inject Context or
		 * AppConfiguration without a provider method.
		 */
		fun component(@BindsInstance context: Context,
					  @BindsInstance appConfiguration: AppConfiguration): britishbasketballleagueApplicationComponent
	}
}
