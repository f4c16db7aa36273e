/*
 * Dagger bindings for the OTT home screen. It generates an Android injector for
 * OttHomeViewFragment and maps the generic paginated playlist mapper type to its OTT
 * implementation.
 */
package com.dalnenia.nunchee.fx.ott.di.modules

import com.dalnenia.nunchee.fx.core.datamodels.FXOTTModels.OTTPlaylistItemModel
import com.dalnenia.nunchee.fx.core.di.scopes.PerFragment
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.OttPlaylist
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Views.OttHomeViewFragment
import com.dalnenia.nunchee.fx.ott.components.common.playlist.usecase.OttPlaylistMapper
import com.dalnenia.nunchee.fx.ott.components.common.playlist.usecase.PaginatedPlaylistMapper
import dagger.Binds
import dagger.Module
import dagger.android.ContributesAndroidInjector

@Module
abstract class OttBindingModule {


    @PerFragment
    @ContributesAndroidInjector
    abstract fun provideOttHomeViewFragment(): OttHomeViewFragment

    @Binds
    abstract fun bindOttPlaylistMapper(ottPlaylistMapper: OttPlaylistMapper): PaginatedPlaylistMapper<OTTPlaylistItemModel,OttPlaylist>





}
