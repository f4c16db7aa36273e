package com.dalnenia.nunchee.fx.ott.ModuleComponents.Home.ViewModel

/**
 * Data class which stores a list of objects and the playlist layout.
 */
data class PlaylistHolder(
    val data: ArrayList<Any>,
    val playlistLayout: PlaylistLayout
)
