/*
 * Registers the player fragments and the Youbora view model with Dagger. Each of the three
 * fragments gets a generated Android injector in per-fragment scope. The default public-IP lookup
 * is bound to its interface. The view model is added to the multibound ViewModel map under its own
 * class key, so a map-based factory can build it.
 */
package com.dalnenia.nunchee.jwplayer.di

import androidx.lifecycle.ViewModel

import com.dalnenia.nunchee.fx.core.di.modules.ViewModelKey
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment
import com.dalnenia.nunchee.jwplayer.Components.JWPlayerComponentFragment
import com.dalnenia.nunchee.jwplayer.provider.DefaultPublicIPProvider
import com.dalnenia.nunchee.jwplayer.provider.PublicIPProvider
import com.dalnenia.nunchee.jwplayer.view.JWPlayerFragment
import com.dalnenia.nunchee.jwplayer.view.YouboraJWPlayerViewModel
import com.dalnenia.nunchee.jwplayer.view.YouboraJwPlayerFragment

import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector
import dagger.multibindings.IntoMap

@Module
abstract class JWPlayerBindingModule {

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideJWPlayerComponentFragment(): JWPlayerComponentFragment

    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideYouboraJWPlayerFragment(): YouboraJwPlayerFragment


    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideJWPlayerFragment(): JWPlayerFragment

    @Binds
    abstract fun bindPublicIPProvider(publicIpProvider: DefaultPublicIPProvider): PublicIPProvider

    /**
     * Without this map entry, a factory looking up YouboraJWPlayerViewModel by class would find
     * nothing to create.
     */
    @Binds
    @IntoMap
    @ViewModelKey(YouboraJWPlayerViewModel::class)
    abstract fun bindYouboraJWPlayerViewModel(youboraViewModel: YouboraJWPlayerViewModel): ViewModel
}
