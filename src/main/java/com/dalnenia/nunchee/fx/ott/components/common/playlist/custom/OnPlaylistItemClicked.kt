/*
 * Listener with three callbacks, each receiving a PlaylistItem: plain click, play click and
 * show-more click.
 */
package com.dalnenia.nunchee.fx.ott.components.common.playlist.custom

interface OnPlaylistItemClicked {
    fun onPlaylistItemClicked(playlistItem: PlaylistItem)
    fun onPlayPlaylistItemClicked(playlistItem: PlaylistItem)
    fun onShowMorePlaylistItemClicked(playlistItem: PlaylistItem)
}
