package com.dalnenia.nunchee.fx.ott.components.common.playlist

import android.os.Bundle

import com.dalnenia.nunchee.fx.ott.Module.FXOTTConfiguration
import com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.Models.PaginatedPlaylistData
import com.dalnenia.nunchee.fx.ott.components.common.viewpager.PlaylistFragment

/**
 * Handle creation of PlaylistFragments with all the required/optional parameters
 */

const val PLAYLIST_HOLDER_KEY = "PLAYLIST_HOLDER_KEY"
const val CONFIGURATION_KEY = "CONFIGURATION_KEY"
const val ACTOR_ID_KEY = "ACTOR_ID_KEY"

/**
 * Creates an instance of a class extending from PlaylistFragment
 * @param playlistHolder [PaginatedPlaylistHolder] with all the information about the playlist and the template
 * which will be used on the fragment
 * @param configuration [FXOTTConfiguration] with the configured data
 * @param actorId Actor ID
 * @return Initialized instance of type [T] with the specified construction parameters
 * @see PlaylistFragment
 */
private inline fun <reified T : PlaylistFragment, V : PaginatedPlaylistData<*>> newPlaylistFragmentInstance(
        playlistHolder: PaginatedPlaylistHolder<V>,
        configuration: FXOTTConfiguration,
        actorId: String): T {

    // newInstance needs a public no-arg constructor on T. Parameters go through arguments so they
    // survive fragment recreation.
    return T::class.java.newInstance().apply {
        arguments = Bundle().apply {
            // Readers must use these same keys, and the holder's playlist must itself be
            // Parcelable.
            putParcelable(PLAYLIST_HOLDER_KEY, playlistHolder)
            putParcelable(CONFIGURATION_KEY, configuration)
            putString(ACTOR_ID_KEY, actorId)
        }
    }
}
