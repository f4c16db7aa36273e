/*
 * Builds JW Player playlist items from video JSON models, setting the file, media ID and subtitle
 * captions. Every URL, for both the video and its captions, passes through prepareUrl. On devices
 * below API 24 (N), that step percent-encodes the last path segment.
 */
package com.dalnenia.nunchee.jwplayer.Components.logic

import android.os.Build
import com.longtailvideo.jwplayer.media.captions.Caption
import com.longtailvideo.jwplayer.media.playlists.PlaylistItem
import com.dalnenia.nunchee.fx.core.datamodels.genericmodels.FXVideoJsonModel
import java.net.URI
import java.net.URLEncoder

object JwPlayerPlaylist: PlaylistItemCreator {
    /*
    * Takes the json model class and creates a JwPlayerPlaylistItem by setting up the mediaId, Url and the captions.
    * */
    override fun createPlaylistItemFrom(
        fxVideo: FXVideoJsonModel,
        preferredLanguage: String
    ): PlaylistItem {
        val builder = PlaylistItem.Builder()
        val url = prepareUrl(fxVideo.url)
        builder.file(url)
        // The URL serves as a fallback media ID and is overwritten when a JW Player media ID is
        // present.
        builder.mediaId(url)
        if(fxVideo.jwplayerMediaId != null) builder.mediaId(fxVideo.jwplayerMediaId)
        if(fxVideo.subtitles != null){
            builder.tracks(createCaptions(fxVideo.subtitles, preferredLanguage))
        }
        return builder.build()
    }

    /*
    * Creates the caption items for the jwplayerPlaylistItem.
    * */
    private fun createCaptions(
        subTitles: List<FXVideoJsonModel.Subtitle>,
        preferredLanguage: String
    ): List<Caption> {
        return subTitles.map {
            Caption.Builder()
                .file(prepareUrl(it.url))
                .label(it.label.getText(preferredLanguage))
                .build()
        }
    }

    /*
    * Below API 24 this will encode the last part of the path.
    * */
    private fun prepareUrl(url : String) : String{
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            url
        }else {
            encodeLastPath(url)
        }
    }

    private fun encodeLastPath(url : String) : String{
        // Trace: for ".../a/my file.vtt?x=1" the segment "my file.vtt" is encoded to
        // "my%20file.vtt", then rejoined as ".../a/my%20file.vtt?x=1". A URL with no query gains a
        // trailing "?". A URL with no "/" is left unchanged by replaceAfterLast.
        var head = url.substringAfterLast("/", "")
        head = head.substringBefore("?")
        // URLEncoder encodes spaces as "+", so they are rewritten to "%20" to fit a path.
        head = URLEncoder.encode(head, "utf-8").replace("+", "%20") + "?"
        head = url.replaceAfterLast("/", head + url.substringAfterLast("/", "").substringAfter("?", ""))
        return URI.create(head).toASCIIString()
    }
}
