package com.dalnenia.nunchee.fx.ott.components.common.playlist

import android.os.Parcelable

import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData

import kotlinx.android.parcel.Parcelize

/**
 * Holder to be used while moving a playlist from one activity/fragment to another
 */
@Parcelize
data class PaginatedPlaylistHolder<out T : PaginatedPlaylistData<*>>(val playlistCellType: PlaylistCellType, val playlist: T) : Parcelable
