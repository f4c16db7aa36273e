/*
 * Contract for turning a video JSON model into a JW Player playlist item, given a preferred
 * language.
 */
package com.dalnenia.nunchee.jwplayer.Components.logic

import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel

interface PlaylistItemCreator {
    fun createPlaylistItemFrom(fxVideo: FXVideoJsonModel, preferredLanguage: String) : PlaylistItem
}
